package app.sticker.core.model;

import zalvotec.xiaopo.flying.hpmagicsticker.jpMagicStickerView;

/**
 * Adds a sticker once the sticker view has been laid out (posted to the view by the callers).
 */
public class AddStickerRunnable implements Runnable {
    public final jpMagicStickerView view;
    public final Sticker sticker;
    public final int position;

    public AddStickerRunnable(jpMagicStickerView view, Sticker sticker, int position) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        view.addStickerImmediately(sticker, position);
    }
}

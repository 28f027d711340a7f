package app.sticker.core.model;

import android.view.MotionEvent;

import zalvotec.xiaopo.flying.hpmagicsticker.jpMagicStickerView;

/** Mirrors the selected sticker left to right about its centre when the touch ends. */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onTouch(jpMagicStickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && view.handlingSticker != null) {
            float[] center = view.handlingSticker.center();
            view.handlingSticker.matrix.postScale(-1, 1, center[0], center[1]);
            view.invalidate();
        }
    }
}

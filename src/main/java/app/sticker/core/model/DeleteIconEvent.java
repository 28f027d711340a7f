/*
 * An icon action that removes the view's selected sticker once the finger lifts, ignoring the down
 * and move events of that touch.
 */
package app.sticker.core.model;

import android.view.MotionEvent;

import zalvotec.xiaopo.flying.hpmagicsticker.jpMagicStickerView;

/** Removes the selected sticker when the touch ends. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onTouch(jpMagicStickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.removeSticker(view.handlingSticker);
        }
    }
}

package app.sticker.core.model;

import android.view.MotionEvent;

import zalvotec.xiaopo.flying.hpmagicsticker.jpMagicStickerView;

/**
 * Dragging the icon zooms and turns the selected sticker about its centre, so that the icon's
 * corner follows the finger.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onTouch(jpMagicStickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            view.zoomAndRotate(event.getX(), event.getY());
        }
    }
}

package app.sticker.core.model;

import android.view.MotionEvent;

import zalvotec.xiaopo.flying.hpmagicsticker.jpMagicStickerView;

/**
 * What a sticker icon does: it gets every touch event (down, move, up) of a touch that starts on
 * the icon, for the view's selected sticker.
 */
public interface StickerIconEvent {
    void onTouch(jpMagicStickerView view, MotionEvent event);
}

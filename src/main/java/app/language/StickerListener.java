/*
 * A sticker operation listener that declares only a constructor, and that constructor ignores its
 * activity argument.
 */
package app.language;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;
import zalvotec.xiaopo.flying.hpmagicsticker.jpMagicStickerView;

public class StickerListener implements jpMagicStickerView.StickerOperationListener {

    public StickerListener(jpMagicPhotoEditorActivity activity) {
    }

}

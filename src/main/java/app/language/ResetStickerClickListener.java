/*
 * Leaves sticker and text editing through static fields: it turns off the sticker view's border
 * and redraws it, hides AddTextFragment's dialog layout and adapter container, shows its add-image
 * view and resets editMode to 0. The constructor ignores its activity argument.
 */
package app.language;

import android.view.View;

import app.editor.fragments.AddTextFragment;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

public class ResetStickerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        jpMagicPhotoEditorActivity.stickerView.showBorder = false;
        jpMagicPhotoEditorActivity.stickerView.invalidate();
        AddTextFragment.dialogLayout.setVisibility(View.GONE);
        AddTextFragment.adapterContainer.setVisibility(View.GONE);
        AddTextFragment.addImage.setVisibility(View.VISIBLE);
        AddTextFragment.editMode = 0;
    }

    public ResetStickerClickListener(jpMagicPhotoEditorActivity activity) {
    }
}

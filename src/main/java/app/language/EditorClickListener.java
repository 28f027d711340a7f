/*
 * Opens the text panel of the photo editor by showing the static editorFlipper and showing the
 * text tab while hiding the blur, filter and sticker tabs.
 */
package app.language;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

public class EditorClickListener implements View.OnClickListener {

    public final jpMagicPhotoEditorActivity activity;


    @Override
    public void onClick(View view) {
        // Every step runs inside one try block, so an exception partway through leaves the earlier
        // visibility changes in place and is only printed.
        try {
            jpMagicPhotoEditorActivity.editorFlipper.setVisibility(View.VISIBLE);
            this.activity.blurTab.setVisibility(View.GONE);
            this.activity.filterTab.setVisibility(View.GONE);
            this.activity.stickerTab.setVisibility(View.GONE);
            this.activity.textTab.setVisibility(View.VISIBLE);
            this.activity.initTabViews();
            this.activity.filterLabel.setVisibility(View.VISIBLE);
            // Child 4 is the flipper page used for text editing, selected before showTextPanel
            // runs and before tab 1 is highlighted.
            jpMagicPhotoEditorActivity.editorFlipper.setDisplayedChild(4);
            this.activity.showTextPanel();
            this.activity.highlightTab(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public EditorClickListener(jpMagicPhotoEditorActivity activity) {
        this.activity = activity;
    }

}

/*
 * Closes the photo editor's panel area by hiding the static editorFlipper, which the whole
 * activity shares, and then asks the activity to highlight tab 4.
 */
package app.language;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

public class HideEditorClickListener implements View.OnClickListener {

    public final jpMagicPhotoEditorActivity activity;

    @Override
    public void onClick(View view) {
        jpMagicPhotoEditorActivity.editorFlipper.setVisibility(View.GONE);
        this.activity.highlightTab(4);
    }

    public HideEditorClickListener(jpMagicPhotoEditorActivity activity) {
        this.activity = activity;
    }
}

/*
 * A click listener with an empty onClick; the constructor discards its activity argument.
 */
package app.language;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicImagePickerActivity;

public class ImagePickerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {

    }

    public ImagePickerClickListener(jpMagicImagePickerActivity activity) {
    }
}

/*
 * Handles the remove button on a filled slot of the picked-image strip. It asks the image picker
 * activity to deselect the image at the slot's bound position, then rebinds the strip. Any
 * exception is only printed, and the remaining steps are skipped.
 */
package ui.gallery;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicImagePickerActivity;

import brarimex.lipsync.wombo.R;

public class PickedImageRemoveListener implements View.OnClickListener {
    public final PickedImageAdapter owner;
    public final int position;
    public final PickedImageAdapter.PickedImageViewHolder holder;

    @Override
    public void onClick(View view) {
        try {
            ((jpMagicImagePickerActivity) owner.listener).deselectImage(position);
            // The slot is reset directly on this holder before notifyDataSetChanged() is called.
            holder.thumbnail.setImageResource(R.drawable.btn_gallery1);
            holder.removeButton.setVisibility(View.GONE);
            owner.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PickedImageRemoveListener(PickedImageAdapter owner, int position, PickedImageAdapter.PickedImageViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }
}

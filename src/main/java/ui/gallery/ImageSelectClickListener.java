/*
 * Toggles one image in the picker activity's selection, with a cap of eight images. The listener
 * is cast to jpMagicImagePickerActivity. Its selectedImages, the selected flag in currentImages,
 * the image grid fragment, its adapter, the count label and the strip scroll are all updated
 * together. At the cap, a selected image can still be removed, but trying to select another only
 * shows a toast. Below the cap, a click can only add.
 */
package ui.gallery;

import android.view.View;
import android.widget.Toast;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicImagePickerActivity;

public class ImageSelectClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageSelectClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ImageAdapter.ImageAdapterListener imageAdapterListener = this.adapter.listener;
        int index = this.position;
        jpMagicImagePickerActivity activity = (jpMagicImagePickerActivity) imageAdapterListener;
        // Example: with 8 selected, tapping a selected image removes it and the label reads 7.
        // Tapping an unselected image shows the toast and changes nothing.
        if (activity.selectedImages.size() == 8) {
            try {
                if (activity.isSelected(activity.currentImages.get(index))) {
                    try {
                        // remove(Object) matches the ImageItem by equals(), not by index.
                        activity.selectedImages.remove(activity.currentImages.get(index));
                        activity.currentImages.get(index).selected = false;
                        // The grid fragment receives the whole list again so its cells pick up the
                        // changed selected flag, and the activity's adapter is then rebound.
                        activity.imageGridFragment.setImages(activity.currentImages);
                        activity.adapter.notifyDataSetChanged();
                        StringBuilder sb = new StringBuilder();
                        sb.append("Selected Images : ");
                        sb.append(activity.selectedImages.size());
                        activity.countText.setText(sb.toString());
                        activity.recyclerView.scrollToPosition(activity.selectedImages.size() - 1);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Select Only 8 Images", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else {
            try {
                // Below the cap, clicking an image that is already selected does nothing in this
                // listener.
                if (!activity.isSelected(activity.currentImages.get(index))) {
                    try {
                        activity.selectedImages.add(activity.currentImages.get(index));
                        activity.currentImages.get(index).selected = true;
                        activity.imageGridFragment.setImages(activity.currentImages);
                        activity.adapter.notifyDataSetChanged();
                        activity.countText.setText("Selected Images : " + activity.selectedImages.size());
                        activity.recyclerView.scrollToPosition(activity.selectedImages.size() - 1);
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}

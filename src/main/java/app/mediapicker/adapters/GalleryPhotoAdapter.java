/*
 * Shows a fixed strip of columnCount numbered slots for the photos chosen so far, read from the
 * shared application's selectedImages. Filled slots show a thumbnail and a delete button, and
 * empty slots show a plus layout. The slot at the selection count is highlighted as the next one
 * to fill. Deleting removes the item from the application, refreshes the whole strip and passes
 * the removed item to the click listener.
 */
package app.mediapicker.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.model.MediaItem;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicSelectPhotosActivity;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSelectPhotosActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class GalleryPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public jpMagicMyApplication application;
    /**
     * When true, every slot binds as a filled slot, even past the selection count.
     */
    public boolean footerEnabled = false;
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;
    /**
     * Holds the one-based number of the slot bound most recently.
     */
    public int lastNumber = 1;

    public GalleryPhotoAdapter(Activity activity, int scaledHeight) {
        this.activity = activity;
        application = jpMagicMyApplication.instance;
        inflater = LayoutInflater.from(activity);
    }

    // One slot for every photo that can be picked
    @Override
    public int getItemCount() {
        return this.application.columnCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks an empty slot: with 2 selected images and footerEnabled false, slots 0 and
        // 1 are type 0 and slots 2 onward are type 1.
        return (!footerEnabled && position >= application.selectedImages.size()) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        lastNumber = position + 1;
        final GalleryPhotoViewHolder galleryPhotoViewHolder = (GalleryPhotoViewHolder) viewHolder;
        galleryPhotoViewHolder.numberText.setText("" + lastNumber);
        // The slot whose index equals the selection count is the next one to fill and gets the
        // alternate button and number backgrounds.
        if (application.selectedImages.size() == position) {
            galleryPhotoViewHolder.selectButton.setImageResource(R.drawable.btn_gallery2);
            galleryPhotoViewHolder.numberText.setBackgroundResource(R.drawable.text_bg1);
        } else {
            galleryPhotoViewHolder.selectButton.setImageResource(R.drawable.btn_gallery1);
            galleryPhotoViewHolder.numberText.setBackgroundResource(R.drawable.text_bg);
        }
        if (getItemViewType(position) == 1) {
            galleryPhotoViewHolder.deleteButton.setVisibility(View.GONE);
            galleryPhotoViewHolder.plusLayout.setVisibility(View.VISIBLE);
            return;
        }
        galleryPhotoViewHolder.rootView.setVisibility(View.VISIBLE);
        galleryPhotoViewHolder.deleteButton.setVisibility(View.VISIBLE);
        galleryPhotoViewHolder.plusLayout.setVisibility(View.GONE);
        // The position can pass the selection only when footerEnabled is true, and a new empty
        // MediaItem is then used.
        final MediaItem mediaItem = application.selectedImages.size() <= position ? new MediaItem() : (MediaItem) application.selectedImages.get(position);

        // Decodes the full file on the calling thread with default options to get the thumbnail.
        Bitmap mybitmap = BitmapFactory.decodeFile(mediaItem.path, new BitmapFactory.Options());
        galleryPhotoViewHolder.thumbnail.setImageBitmap(mybitmap);

        if (hasMinimumPhotos()) {
            galleryPhotoViewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            galleryPhotoViewHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        galleryPhotoViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                jpMagicSelectPhotosActivity.hintView.setVisibility(View.GONE);
                if (jpmagiMagicSelectPhotosActivity.fromPreview) {
                    jpMagicMyApplication myApplication = application;
                    // When coming from preview, maxCount is capped one below the removed index,
                    // with a floor of 0: removing slot 4 with maxCount 10 gives 3, and removing
                    // slot 0 gives 0.
                    myApplication.maxCount = Math.min(myApplication.maxCount, Math.max(0, position - 1));
                }
                GalleryPhotoAdapter.this.application.removeItemAt(position);
                // The whole strip is refreshed, because the number, highlight and delete
                // visibility of every slot depend on the new count.
                GalleryPhotoAdapter.this.notifyDataSetChanged();
                if (GalleryPhotoAdapter.this.itemClickListener != null) {
                    GalleryPhotoAdapter.this.itemClickListener.onItemClick(view, mediaItem);
                }
                if (GalleryPhotoAdapter.this.hasMinimumPhotos()) {
                    Toast.makeText(activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * True when 3 or fewer images are selected and cameFromPreview is set; bound slots then hide
     * their delete button.
     */
    public boolean hasMinimumPhotos() {
        return application.selectedImages.size() <= 3 && jpMagicSelectPhotosActivity.cameFromPreview;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.hpmagimagic_gallery_photo_item, viewGroup, false);
        return new GalleryPhotoViewHolder(this, inflate);
    }
}

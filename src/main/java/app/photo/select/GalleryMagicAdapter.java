/*
 * Shows the photos picked so far in app.selectedImages as numbered slots, plus an extra slot for
 * adding more. The item count comes from app.columnCount, and getItemViewType marks positions past
 * the picked list as the plus slot unless limitReached is set. onBindViewHolder numbers every
 * slot, highlights the slot just after the last picked photo, and for photo slots decodes the
 * image and wires a delete button. Deleting calls app.removeItemAt, redraws and informs the
 * callback. While the select screen's fromPreview flag is set, three or fewer photos hide the
 * delete buttons.
 */
package app.photo.select;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ads.model.MediaItem;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicSelectPhotosActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class GalleryMagicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public LayoutInflater inflater;
    public ItemClickCallback callback;
    public jpMagicMyApplication app;
    /**
     * ITEM is a filled photo slot; ITEM_AD is the slot showing the plus layout.
     */
    private static final int ITEM = 0;
    private static final int ITEM_AD = 1;
    /**
     * When true, every position is treated as a photo slot, so no plus slot appears.
     */
    public boolean limitReached = false;
    /**
     * One-based number of the slot bound most recently; each bind overwrites it.
     */
    public int lastPosition = 1;
    public GalleryMagicAdapter(Activity activity,int step) {
        this.activity = activity;
        this.app = jpMagicMyApplication.instance;
        inflater = LayoutInflater.from(activity);
    }
    @Override
    public int getItemCount() {
        ArrayList<MediaItem> images;

        images = app.selectedImages;

        // The slot count is app.columnCount rather than the number of picked photos, so positions
        // beyond selectedImages become plus slots.
        return app.columnCount;
    }

    @Override
    public int getItemViewType(int position) {
        if(!limitReached){
            // Example: with 2 picked photos and limitReached false, positions 0 and 1 are ITEM and
            // position 2 onward are ITEM_AD.
            if( position >= app.selectedImages.size())
                return ITEM_AD;
        }
        return ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int i) {
        lastPosition = i + 1;
        GalleryPhotoHolder viewHolder = (GalleryPhotoHolder) holder1;
        // Labels are one-based, so position 0 shows 1.
        viewHolder.numberText.setText(new StringBuilder().append("").append(lastPosition).toString());
        Log.d("Hello123","size--"+app.selectedImages.size());
        // The slot at index equal to the list size gets the highlighted button and label
        // background, marking where the next photo goes; for example, position 2 is highlighted
        // when 2 photos are picked.
        if(app.selectedImages.size() == i)
        {
            Log.d("Hello123","in--");
            viewHolder.selectButton.setImageResource(R.drawable.btn_gallery2);
            viewHolder.numberText.setBackgroundResource(R.drawable.text_bg1);
        }else{
            Log.d("Hello123","out--");
            viewHolder.selectButton.setImageResource(R.drawable.btn_gallery1);
            viewHolder.numberText.setBackgroundResource(R.drawable.text_bg);
        }
        // Plus slots stop here with no thumbnail or delete handler; the numbering and highlight
        // above still apply to them.
        if (getItemViewType(i) == ITEM_AD) {
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.plusLayout.setVisibility(View.VISIBLE);
            return;
        }
        viewHolder.root.setVisibility(View.VISIBLE);
        viewHolder.deleteButton.setVisibility(View.VISIBLE);
        viewHolder.plusLayout.setVisibility(View.GONE);

        final MediaItem item;
        ArrayList<MediaItem> images = app.selectedImages;

        // With limitReached set, a position past the list binds a blank MediaItem instead of a
        // picked photo.
        if(images.size() <= i)
            item = new MediaItem();
        else
            item = images.get(i);

        final android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();

        // Decodes the whole file on the main thread with default options, so the image is not
        // scaled down.
        Bitmap bitmap = BitmapFactory.decodeFile(item.path, options);
        viewHolder.thumb.setImageBitmap(bitmap);

        // handle showing or hiding the deleteButton icon
        if(isAtMinimum()){
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
        else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jpmagiMagicSelectPhotosActivity.overlayView.setVisibility(View.GONE);
                if(jpmagiMagicSelectPhotosActivity.fromPreview) {
                    // On the preview path maxCount is capped at one below this index, with 0 as
                    // the floor; for example, deleting position 5 with maxCount 8 leaves maxCount
                    // at 4.
                    app.maxCount = Math.min(app.maxCount, Math.max(0, i - 1));
                }
                // Uses the position captured at bind; the redraw that follows rebinds every slot
                // so the captured positions match the shortened list.
                app.removeItemAt(i);
                notifyDataSetChanged();

                // The deleted item is passed to the callback after the list has already shrunk.
                if(callback != null){
                    callback.onItemClick(v,item);
                }
                // Checked after the removal, so the warning appears when this deletion brought the
                // count down to three or fewer on the preview path.
                if(isAtMinimum()) {
                    Toast.makeText(activity, "At least 3 images require \n" +
                            "if you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * True only when fromPreview is set and at most three photos are picked; for example, three
     * photos give true with fromPreview and false without it.
     */
    public boolean isAtMinimum() {
        return app.selectedImages.size() <= 3 && jpmagiMagicSelectPhotosActivity.fromPreview;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = inflater.inflate(R.layout.hpmagimagic_gallery_photo_item, viewGroup, false);
        return new GalleryPhotoHolder(this, v);

    }
}

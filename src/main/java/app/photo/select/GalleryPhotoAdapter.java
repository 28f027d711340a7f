/*
 * Shows a fixed row of numbered slots, one per allowed photo. Slots below the current selected
 * count show the decoded selected file and a delete button, and the remaining slots show a plus
 * layout. The slot at the index equal to the selected count gets a highlight so the next slot to
 * fill stands out. Deleting removes the file from disk and from the static selection list, asks
 * the media scanner to rescan it, and refreshes through the static photoLoader. All selection
 * state lives in static fields of jpmagiEffectSelectPhotosActivity, along with the fromPreview
 * flag of jpmagiMagicSelectPhotosActivity.
 */
package app.photo.select;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiEffectSelectPhotosActivity;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicSelectPhotosActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class GalleryPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * When true, getItemViewType reports type 0 for every slot, but binding still shows the plus
     * layout at or past the selected count.
     */
    public boolean selectionLocked = false;

    /**
     * Holds the one-based label of the slot bound most recently, and each bind overwrites it.
     */
    public int position = 1;

    @Override
    public int getItemCount() {

        jpmagiEffectSelectPhotosActivity.selectedPhotos.size();
        int limitCount = jpmagiEffectSelectPhotosActivity.limitCount;
        // The slot count is limitCount whatever the selection size is: with a limit of 5 and 2
        // selected, five slots show.
        return limitCount;
    }

    public GalleryPhotoAdapter(Activity activity, int limitCount) {
        this.activity = activity;
        jpMagicMyApplication app = jpMagicMyApplication.instance;
        this.inflater = LayoutInflater.from(activity);
    }


    @Override
    public int getItemViewType(int position) {
        // Type 0 means a filled slot and 1 means an empty one; with 2 selected, positions 0 and 1
        // are type 0 and the rest are type 1.
        return (this.selectionLocked || position < jpmagiEffectSelectPhotosActivity.selectedPhotos.size()) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // Labels are one-based, so position 0 shows "1".
        this.position = pos + 1;
        GalleryHolder headerHolder = (GalleryHolder) holder;
        headerHolder.numberText.setText(new StringBuilder("").append(this.position).toString());

        // With 2 selected, slot 2 (labelled "3") gets btn_gallery2 and text_bg1. Once all
        // limitCount slots are filled, no slot matches.
        if (jpmagiEffectSelectPhotosActivity.selectedPhotos.size() == pos) {
            Log.d("Hello123", "in--");
            headerHolder.selectButton.setImageResource(R.drawable.btn_gallery2);
            headerHolder.numberText.setBackgroundResource(R.drawable.text_bg1);

        } else {
            Log.d("Hello123", "out--");
            headerHolder.selectButton.setImageResource(R.drawable.btn_gallery1);
            headerHolder.numberText.setBackgroundResource(R.drawable.text_bg);

        }

        // Empty slots return here, so no file is decoded and no delete listener is attached for
        // them.
        if (getItemViewType(pos) == 1 || pos >= jpmagiEffectSelectPhotosActivity.selectedPhotos.size()) {
            headerHolder.deleteButton.setVisibility(View.GONE);
            headerHolder.plusLayout.setVisibility(View.VISIBLE);
            return;
        }
        headerHolder.root.setVisibility(View.VISIBLE);
        headerHolder.deleteButton.setVisibility(View.VISIBLE);
        headerHolder.plusLayout.setVisibility(View.GONE);
        final String path = jpmagiEffectSelectPhotosActivity.selectedPhotos.get(pos).toString();
        // The file is decoded at full size, and decodeFile returns null for an unreadable file,
        // which leaves the thumbnail blank.
        Bitmap bitmap = BitmapFactory.decodeFile(path, new BitmapFactory.Options());

        headerHolder.thumb.setImageBitmap(bitmap);
        // Coming from preview, delete is hidden while at most three photos are selected: with
        // three selected it is hidden, and with four it shows.
        boolean hide = jpmagiEffectSelectPhotosActivity.selectedPhotos.size() <= 3 && jpmagiMagicSelectPhotosActivity.fromPreview;
        if (hide) {
            headerHolder.deleteButton.setVisibility(View.GONE);
        } else {
            headerHolder.deleteButton.setVisibility(View.VISIBLE);
        }

        headerHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jpmagiEffectSelectPhotosActivity.overlayView.setVisibility(View.GONE);
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    imageFile.delete();
                    // The entry at the index captured at bind time is removed only when the file
                    // existed; otherwise the list stays as it is but the refresh below still runs.
                    jpmagiEffectSelectPhotosActivity.selectedPhotos.remove(pos);
                    // The rescan lets the media store drop the deleted file; the completion
                    // callback does nothing.
                    MediaScannerConnection.scanFile(activity, new String[]{imageFile.getAbsolutePath()}, null, (scannedPath, uri) -> {
                    });
                }
                // The refresh goes through the static photoLoader rather than through this
                // adapter.
                jpmagiEffectSelectPhotosActivity.photoLoader.notifyDataSetChanged();
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view = this.inflater.inflate(R.layout.hpmagimagic_gallery_photo_item, parent, false);
        return new GalleryHolder(this, view);

    }

}

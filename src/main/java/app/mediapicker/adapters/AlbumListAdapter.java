/*
 * Lists the photo albums (buckets) held in the shared application object, with one row per bucket
 * key. Each row shows the first image of the bucket as its cover, along with the bucket name. The
 * adapter owns the selected row index. Each row's AlbumClickListener updates that index and the
 * application's current bucket id, which the photo grid reads to know which images to show.
 */
package app.mediapicker.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ads.AppStorage;
import app.ads.model.MediaItem;

import com.bumptech.glide.Glide;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public jpMagicMyApplication application = jpMagicMyApplication.instance;
    public ArrayList<String> albumNames = new ArrayList<>();
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;
    public int selectedIndex = 0;

    public AlbumListAdapter(Activity activity) {
        // Album order follows the key set of imagesByBucket; when that map is empty the list stays
        // empty and no current bucket is set.
        if (!application.imagesByBucket.isEmpty()) {
            albumNames = new ArrayList<>(application.imagesByBucket.keySet());
        }
        if (albumNames.size() > 0) {
            // The first album starts as current, matching selectedIndex 0, so the photo grid has a
            // bucket before any tap.
            application.currentBucketId = albumNames.get(0);
        }
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final String albumName = albumNames.get(i);
        // Every listed bucket must hold at least one item, since its first item supplies both the
        // cover path and the displayed bucket name.
        final MediaItem mediaItem = (MediaItem) application.getImagesForBucket(albumName).get(0);
        final AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
        albumViewHolder.titleText.setSelected(true);
        albumViewHolder.titleText.setText(mediaItem.bucketName);
        AppStorage.applyAppFont(activity, albumViewHolder.titleText);
        Glide.with(application).load(mediaItem.path).into(albumViewHolder.coverImage);
        // Only the row at selectedIndex shows the check icon; the others use INVISIBLE, so the
        // icon keeps its space in the layout.
        if (selectedIndex == i) {
            albumViewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            albumViewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // A new listener is made on each bind and captures this row's index and bucket, so a
        // recycled holder never keeps an earlier row's target.
        albumViewHolder.container.setOnClickListener(new AlbumClickListener(this, i, albumName, mediaItem));
    }

    @Override
    public int getItemCount() {
        return this.albumNames.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AlbumViewHolder(this, inflater.inflate(R.layout.hpmagic_choose_photo_bg2, viewGroup, false));
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public ImageView coverImage;
        public ImageView checkIcon;
        public View rootView;
        public TextView titleText;

        public View separator;

        /**
         * Looks up the row's views by id from the inflated layout; the adapter argument is not
         * stored.
         */
        public AlbumViewHolder(AlbumListAdapter albumAdapter, View view) {
            super(view);
            rootView = view;
            titleText = (TextView) view.findViewById(R.id.txtALbum);
            coverImage = (ImageView) view.findViewById(R.id.imgselect);
            checkIcon = (ImageView) view.findViewById(R.id.imgCheck);

            titleText = (TextView) view.findViewById(R.id.txtALbum);
            separator = view.findViewById(R.id.mView1);
            container = (RelativeLayout) view.findViewById(R.id.lin_main);
        }
    }
}

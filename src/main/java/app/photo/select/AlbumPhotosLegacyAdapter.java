/*
 * Lists the photo buckets from app.imagesByBucket as rows showing each bucket's name and first
 * image, with a check on the chosen row, for the effect picker. The constructor copies the bucket
 * keys and makes the first one current in app.currentBucketId. onCreateViewHolder inflates a row
 * and AlbumLegacyHolder caches its views. onBindViewHolder fills the row and attaches a
 * ChooseEffectClickListener, which updates selected, redraws, sets the current bucket and notifies
 * the callback. Unselected rows hide the check with GONE rather than INVISIBLE.
 */
package app.photo.select;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.ads.model.MediaItem;

import app.gallery2.VideoStorage;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class AlbumPhotosLegacyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemClickCallback callback;
    public LayoutInflater inflater;
    public jpMagicMyApplication app;
    public ArrayList<String> keys;
    /**
     * Index of the row drawn with the check; it starts at 0 to agree with the first key made
     * current below.
     */
    public int selected;
    public Activity activity;
    public AlbumPhotosLegacyAdapter(Activity activity) {
        selected = 0;
        keys = new ArrayList<>();
        app = jpMagicMyApplication.instance;
        Log.d("jhiu", "magiMagicPhotosLeftAdapter");
        if (!app.imagesByBucket.isEmpty()) {
            // Rows follow the key set's iteration order, so a row's position is tied to how the
            // map orders its keys.
            this.keys = new ArrayList(app.imagesByBucket.keySet());
        }

        // With an empty map keys stays empty and no bucket becomes current. Otherwise the
        // first bucket becomes current before any click.
        if (!keys.isEmpty()) {
            app.currentBucketId = keys.get(0);
        }
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final String key = keys.get(position);
        // Only the first item of the bucket is read, so each key is expected to hold at least one
        // item.
        final MediaItem i = app.getImagesForBucket(key).get(0);

        AlbumLegacyHolder viewHolder = (AlbumLegacyHolder) holder;
        viewHolder.albumName.setSelected(true);
        viewHolder.albumName.setText(i.bucketName);
        VideoStorage.setSubFont(activity,viewHolder.albumName);
        Glide.with(app).load(i.path).into(viewHolder.selectImage);
        if (selected == position) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the check from layout entirely, so unselected rows take no space for
            // it.
            viewHolder.checkImage.setVisibility(View.GONE);
        }
        // Position and key are fixed at bind time; after a click the full redraw rebinds every row
        // with a new listener.
        viewHolder.container.setOnClickListener(new ChooseEffectClickListener(this,position,key,i));

    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.hpmagimagic_choose_photo_bg2, viewGroup, false);
        return new AlbumLegacyHolder(this,v);
    }

    /**
     * Caches one row's views after inflation; the adapter passed in is not kept.
     */
    public class AlbumLegacyHolder extends RecyclerView.ViewHolder {
        public ImageView selectImage;
        public ImageView checkImage;
        public TextView albumName;
        public View rowView;
        public RelativeLayout container;

        public AlbumLegacyHolder(AlbumPhotosLegacyAdapter adapter, View v) {
            super(v);
            this.rowView = v;
            this.selectImage = (ImageView) v.findViewById(R.id.imgselect);
            this.checkImage = (ImageView) v.findViewById(R.id.imgCheck);
            this.container = (RelativeLayout)v.findViewById(R.id.lin_main);
            this.albumName = (TextView) v.findViewById(R.id.txtALbum);
        }
    }
    }

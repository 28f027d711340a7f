/*
 * Shows a grid of image files, with each thumbnail loaded by Glide from its ImageItem path.
 * Tapping a thumbnail passes the bound position to ImageSelectClickListener, which toggles that
 * image in the picker activity's selection. The adapter keeps the list it was given without
 * copying it, so changes the activity makes to that list appear after a notify call.
 */
package ui.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;

import brarimex.lipsync.wombo.R;

import app.model.ImageItem;

public class ImageAdapter extends RecyclerView.Adapter {
  public ArrayList<ImageItem> files;
  public ImageAdapterListener listener;
  public Activity activity;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    // With attachToRoot false, the card keeps its XML layout params but is not added to the
    // parent; RecyclerView attaches it itself.
    return new ImageViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.hpmagic_item_image_card, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
    RequestManager requestManager = Glide.with(this.activity);
    // Each path is wrapped in a File, so Glide decodes it as a local file.
    File file = new File(this.files.get(i).path);
    RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
    requestBuilder = requestBuilder.load(file);
    requestBuilder.into(imageViewHolder.thumbnail);
    // A new listener is made on each bind so that it carries the position currently bound to this
    // holder.
    imageViewHolder.thumbnail.setOnClickListener(new ImageSelectClickListener(this, i));
  }

  @Override
  public int getItemCount() {
    return this.files.size();
  }

  public interface ImageAdapterListener {
  }

  public ImageAdapter(ArrayList<ImageItem> files, Activity activity, ImageAdapterListener listener) {
    this.files = files;
    this.activity = activity;
    this.listener = listener;
  }

  public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;

    public ImageViewHolder(View view) {
      super(view);
      this.thumbnail = view.findViewById(R.id.thumbnail);
      ImageView checkedView = (ImageView) view.findViewById(R.id.iv_checked);
      ImageView coverView = (ImageView) view.findViewById(R.id.view);
    }
  }
}

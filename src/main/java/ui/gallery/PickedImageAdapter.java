/*
 * Backs the fixed strip of eight picked-image slots, numbered 1 to 8. Filled slots show their
 * image through Glide, along with a remove button wired to PickedImageRemoveListener. The slot
 * just after the last image gets its own placeholder and badge background. When the list holds
 * exactly eight images, the activity's static overlayView is shown; otherwise it is hidden.
 * lastNumber and file are overwritten on every bind, so they only hold values from the latest
 * bind.
 */
package ui.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicImagePickerActivity;

import java.io.File;
import java.util.ArrayList;

import brarimex.lipsync.wombo.R;

import app.model.ImageItem;

public class PickedImageAdapter extends RecyclerView.Adapter {
  public File file;

  public Context context;

  public int lastNumber;

  public ArrayList<ImageItem> images;

  public PickedImageListener listener;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new PickedImageViewHolder(LayoutInflater.from(this.context).inflate(R.layout.hpmagic_item_picked_image_card, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
    PickedImageViewHolder pickedImageViewHolder = (PickedImageViewHolder) viewHolder;
      try {
        // Badges are 1-based: slot i shows i + 1.
        lastNumber = i + 1;
        Log.d("notyfyado", "notyfy bind");
        pickedImageViewHolder.numberText.setText("" + lastNumber);
        // Example: with 3 images, slot 3 is the next free one and gets btn_gallery2 and text_bg1.
        // Slots 0 to 2 and 4 to 7 get btn_gallery1 and text_bg.
        if (images.size() == i) {
          Log.d("Hello123", "in--");
          pickedImageViewHolder.thumbnail.setImageResource(R.drawable.btn_gallery2);
          pickedImageViewHolder.numberText.setBackgroundResource(R.drawable.text_bg1);
        } else {
          Log.d("Hello123", "out--");
          pickedImageViewHolder.thumbnail.setImageResource(R.drawable.btn_gallery1);
          pickedImageViewHolder.numberText.setBackgroundResource(R.drawable.text_bg);
        }
        pickedImageViewHolder.removeButton.setVisibility(View.GONE);
        // For an empty slot, where i >= images.size(), images.get(i) throws and the outer catch
        // prints it. The placeholder stays, the remove button stays hidden, and the overlay and
        // listener steps are skipped for that slot.
        this.file = new File(this.images.get(i).path);
        Glide.with(this.context).load(this.file).into(pickedImageViewHolder.thumbnail);
        if (this.file != null) {
          pickedImageViewHolder.removeButton.setVisibility(View.VISIBLE);
        } else {
          pickedImageViewHolder.removeButton.setVisibility(View.GONE);
        }
        // The overlay is static on the activity, so each filled slot that binds sets it again from
        // the current size.
        if (this.images.size() == 8) {
          jpMagicImagePickerActivity.overlayView.setVisibility(View.VISIBLE);
        } else {
          jpMagicImagePickerActivity.overlayView.setVisibility(View.GONE);
        }
        try {
          // The listener captures this bind's position and holder so the remove click can reset
          // this exact slot.
          pickedImageViewHolder.removeButton.setOnClickListener(new PickedImageRemoveListener(this, i, pickedImageViewHolder));
        } catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Exception e2) {
        e2.printStackTrace();
      }
  }

  // always eight slots, filled or empty
  @Override
  public int getItemCount() {
    return 8;
  }

  @Override
  public long getItemId(int i) {
    // Each slot's id is its index.
    return (long) i;
  }

  public interface PickedImageListener {
  }

  /**
   * The caller's list is kept without copying, so the picker's additions and removals appear here
   * after notifyDataSetChanged.
   */
  public PickedImageAdapter(ArrayList<ImageItem> arrayList, Context context, PickedImageListener pickedImageListener) {
    this.images = arrayList;
    this.context = context;
    this.listener = pickedImageListener;
    Log.d("notyfyado", "notyfy");
  }

  public class PickedImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView removeButton;
    public TextView numberText;
    public ImageView thumbnail;

    public PickedImageViewHolder(View view) {
      super(view);
      this.removeButton = view.findViewById(R.id.iv_cancel);
      this.thumbnail = view.findViewById(R.id.thumbnail);
      ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail1);
      this.numberText = view.findViewById(R.id.txtNumber);
    }
  }
}

/*
 * Shows albums as cards, each with a title and a thumbnail loaded by Glide, and marks the card at
 * selectedPosition with a selector view. A card click goes through AlbumClickListener, which
 * updates selectedPosition, asks the image picker activity to open that album and rebinds the
 * list. The static firstBind flag makes the first bind open album 0 automatically. Because the
 * flag is static, all adapter instances share it, and each constructor resets it.
 */
package ui.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicImagePickerActivity;

import java.util.ArrayList;

import app.model.LabelValue;

import brarimex.lipsync.wombo.R;

import common.text.StringHelper;

public class AlbumAdapter extends RecyclerView.Adapter {
  public Context context;
  public ArrayList<LabelValue> albums;
  public static boolean firstBind = true;
  public AlbumSelectListener listener;
  public int counter;
  public int selectedPosition;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new AlbumViewHolder(StringHelper.inflate(viewGroup, R.layout.hpmagic_item_album_card, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) final int i) {
    AlbumViewHolder albumViewHolder = (AlbumViewHolder) viewHolder;
    // firstBind is cleared by the first bind of any position, so album 0 opens automatically only
    // if position 0 is bound first. If position 3 happens to bind first, the flag clears and
    // nothing opens. The listener must be a jpMagicImagePickerActivity for the cast to succeed.
    if (firstBind) {
      if (i == 0) {
        ((jpMagicImagePickerActivity) this.listener).openAlbum(i);
      }
      firstBind = false;
    }
    // Only the card whose position equals selectedPosition shows the selector, and
    // selectedPosition starts at 0.
    albumViewHolder.selector.setVisibility(this.selectedPosition == i ? View.VISIBLE : View.GONE);
    albumViewHolder.title.setText(this.albums.get(i).label);
    // Each LabelValue's value is handed straight to Glide as the image source, and its label
    // becomes the card title.
    Glide.with(this.context).load(this.albums.get(i).value).into(albumViewHolder.thumbnail);
    // The listener captures i at bind time. A click calls notifyDataSetChanged, so every card is
    // rebound and gets a listener with its current position.
    albumViewHolder.card.setOnClickListener(new AlbumClickListener(this, i));
  }

  @Override
  public int getItemCount() {
    return this.albums.size();
  }

  public AlbumAdapter(Context context, ArrayList<LabelValue> albums, AlbumSelectListener listener) {
    new ArrayList<>();
    this.counter = 0;
    this.selectedPosition = 0;
    this.context = context;
    this.albums = albums;
    this.listener = listener;
    new ArrayList<>();
    // counter cycles through 1..5 over the albums
    for (int i = 0; i < albums.size(); i++) {
      if (this.counter == 5) {
        this.counter = 0;
      }
      this.counter++;
    }
    // The flag is reset here because it is static, and an earlier adapter or click may have
    // cleared it.
    firstBind = true;
    Log.d("albumapt", StringHelper.newBuilder("arrylist size-- ").append(this.albums.size()).toString());
  }

  public class AlbumViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public TextView title;
    public ImageView selector;
    public CardView card;

    public AlbumViewHolder(View view) {
      super(view);
      this.thumbnail = view.findViewById(R.id.thumbnail);
      ImageView imageView = (ImageView) view.findViewById(R.id.frame);
      this.title = view.findViewById(R.id.title);
      this.card = view.findViewById(R.id.card);
      this.selector = view.findViewById(R.id.selecter);
    }
  }

  public interface AlbumSelectListener {
  }
}

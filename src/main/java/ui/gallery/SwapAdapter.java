/*
 * Backs the reorderable list of chosen images on the swap-and-edit screen. Each item shows a
 * thumbnail loaded by Glide and a 1-based number. Tapping the thumbnail or the corner button calls
 * editImage for that position, and a long press starts a drag through the activity held in
 * touchHelper. When config key "8" is enabled, binding position 0 also shows a TapTargetView hint
 * on that item's button, and EnableOptionOneAction receives the hint's events. The caller's list
 * is kept without copying, so reordering it changes what is shown after a rebind.
 */
package ui.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.io.File;
import java.util.ArrayList;

import brarimex.lipsync.wombo.R;

import app.model.ImageItem;
import app.touch.ItemTouchAdapter;
import app.touch.ItemTouchStateListener;
import app.touch.TouchMarker;
import app.gallery.EnableOptionOneAction;

import common.text.StringHelper;
import common.options.app.prefs.AppConfig;

public class SwapAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    public Activity activity;
    public ArrayList<ImageItem> items;
    public SwapListener listener;

    /**
     * SwapLongClickListener casts this to jpMagicSwapAndEditActivity, so it must be that activity
     * for a long press to start a drag.
     */
    public final TouchMarker touchHelper;


    /**
     * onItemSelected and onItemClear are empty, so the holder itself changes nothing when a drag
     * starts or ends.
     */
    public static class SwapViewHolder extends RecyclerView.ViewHolder implements ItemTouchStateListener {
        public ImageView removeButton, thumbnail;
        public TextView numberText;


        public SwapViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            removeButton = itemView.findViewById(R.id.iv_cancel);
            numberText = itemView.findViewById(R.id.number);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    public SwapAdapter(Activity activity, TouchMarker touchHelper, ArrayList<ImageItem> items, SwapListener listener) {
        this.touchHelper = touchHelper;
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SwapViewHolder(StringHelper.inflate(parent, R.layout.hpmagic_item_image_edit_swap, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        SwapViewHolder viewHolder = (SwapViewHolder) holder;
        RequestManager requestManager = Glide.with(this.activity);
        File file = new File(this.items.get(position).path);
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        requestBuilder = requestBuilder.load(file);
        requestBuilder.into(viewHolder.thumbnail);
        // one-time hint on the first item
        if (AppConfig.isEnabled(this.activity, "8") && position == 0) {
            Activity activity = this.activity;
            // The hint circles the removeButton, which is the same button that calls editImage.
            ImageView target = viewHolder.removeButton;
            TapTarget tapTarget = TapTarget.forView(target, "Edit Your Photo", "Click here to Set Sticker,blur effect to your photo");
            tapTarget.outerCircleColor(R.color.white);
            tapTarget.outerCircleAlpha(0.96F);
            tapTarget.targetCircleColor(R.color.black);
            tapTarget.titleTextSize(22);
            tapTarget.titleTextColor(R.color.orange);
            tapTarget.descriptionTextColor(R.color.orange);
            tapTarget.descriptionTextColor(R.color.hintsubcolor);
            tapTarget.descriptionTextSize(18);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            tapTarget.textTypeface(typeface);
            tapTarget.drawShadow(true);
            // Because the hint is not cancelable, tapping outside its circle does not dismiss it.
            tapTarget.cancelable(false);
            tapTarget.tintTarget(true);
            // transparentTarget keeps the button visible through the target circle, and tintTarget
            // tints it, within a 30-unit target radius.
            tapTarget.transparentTarget(true);
            tapTarget.targetRadius(30);
            TapTargetView.showFor(activity, tapTarget, new EnableOptionOneAction(activity));
        }
        // Numbers are 1-based, so position 0 shows 1.
        viewHolder.numberText.setText(StringHelper.newBuilder("").append(position + 1).toString());
        // Listeners are rebuilt on each bind so they carry the current position; the long-click
        // listener takes the holder instead, because the drag is started on the view holder.
        viewHolder.thumbnail.setOnLongClickListener(new SwapLongClickListener(this, viewHolder));
        viewHolder.thumbnail.setOnClickListener(new SwapItemClickListener(this, position));
        viewHolder.removeButton.setOnClickListener(new SwapButtonClickListener(this, position));
        // This touch listener returns false, so it does not block the click and long-click
        // listeners set above.
        viewHolder.thumbnail.setOnTouchListener(new NoOpTouchListener(this));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public interface SwapListener {
    }
}

/*
 * Glide callback for one more-apps cell. However the icon load ends, the cell's spinner is hidden.
 */
package app.ui.screens;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMoreAppActivity;

/**
 * Hides a more-apps cell's progress bar once its icon has loaded or failed to load.
 */
public class IconLoadListener implements RequestListener<Drawable> {
    public final jpMagicMoreAppActivity.MoreAppAdapter adapter;
    public final jpMagicMoreAppActivity.MoreAppAdapter.AppViewHolder holder;

    public IconLoadListener(jpMagicMoreAppActivity.MoreAppAdapter adapter,
                            jpMagicMoreAppActivity.MoreAppAdapter.AppViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.progress.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its own failure handling, such as showing an
        // error drawable if the request set one.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        holder.progress.setVisibility(View.GONE);
        // Returning false lets Glide still put the loaded icon into the target; this listener only
        // hides the spinner.
        return false;
    }
}

/*
 * Glide target that receives the Bitmap loaded for jpFACEChooseActivity.LoadImageTask. When the
 * image is ready it closes the task's dialog, puts the bitmap in SharedState.selectedBitmap and
 * launches jpFACEChooseStorageFaceActivity.
 */
package app.ui.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import brarimex.lipsync.wombo.hpface.jpFACEChooseActivity;
import brarimex.lipsync.wombo.hpface.jpFACEChooseStorageFaceActivity;

public class ChooseImageTarget extends CustomTarget<Bitmap> {
    public final jpFACEChooseActivity.LoadImageTask owner;

    public ChooseImageTarget(jpFACEChooseActivity.LoadImageTask owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        owner.dialog.dismiss();
        // The bitmap is stored before the activity starts, so the new screen can read it from
        // SharedState.
        SharedState.selectedBitmap = resource;
        owner.activity.startActivity(new Intent(owner.activity, jpFACEChooseStorageFaceActivity.class));
    }

}

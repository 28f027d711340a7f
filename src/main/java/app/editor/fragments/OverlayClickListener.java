/*
 * Click handler bound to one sticker list position. It resolves that position's drawable id
 * through the adapter and wraps the drawable in a DrawableSticker. It then adds the sticker to the
 * editor's shared sticker view, closes the sticker panel and hides the editor flipper. The
 * adapter's context must be the editor activity, as it is cast to one.
 */
package app.editor.fragments;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.sticker.core.items.DrawableSticker;
import app.sticker.core.model.AddStickerRunnable;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;
import zalvotec.xiaopo.flying.hpmagicsticker.jpMagicStickerView;

import java.util.Objects;

public class OverlayClickListener implements View.OnClickListener {
    public final StickerFragment.StickerAdapter adapter;
    public final int position;

    public OverlayClickListener(StickerFragment.StickerAdapter stickerAdapter, int position) {
        this.adapter = stickerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        StickerFragment.StickerAdapter stickerAdapter = this.adapter;
        jpMagicPhotoEditorActivity activity = (jpMagicPhotoEditorActivity) stickerAdapter.context;
        Integer drawableId = stickerAdapter.items.get(this.position);
        Objects.requireNonNull(activity);
        jpMagicStickerView stickerView = jpMagicPhotoEditorActivity.stickerView;
        int resId = drawableId;
        Drawable drawable = activity.getDrawable(resId);
        DrawableSticker sticker = new DrawableSticker(drawable);
        Objects.requireNonNull(stickerView);
        // Before the first layout the sticker is added once the view is ready.
        if (stickerView.isLaidOut()) {
            stickerView.addStickerImmediately(sticker, 1);
        } else {
            stickerView.post(new AddStickerRunnable(stickerView, sticker, 1));
        }
        // Runs after the add is issued, so when the add is posted the panel closes before the
        // sticker appears.
        activity.emojiFragment.hideStickers();
        activity.initTabViews();
        // Child 5 is selected before the whole flipper is hidden.
        jpMagicPhotoEditorActivity.editorFlipper.setDisplayedChild(5);
        jpMagicPhotoEditorActivity.editorFlipper.setVisibility(View.GONE);
    }
}

/*
 * Lets the gallery activity be handed to SelectedPhotosAdapter as its RemoveListener, keeping a
 * final reference to that activity.
 */
package app.qualetra;

import app.music.list.SelectedPhotosAdapter;

import brarimex.lipsync.wombo.hpvideomagic.jpmagicGalleryActivity;

public final class GalleryTaskCallback implements SelectedPhotosAdapter.RemoveListener {
    public final jpmagicGalleryActivity activity;
    public GalleryTaskCallback(jpmagicGalleryActivity activity) { this.activity = activity; }
}

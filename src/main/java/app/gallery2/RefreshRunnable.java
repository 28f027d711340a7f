/*
 * Rebinds every row of the album adapter once the post-delete scan completes; the adapter is
 * reached through MediaScanListener, ConfirmDeleteListener and VideoDeleteDialogListener.
 */
package app.gallery2;

public class RefreshRunnable
        implements Runnable {

    public final MediaScanListener listener;

    public RefreshRunnable(MediaScanListener mediaScanListener) {
        this.listener = mediaScanListener;
    }


    @Override
    public void run() {
        AlbumAdapter albumAdapter = this.listener.listener.listener.adapter;
        albumAdapter.notifyDataSetChanged();
    }
}

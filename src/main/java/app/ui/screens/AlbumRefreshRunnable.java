/*
 * Rebinds every album row through the delete listener chain; it is posted to the UI thread after a
 * deleted file's media scan completes.
 */
package app.ui.screens;

public class AlbumRefreshRunnable implements Runnable {
    public final AlbumScanListener scanListener;
    public AlbumRefreshRunnable(AlbumScanListener scanListener) { this.scanListener = scanListener; }
    @Override
    public void run() {
        this.scanListener.confirmListener.dialogListener.adapter.notifyDataSetChanged();
    }
}

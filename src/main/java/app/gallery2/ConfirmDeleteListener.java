/*
 * Handles the confirm button of the delete dialog: it closes the dialog, deletes the video file,
 * asks the media scanner to rescan that path and removes the row from the album adapter. The scan
 * callback, MediaScanListener, later refreshes the whole adapter on the UI thread.
 */
package app.gallery2;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ConfirmDeleteListener implements View.OnClickListener {
    public final VideoDeleteDialogListener listener;
    public final Dialog dialog;
    public final File file;


    public ConfirmDeleteListener(VideoDeleteDialogListener listener, Dialog dialog, File file) {
        this.listener = listener;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The toast and row removal happen only when the file was actually removed.
        if (!this.file.delete()) {
            Toast.makeText(this.listener.adapter.activity, "Video could not be deleted.", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.listener.adapter.activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
        MediaScannerConnection.scanFile(this.listener.adapter.activity, new String[]{this.file.getAbsolutePath()}, null, new MediaScanListener(this));

        // Removal uses the position captured at bind time, so it must still match the row on
        // screen; items is the adapter's own list.
        this.listener.adapter.items.remove(this.listener.position);

        this.listener.adapter.notifyItemRemoved(this.listener.position);

        this.listener.adapter.notifyItemRangeChanged(this.listener.position, this.listener.adapter.items.size() - this.listener.position);
    }
}

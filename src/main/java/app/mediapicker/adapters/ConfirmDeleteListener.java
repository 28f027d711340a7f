/*
 * Runs when delete is confirmed: it closes the dialog, deletes the video file and reports the
 * outcome in a toast. It then has the media scanner rescan the path and removes the row from the
 * owning VideoListAdapter.
 */
package app.mediapicker.adapters;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class ConfirmDeleteListener implements View.OnClickListener {

    public final VideoDeleteDialogListener dialogListener;

    public final Dialog dialog;

    public final File file;

    public ConfirmDeleteListener(VideoDeleteDialogListener dialogListener, Dialog dialog, File file) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
        this.file = file;
    }

    public void onClick(View view) {

        Dialog dialog2 = this.dialog;
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        // Failure is reported only when delete returns false and the file still exists, so a file
        // that is already gone counts as deleted.
        if (!this.file.delete() && this.file.exists()) {
            Toast.makeText(this.dialogListener.adapter.activity, "Video could not be deleted.", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.dialogListener.adapter.activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
        MediaScannerConnection.scanFile(this.dialogListener.adapter.activity, new String[]{this.file.getAbsolutePath()}, (String[]) null, new MediaScanListener(this));
        VideoDeleteDialogListener videoDeleteDialogListener = this.dialogListener;
        videoDeleteDialogListener.adapter.videos.remove(videoDeleteDialogListener.position);
        this.dialogListener.adapter.notifyItemRemoved(this.dialogListener.position);
        VideoListAdapter videoListAdapter = this.dialogListener.adapter;
        // Rows after the removed one are rebound so their captured positions shift down; with 5
        // videos and position 2, the list drops to 4 and positions 2 and 3 are rebound.
        videoListAdapter.notifyItemRangeChanged(this.dialogListener.position, videoListAdapter.videos.size() - this.dialogListener.position);

    }
}

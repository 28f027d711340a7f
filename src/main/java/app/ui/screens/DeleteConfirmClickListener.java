/*
 * Carries out a confirmed video deletion from the album list. It closes the confirm dialog,
 * deletes the file, asks the media scanner to rescan the path and updates the adapter. A full
 * refresh follows later through AlbumScanListener.
 */
package app.ui.screens;

import android.app.Dialog;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import java.io.File;

public class DeleteConfirmClickListener implements View.OnClickListener {
    public final File file;
    public final Dialog dialog;
    public final DeleteDialogClickListener dialogListener;

    public DeleteConfirmClickListener(DeleteDialogClickListener dialogListener, Dialog dialog, File file) {
        this.dialogListener = dialogListener;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog=this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // If the delete fails, the user is told, and the list, adapter and media store are left
        // unchanged.
        if (!this.file.delete()) {
            Toast.makeText(this.dialogListener.adapter.activity, "Video could not be deleted.", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.dialogListener.adapter.activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
        MediaScannerConnection.scanFile(this.dialogListener.adapter.activity, new String[]{this.file.getAbsolutePath()}, null, new AlbumScanListener(this));
        // The entry is removed at the position captured when the row was bound. The rows after it
        // are then rebound so their listeners capture their shifted positions.
        this.dialogListener.adapter.videos.remove(this.dialogListener.position);
        this.dialogListener.adapter.notifyItemRemoved(this.dialogListener.position);
        AlbumAdapter adapter = this.dialogListener.adapter;
        int position = this.dialogListener.position;
        // E.g. deleting index 2 of 5 items passes (2, 2).
        adapter.notifyItemRangeChanged(position,adapter.videos.size() - position);
    }
}

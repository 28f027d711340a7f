/*
 * Handles a delete tap on one row of VideoFileAdapter. If the row's file exists, it shows a
 * full-screen confirmation dialog that only its two buttons can close. Confirming closes the
 * dialog and deletes the file; on success it shows a toast, has the media scanner rescan the path
 * and removes the row from the adapter's list. Cancel only closes the dialog. Whenever the dialog
 * closes, the activity's window goes back to sticky immersive mode with the navigation bar hidden.
 */
package app.ui.gallery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import brarimex.lipsync.wombo.R;

public class DeleteClickListener implements View.OnClickListener {

    public final VideoFileAdapter adapter;

    /**
     * Row index given when the listener was created at bind time; both the path lookup and the
     * removal use it.
     */
    public final int position;

    public DeleteClickListener(
            VideoFileAdapter adapter,
            int position
    ) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's list is raw, so the element's toString() is taken as the path.
        File file = new File(adapter.files.get(position).toString());

        // A missing file shows no dialog and no message, so the tap does nothing.
        if (file.exists()) {
            final Dialog deleteDialog = new Dialog(adapter.activity);
            View deleteView = adapter.activity.getLayoutInflater().inflate(R.layout.hpmagic_dialog_delete_layout, null);
            deleteDialog.setContentView(deleteView);
            TextView tvDelete = deleteView.findViewById(R.id.tv_delete);
            TextView tvCancel = deleteView.findViewById(R.id.tv_cancel);
            // A transparent window background lets the inflated layout draw its own shape. With
            // MATCH_PARENT and the dim flag cleared, the dialog covers the screen without a gray
            // overlay.
            deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            deleteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            deleteDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // From API 28 the window may extend into display-cutout areas on the short edges,
            // which keeps the full-screen look on notched screens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                deleteDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                deleteDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            // Hides the navigation bar for the dialog's own window; an exception is only logged,
            // so the dialog still shows.
            try {
                deleteDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Back presses and outside taps can't close the dialog, so only the delete and cancel
            // buttons can.
            deleteDialog.setCancelable(false);
            deleteDialog.setCanceledOnTouchOutside(false);
            deleteDialog.show();
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                    // The toast and the list removal happen only when the file was actually removed.
                    if (!file.delete()) {
                        Toast.makeText(adapter.activity, "Video could not be deleted.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(adapter.activity, "Video Deleted Successfully.", Toast.LENGTH_SHORT).show();
                    // The scan is asynchronous and its callback is not guaranteed to arrive on the
                    // UI thread, so the refresh it triggers is posted through runOnUiThread.
                    MediaScannerConnection.scanFile(adapter.activity,
                            new String[]{file.getAbsolutePath()},
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            adapter.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                    // The row is removed at once, before the scan finishes; the later
                    // notifyDataSetChanged only refreshes what is already shown.
                    adapter.files.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rebinding the rows after the removed one gives them new listeners that hold
                    // their shifted positions. For example, removing row 2 of 5 leaves 4 rows and
                    // rebinds 4 - 2 = 2 rows, positions 2 and 3.
                    adapter.notifyItemRangeChanged(position, adapter.files.size() - position);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                    }
                }
            });
            // Runs after both delete and cancel, since each one dismisses the dialog, and puts the
            // activity's own window back into immersive mode.
            deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    try {
                        adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}

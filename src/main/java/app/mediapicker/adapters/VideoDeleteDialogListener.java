/*
 * Handles a tap on a video row's delete button by showing a full-screen, non-cancelable
 * confirmation dialog, and only if the video's file still exists. Confirm hands the dialog and
 * file to ConfirmDeleteListener, while cancel only dismisses. Any dismissal runs
 * DialogDismissListener. The row position captured at bind time picks both the file and, later,
 * the row to remove.
 */
package app.mediapicker.adapters;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;

import brarimex.lipsync.wombo.R;

public class VideoDeleteDialogListener implements View.OnClickListener {

    public final VideoListAdapter adapter;
    public final int position;

    public VideoDeleteDialogListener(final VideoListAdapter adapter, final int pos) {
        this.adapter = adapter;
        position = pos;
    }

    public void onClick(View view) {

        final File videoFile = new File(adapter.videos.get(position).path);
        // A missing file opens no dialog, so the tap then does nothing.
        if (videoFile.exists()) {
            final Dialog dialog = new Dialog(adapter.activity);
            View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.hpmagic_dialog_delete_layout, null);
            dialog.setContentView(dialogView);
            TextView deleteText = dialogView.findViewById(R.id.tv_delete);
            TextView cancelText = dialogView.findViewById(R.id.tv_cancel);
            // Makes the window background transparent and the window full screen, without the dim.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Display cutout modes exist from API 28. Content may extend into short-edge cutouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                // Hides the navigation bar inside the dialog window; sticky immersive lets a swipe
                // show it briefly. Errors here are printed and ignored.
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Back presses and taps outside are ignored, so only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The button listeners are set after show; they run only on later taps, so this order
            // has no effect.
            deleteText.setOnClickListener(new ConfirmDeleteListener(this, dialog, videoFile));
            cancelText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Dialog dialog2 = dialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            });
            // Runs for both confirm and cancel, since each path dismisses the dialog.
            dialog.setOnDismissListener(new DialogDismissListener(this));
        }
    }
}

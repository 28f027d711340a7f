/*
 * Opens a full-screen confirmation dialog for deleting the video at a bound row position. The file
 * is looked up from the adapter's list at tap time. The delete text hands the dialog and file to
 * DeleteConfirmClickListener, and the cancel text only dismisses. DialogDismissListener restores
 * the activity's immersive mode whichever way the dialog closes.
 */
package app.ui.screens;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;

import app.model.VideoItem;

import brarimex.lipsync.wombo.R;

public class DeleteDialogClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    /**
     * Row index as of the last bind; DeleteConfirmClickListener also uses it to remove the entry
     * and notify the adapter.
     */
    public final int position;

    public DeleteDialogClickListener(AlbumAdapter adapterRef, int index) {
        this.adapter = adapterRef;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        File fdelete = new File(((VideoItem)this.adapter.videos.get(this.position)).path);
        // If the file at that path no longer exists, no dialog opens and the tap does nothing.
        if (fdelete.exists()) {
            final Dialog dialog = new Dialog(this.adapter.activity);
            View dialogView = this.adapter.activity.getLayoutInflater().inflate(R.layout.hpmagic_dialog_delete_layout, null);
            dialog.setContentView(dialogView);

            TextView txtDelete = dialogView.findViewById(R.id.tv_delete);
            TextView txtCancel = dialogView.findViewById(R.id.tv_cancel);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The transparent dialog fills the screen, without the dim.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // layoutInDisplayCutoutMode exists only from API 28 (P), hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The window extends past its limits and draws into short edge cutouts.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // Any exception while setting these flags is printed, and the dialog is still shown.
            try {
                // hide the navigation bar, immersive sticky
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Together these stop the back key and outside taps from closing the dialog; only its
            // two text buttons can.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            txtDelete.setOnClickListener(new DeleteConfirmClickListener(this, dialog, fdelete));
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // The listener is set after show, but it still runs for both buttons because they
            // dismiss the dialog later.
            dialog.setOnDismissListener(new DialogDismissListener(this));
        }
    }
}

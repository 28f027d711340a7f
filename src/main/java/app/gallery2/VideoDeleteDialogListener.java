/*
 * Opens a full-window confirmation dialog for deleting one album video; nothing happens if the
 * item's file no longer exists. The delete button hands the dialog and file to
 * ConfirmDeleteListener and the cancel button just dismisses. Either way, the
 * DialogDismissListener set here restores immersive mode on the activity. The dialog cannot be
 * closed by the back key or an outside touch, so those two buttons are its only exits.
 */
package app.gallery2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.File;

import app.model.VideoItem;

import brarimex.lipsync.wombo.R;

public class VideoDeleteDialogListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final int position;

    public VideoDeleteDialogListener(AlbumAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The position is the one captured when the row was bound; the item is cast to VideoItem
        // and its path field is used.
        File file = new File(((VideoItem) this.adapter.items.get(this.position)).path);
        if (file.exists()) {
            final Dialog dialog = new Dialog(adapter.activity);
            View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.hpmagic_dialog_delete_layout, null);
            dialog.setContentView(dialogView);
            TextView tv_delete = (TextView) dialogView.findViewById(R.id.tv_delete);
            TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            // A transparent background and a MATCH_PARENT layout make the dialog cover the whole
            // window. Clearing FLAG_DIM_BEHIND turns off dimming.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // FLAG_LAYOUT_NO_LIMITS and the SHORT_EDGES cutout mode let the dialog draw into
                // the display cutout on API 28 and later.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                // The dialog window has its own decor view, so the navigation bar is hidden on it
                // here and again on the activity at dismiss.
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            tv_delete.setOnClickListener(new ConfirmDeleteListener(this, dialog, file));

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            // Set after show but before the user can press either button, so both dismiss paths
            // reach it.
            dialog.setOnDismissListener(new DialogDismissListener(this));
        }
    }
}

package app.gallery2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import app.model.VideoItem;

import brarimex.lipsync.wombo.R;

/**
 * Delete button of an album row. It opens a confirm dialog only if the video file still exists;
 * otherwise the click does nothing.
 */
public class VideoDeleteDialogListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final int position;

    public VideoDeleteDialogListener(AlbumAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        File file = new File(((VideoItem) this.adapter.items.get(this.position)).path);
        if (file.exists()) {
            final Dialog dialog = new Dialog(adapter.activity);
            View dialogView = adapter.activity.getLayoutInflater().inflate(R.layout.hpmagic_dialog_delete_layout, null);
            dialog.setContentView(dialogView);
            TextView tv_delete = (TextView) dialogView.findViewById(R.id.tv_delete);
            TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
            // Transparent background and a -1,-1 (MATCH_PARENT) layout make the dialog cover the
            // whole window. Clearing flag 2 (FLAG_DIM_BEHIND) turns off dimming.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().clearFlags(2);
            if (Build.VERSION.SDK_INT >= 28) {
                // 512 is FLAG_LAYOUT_NO_LIMITS, and a cutout mode of 1 (SHORT_EDGES) lets the
                // dialog draw into the display cutout on API 28 and later.
                dialog.getWindow().setFlags(512, 512);
                dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = 1;
            }
            try {
                dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Back presses and outside taps do not close the dialog, so only the delete and cancel
            // buttons dismiss it.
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
            // This is set after show, but it still runs on either button's dismiss.
            dialog.setOnDismissListener(new DialogDismissListener(this));
        }
    }
}

package app.gallery2;

import android.content.DialogInterface;

/**
 * Restores immersive system UI on the activity window when the delete dialog closes.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final VideoDeleteDialogListener listener;


    public DialogDismissListener(VideoDeleteDialogListener deleteListener) {
        this.listener = deleteListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            // 4098 is SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) plus SYSTEM_UI_FLAG_IMMERSIVE (4096).
            // Failures are printed and not thrown.
            this.listener.adapter.activity.getWindow().getDecorView().setSystemUiVisibility(4098);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

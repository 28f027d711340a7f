package app.mediapicker.adapters;

import android.content.DialogInterface;
import android.view.View;

/**
 * When the delete dialog closes, this reapplies hidden navigation with sticky immersive mode
 * to the activity window. Failures are printed and ignored.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final VideoDeleteDialogListener dialogListener;

    public DialogDismissListener(VideoDeleteDialogListener dialogListener2) {
        dialogListener = dialogListener2;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        try {
            dialogListener.adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

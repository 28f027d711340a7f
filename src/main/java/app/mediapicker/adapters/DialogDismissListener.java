package app.mediapicker.adapters;

import android.content.DialogInterface;

/**
 * When the delete dialog closes, this reapplies hidden navigation with sticky immersive mode
 * (4098) to the activity window. Failures are printed and ignored.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final VideoDeleteDialogListener dialogListener;

    public DialogDismissListener(VideoDeleteDialogListener dialogListener2) {
        dialogListener = dialogListener2;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        try {
            dialogListener.adapter.activity.getWindow().getDecorView().setSystemUiVisibility(4098);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

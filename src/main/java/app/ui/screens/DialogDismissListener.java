package app.ui.screens;

import android.content.DialogInterface;

/**
 * Hides the navigation bar on the activity window again when the delete dialog closes, whichever
 * button closed it.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DeleteDialogClickListener deleteListener;
    public DialogDismissListener(DeleteDialogClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Failures are only printed, so a window problem cannot interrupt the dismiss.
        try {
            // hide the navigation bar again, immersive sticky
            this.deleteListener.adapter.activity.getWindow().getDecorView().setSystemUiVisibility(4098);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

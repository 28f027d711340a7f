/*
 * Runs when the delete dialog closes by either button. It puts the adapter's activity window back
 * into sticky immersive mode with the navigation bar hidden, the same flags the dialog sets on its
 * own window.
 */
package app.gallery2;

import android.content.DialogInterface;
import android.view.View;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final VideoDeleteDialogListener listener;


    public DialogDismissListener(VideoDeleteDialogListener deleteListener) {
        this.listener = deleteListener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            // Failures are printed and not thrown.
            this.listener.adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

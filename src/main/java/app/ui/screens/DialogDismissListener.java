/*
 * After the delete dialog closes, re-applies immersive sticky mode with a hidden navigation bar on
 * the album activity's window. The dialog set these flags only on its own window.
 */
package app.ui.screens;

import android.content.DialogInterface;
import android.view.View;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final DeleteDialogClickListener deleteListener;
    public DialogDismissListener(DeleteDialogClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // hide the navigation bar again, immersive sticky
            this.deleteListener.adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Click listener that dismisses the Dialog held in the given SelectionDialogFragment's dialog
 * field when its view is clicked.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final SelectionDialogFragment dialog;

    @Override
    public final void onClick(View view){
        this.dialog.dialog.dismiss();
    }

    public DismissClickListener(SelectionDialogFragment dialogFragment1) {
        this.dialog = dialogFragment1;
    }
}

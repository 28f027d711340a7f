/*
 * Shows a fresh TextDialogFragment as a child of its owner under the tag "dialog". Any earlier
 * dialog with that tag is removed in the same transaction, so only one is shown.
 */
package app.editor.fragments;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.editor.TextDialogFragment;

public class ShowDialogClickListener implements View.OnClickListener {
    public final AddTextFragment owner;

    public ShowDialogClickListener(AddTextFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DialogFragment newFragment = new TextDialogFragment();
        FragmentManager fragmentManager = owner.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace any dialog that is already shown
        Fragment prev = owner.getChildFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        // Because the transaction is on the back stack, pressing Back pops it, which dismisses
        // this dialog.
        transaction.addToBackStack(null);

        newFragment.show(transaction, "dialog");

    }

}

package app.editor.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.editor.TextDialogFragment;

public class ShowDialogClickListener implements View.OnClickListener {
    public final AddTextFragment owner;

    public ShowDialogClickListener(AddTextFragment owner) {

        this.owner = owner;
    }

    /**
     * Shows a new TextDialogFragment under the tag "dialog". The lookup below uses the same tag,
     * so an earlier dialog added here is found by it.
     */
    @Override
    public void onClick(View v) {
        b.n.a.c_2 newFragment = new TextDialogFragment();
        b.n.a.k_2 fragmentManager = (b.n.a.k_2) owner.i();
        b.n.a.a_2 transaction = new b.n.a.a_2(fragmentManager);
        // replace any dialog that is already shown
        Fragment prev = owner.i().b("dialog");
        if (prev != null) {
            transaction.h(prev);
        }
        transaction.c(null);

        newFragment.e0 = false;
        newFragment.f0 = true;
        transaction.g(0, newFragment, "dialog", 1);
        newFragment.d0 = false;
        newFragment.b0 = transaction.l();

    }

}

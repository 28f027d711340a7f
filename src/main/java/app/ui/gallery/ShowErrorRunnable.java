/*
 * Handles a failed item request for jpFACEAllVideoFragment by making the loading animation visible
 * and logging the exception message under the tag GetItemError.
 */
package app.ui.gallery;

import android.util.Log;
import android.view.View;

import java.io.IOException;

import brarimex.lipsync.wombo.hpface.jpFACEAllVideoFragment;

public class ShowErrorRunnable implements Runnable {
    public final jpFACEAllVideoFragment.ItemsCallback owner;
    public final IOException exception;

    public ShowErrorRunnable(jpFACEAllVideoFragment.ItemsCallback owner, IOException e) {
        this.owner = owner;
        this.exception = e;
    }

    @Override
    public void run() {
        // The animation is shown, not hidden, so the screen keeps its loading look after an error.
        owner.fragment.loadingAnimation.setVisibility(View.VISIBLE);
        Log.d("GetItemError", "run: " + exception.getMessage());
    }
}

package app.ui.gallery;

import android.view.View;

/**
 * A click on a template row's picture or apply button, with the row's position.
 */
public interface VideoClickListener {
    void onVideoClick(View view, int position);
}

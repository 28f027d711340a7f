/*
 * Click handler that ignores its adapter argument and does nothing on click.
 */
package app.gallery2;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(VideoAdapter videoAdapter) {
    }

    @Override
    public void onClick(View view) {
    }
}

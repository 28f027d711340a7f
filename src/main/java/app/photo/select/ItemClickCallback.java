/*
 * Lets adapters and listeners report a tapped view and its data item to the screen.
 */
package app.photo.select;

import android.view.View;

public interface ItemClickCallback {
    void onItemClick(View v, Object data);
}

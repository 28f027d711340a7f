/*
 * Callback through which adapters report a tapped view and its item.
 */
package app.mediapicker.adapters;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, Object item);
}

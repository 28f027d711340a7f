/*
 * Forwards a tap on a colour row to the adapter's listener, using the holder's adapter position at
 * click time to pick the colour.
 */
package app.editor;

import android.view.View;

public class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter.ColorHolder holder;
    private final ColorAdapter adapter;

    public ColorClickListener(ColorAdapter.ColorHolder holder, ColorAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onColorSelected(adapter.colors.get(holder.getAdapterPosition()));
        }
    }
}

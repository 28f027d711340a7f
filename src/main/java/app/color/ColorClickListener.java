/*
 * Reports a tapped palette swatch by reading the holder's current adapter position, taking that
 * entry from the adapter's colors list and passing the color int to colorListener, or doing
 * nothing when colorListener is null.
 */
package app.color;

import android.view.View;

public class ColorClickListener implements View.OnClickListener {

    public final ColorPickerAdapter.ColorViewHolder holder;
    public final ColorPickerAdapter adapter;

    @Override
    public void onClick(View view) {
        if (adapter.colorListener != null) {
            adapter.colorListener.onColorSelected(adapter.colors.get(holder.getAdapterPosition()));
        }
    }

    public ColorClickListener(ColorPickerAdapter.ColorViewHolder holder, ColorPickerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}

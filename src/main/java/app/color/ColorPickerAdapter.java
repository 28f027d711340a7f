/*
 * Supplies a fixed swatch palette to a RecyclerView and reports taps on it. The constructor
 * resolves 56 color resources to ARGB ints once, in hue-major order. onCreateViewHolder inflates
 * one item layout per holder, and onBindViewHolder paints the holder's circle with the color at
 * that position. Each holder's ColorClickListener reads the same colors list at tap time and hands
 * the chosen int to colorListener. The colors list is the only data shared by binding, counting
 * and click handling.
 */
package app.color;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import brarimex.lipsync.wombo.R;

public class ColorPickerAdapter extends RecyclerView.Adapter {

    /**
     * Public and mutable: getItemCount, binding and the click listener all read it, so after any
     * change the adapter must be notified to keep rows and taps consistent.
     */
    public List<Integer> colors;
    /**
     * May be null; ColorClickListener checks it before each call, so taps are ignored until a
     * listener is assigned.
     */
    public OnColorSelectedListener colorListener;

    /**
     * Fills 14 hues with 4 shades each (5, 10, 15, 20), so index = hue * 4 + shade; for example,
     * index 5 is hue 1 (red), shade 1, which is red10. The ints are resolved with the given
     * context at construction, so a later theme or configuration change does not update them.
     */
    public ColorPickerAdapter(Context context) {
        this.colors = new ArrayList<>();

        colors.add(ContextCompat.getColor(context, R.color.grey5));
        colors.add(ContextCompat.getColor(context, R.color.grey10));
        colors.add(ContextCompat.getColor(context, R.color.grey15));
        colors.add(ContextCompat.getColor(context, R.color.grey20));

        colors.add(ContextCompat.getColor(context, R.color.red5));
        colors.add(ContextCompat.getColor(context, R.color.red10));
        colors.add(ContextCompat.getColor(context, R.color.red15));
        colors.add(ContextCompat.getColor(context, R.color.red20));

        colors.add(ContextCompat.getColor(context, R.color.orange5));
        colors.add(ContextCompat.getColor(context, R.color.orange10));
        colors.add(ContextCompat.getColor(context, R.color.orange15));
        colors.add(ContextCompat.getColor(context, R.color.orange20));

        colors.add(ContextCompat.getColor(context, R.color.yellow5));
        colors.add(ContextCompat.getColor(context, R.color.yellow10));
        colors.add(ContextCompat.getColor(context, R.color.yellow15));
        colors.add(ContextCompat.getColor(context, R.color.yellow20));

        colors.add(ContextCompat.getColor(context, R.color.lime5));
        colors.add(ContextCompat.getColor(context, R.color.lime10));
        colors.add(ContextCompat.getColor(context, R.color.lime15));
        colors.add(ContextCompat.getColor(context, R.color.lime20));

        colors.add(ContextCompat.getColor(context, R.color.green5));
        colors.add(ContextCompat.getColor(context, R.color.green10));
        colors.add(ContextCompat.getColor(context, R.color.green15));
        colors.add(ContextCompat.getColor(context, R.color.green20));

        colors.add(ContextCompat.getColor(context, R.color.aquamarine5));
        colors.add(ContextCompat.getColor(context, R.color.aquamarine10));
        colors.add(ContextCompat.getColor(context, R.color.aquamarine15));
        colors.add(ContextCompat.getColor(context, R.color.aquamarine20));

        colors.add(ContextCompat.getColor(context, R.color.cyne5));
        colors.add(ContextCompat.getColor(context, R.color.cyne10));
        colors.add(ContextCompat.getColor(context, R.color.cyne15));
        colors.add(ContextCompat.getColor(context, R.color.cyne20));

        colors.add(ContextCompat.getColor(context, R.color.skyblue5));
        colors.add(ContextCompat.getColor(context, R.color.skyblue10));
        colors.add(ContextCompat.getColor(context, R.color.skyblue15));
        colors.add(ContextCompat.getColor(context, R.color.skyblue20));

        colors.add(ContextCompat.getColor(context, R.color.blue5));
        colors.add(ContextCompat.getColor(context, R.color.blue10));
        colors.add(ContextCompat.getColor(context, R.color.blue15));
        colors.add(ContextCompat.getColor(context, R.color.blue20));

        colors.add(ContextCompat.getColor(context, R.color.purple5));
        colors.add(ContextCompat.getColor(context, R.color.purple10));
        colors.add(ContextCompat.getColor(context, R.color.purple15));
        colors.add(ContextCompat.getColor(context, R.color.purple20));

        colors.add(ContextCompat.getColor(context, R.color.orchid5));
        colors.add(ContextCompat.getColor(context, R.color.orchid10));
        colors.add(ContextCompat.getColor(context, R.color.orchid15));
        colors.add(ContextCompat.getColor(context, R.color.orchid20));

        colors.add(ContextCompat.getColor(context, R.color.pink5));
        colors.add(ContextCompat.getColor(context, R.color.pink10));
        colors.add(ContextCompat.getColor(context, R.color.pink15));
        colors.add(ContextCompat.getColor(context, R.color.pink20));

        colors.add(ContextCompat.getColor(context, R.color.violet5));
        colors.add(ContextCompat.getColor(context, R.color.violet10));
        colors.add(ContextCompat.getColor(context, R.color.violet15));
        colors.add(ContextCompat.getColor(context, R.color.violet20));

        LayoutInflater.from(context);
        LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context and attachToRoot false, because RecyclerView attaches
        // the returned item view itself.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View convertedView = inflater.inflate(R.layout.hpmaincolor, viewGroup, false);
        return new ColorViewHolder(convertedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        // The position is the adapter index, so it maps directly into colors; the cast holds
        // because onCreateViewHolder only creates ColorViewHolder.
        colorViewHolder.colorView.setBackgroundColor(colors.get(position));
    }

    @Override
    public int getItemCount() {
        // This is 56 with the constructor's palette, and it follows any later edits to colors.
        return colors.size();
    }

    /**
     * Receives the color as an ARGB int, not as its palette index.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * A non-static inner class, so it can pass the enclosing adapter to its click listener.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_view);
            // The listener is attached once per holder, not on each bind; it resolves the position
            // at tap time, so a recycled holder still reports the color it currently shows.
            itemView.setOnClickListener(new ColorClickListener(this, ColorPickerAdapter.this));
        }

    }

}

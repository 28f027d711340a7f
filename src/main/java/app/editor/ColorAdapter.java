/*
 * Supplies a RecyclerView with a fixed palette of 56 colour ints resolved once in the constructor:
 * four greys, then four shades for each of thirteen hues. Each row is a circular image view whose
 * background is the colour at its position. Every holder gets a ColorClickListener that looks up
 * the clicked colour by position and passes it to the adapter's optional OnColorSelectedListener.
 * The list order therefore defines both what is drawn and what is reported.
 */
package app.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import common.text.StringHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

import brarimex.lipsync.wombo.R;

public class ColorAdapter extends RecyclerView.Adapter {
    /**
     * Built once in the constructor; position i in the list is row i on screen and the value
     * reported on click, so changing it without notifying the adapter makes rows and reported
     * colours disagree.
     */
    public List<Integer> colors;
    /**
     * May stay null, in which case ColorClickListener drops taps.
     */
    public ColorAdapter.OnColorSelectedListener listener;

    /**
     * Receives a resolved colour int as stored in colors, not a resource id.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorAdapter(Context context) {
        // ContextCompat.getColor turns each resource id into its final colour int using the given
        // context.
        List<Integer> _colors = new ArrayList<>();
        // Fill order: the four greys come first (positions 0 to 3), then each hue adds four
        // shades, so red starts at position 4 and violet ends at position 55.
        _colors.add(ContextCompat.getColor(context, R.color.grey5));
        _colors.add(ContextCompat.getColor(context, R.color.grey10));
        _colors.add(ContextCompat.getColor(context, R.color.grey15));
        _colors.add(ContextCompat.getColor(context, R.color.grey20));

        _colors.add(ContextCompat.getColor(context, R.color.red5));
        _colors.add(ContextCompat.getColor(context, R.color.red10));
        _colors.add(ContextCompat.getColor(context, R.color.red15));
        _colors.add(ContextCompat.getColor(context, R.color.red20));
        _colors.add(ContextCompat.getColor(context, R.color.orange5));
        _colors.add(ContextCompat.getColor(context, R.color.orange10));
        _colors.add(ContextCompat.getColor(context, R.color.orange15));
        _colors.add(ContextCompat.getColor(context, R.color.orange20));
        _colors.add(ContextCompat.getColor(context, R.color.yellow5));
        _colors.add(ContextCompat.getColor(context, R.color.yellow10));
        _colors.add(ContextCompat.getColor(context, R.color.yellow15));
        _colors.add(ContextCompat.getColor(context, R.color.yellow20));
        _colors.add(ContextCompat.getColor(context, R.color.lime5));
        _colors.add(ContextCompat.getColor(context, R.color.lime10));
        _colors.add(ContextCompat.getColor(context, R.color.lime15));
        _colors.add(ContextCompat.getColor(context, R.color.lime20));
        _colors.add(ContextCompat.getColor(context, R.color.green5));
        _colors.add(ContextCompat.getColor(context, R.color.green10));
        _colors.add(ContextCompat.getColor(context, R.color.green15));
        _colors.add(ContextCompat.getColor(context, R.color.green20));
        _colors.add(ContextCompat.getColor(context, R.color.aquamarine5));
        _colors.add(ContextCompat.getColor(context, R.color.aquamarine10));
        _colors.add(ContextCompat.getColor(context, R.color.aquamarine15));
        _colors.add(ContextCompat.getColor(context, R.color.aquamarine20));
        _colors.add(ContextCompat.getColor(context, R.color.cyne5));
        _colors.add(ContextCompat.getColor(context, R.color.cyne10));
        _colors.add(ContextCompat.getColor(context, R.color.cyne15));
        _colors.add(ContextCompat.getColor(context, R.color.cyne20));
        _colors.add(ContextCompat.getColor(context, R.color.skyblue5));
        _colors.add(ContextCompat.getColor(context, R.color.skyblue10));
        _colors.add(ContextCompat.getColor(context, R.color.skyblue15));
        _colors.add(ContextCompat.getColor(context, R.color.skyblue20));
        _colors.add(ContextCompat.getColor(context, R.color.blue5));
        _colors.add(ContextCompat.getColor(context, R.color.blue10));
        _colors.add(ContextCompat.getColor(context, R.color.blue15));
        _colors.add(ContextCompat.getColor(context, R.color.blue20));
        _colors.add(ContextCompat.getColor(context, R.color.purple5));
        _colors.add(ContextCompat.getColor(context, R.color.purple10));
        _colors.add(ContextCompat.getColor(context, R.color.purple15));
        _colors.add(ContextCompat.getColor(context, R.color.purple20));
        _colors.add(ContextCompat.getColor(context, R.color.orchid5));
        _colors.add(ContextCompat.getColor(context, R.color.orchid10));
        _colors.add(ContextCompat.getColor(context, R.color.orchid15));
        _colors.add(ContextCompat.getColor(context, R.color.orchid20));
        _colors.add(ContextCompat.getColor(context, R.color.pink5));
        _colors.add(ContextCompat.getColor(context, R.color.pink10));
        _colors.add(ContextCompat.getColor(context, R.color.pink15));
        _colors.add(ContextCompat.getColor(context, R.color.pink20));
        _colors.add(ContextCompat.getColor(context, R.color.violet5));
        _colors.add(ContextCompat.getColor(context, R.color.violet10));
        _colors.add(ContextCompat.getColor(context, R.color.violet15));
        _colors.add(ContextCompat.getColor(context, R.color.violet20));
        LayoutInflater.from(context);
        colors = _colors;

        LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Always 56, since nothing outside the constructor adds to the list.
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder creating only ColorHolder instances.
        ColorHolder colorHolder = (ColorHolder) holder;
        // Rebinding only changes the background, so a recycled holder keeps its click listener and
        // shows the new row's colour.
        colorHolder.colorView.setBackgroundColor(colors.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return new ColorHolder(StringHelper.inflate(parent, R.layout.hpmaincolor1, parent, false));
    }


    /**
     * Inner rather than static so it can hand the enclosing adapter to its click listener.
     */
    public class ColorHolder extends RecyclerView.ViewHolder {

        public CircleImageView colorView;

        public ColorHolder(View itemView) {
            super(itemView);
            // The layout must contain a CircleImageView with this id, because onBindViewHolder
            // writes to it on every bind.
            colorView = itemView.findViewById(R.id.color_view);
            // One listener is created per holder, not per bind; it reads the holder's position at
            // click time, so a recycled holder reports its current row.
            itemView.setOnClickListener(new ColorClickListener(this, ColorAdapter.this));
        }
    }

}

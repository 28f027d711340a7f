package app.qualetra;

import android.view.View;

import brarimex.lipsync.wombo.R;

/**
 * Toggles the heart icon of a row.
 */
public class LikeClickListener implements View.OnClickListener {

    public final EffectFragment.EffectAdapter holder;
    public final EffectFragment.EffectAdapter.EffectViewHolder viewHolder;

    /**
     * Constructor.
     *
     * @param holder the adapter where the listener should be placed
     */
    public LikeClickListener(EffectFragment.EffectAdapter holder, EffectFragment.EffectAdapter.EffectViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {

        // The counter lives on the adapter, so every row shares one toggle state, which only moves
        // between 0 and 1.
        if (holder.lastPosition == 0) {
            viewHolder.likeButton.setImageResource(R.drawable.heart1);
            holder.lastPosition = holder.lastPosition + 1;
        } else {
            viewHolder.likeButton.setImageResource(R.drawable.heart);
            holder.lastPosition = holder.lastPosition - 1;
        }
    }
}

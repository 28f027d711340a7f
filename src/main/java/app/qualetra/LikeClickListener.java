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

        // The toggle state is kept on the row's own like button, so each row toggles independently.
        if (!viewHolder.likeButton.isSelected()) {
            viewHolder.likeButton.setImageResource(R.drawable.heart1);
            viewHolder.likeButton.setSelected(true);
        } else {
            viewHolder.likeButton.setImageResource(R.drawable.heart);
            viewHolder.likeButton.setSelected(false);
        }
    }
}

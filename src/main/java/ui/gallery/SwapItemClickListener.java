/*
 * Handles thumbnail clicks by calling editImage on the swap-and-edit activity with the position
 * captured when the listener was created.
 */
package ui.gallery;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicSwapAndEditActivity;

public class SwapItemClickListener implements View.OnClickListener {
    public final SwapAdapter owner;
    public final int position;

    public SwapItemClickListener(SwapAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((jpMagicSwapAndEditActivity) owner.listener).editImage(position);
    }
}

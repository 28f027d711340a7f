/*
 * Handles clicks on an item's corner button by asking the swap-and-edit activity to edit the image
 * at the position captured when the item was bound.
 */
package ui.gallery;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicSwapAndEditActivity;

public class SwapButtonClickListener implements View.OnClickListener {
    public final SwapAdapter owner;
    public final int position;

    public SwapButtonClickListener(SwapAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((jpMagicSwapAndEditActivity) owner.listener).editImage(position);
    }
}

/*
 * Handles a long press by starting a drag of its item's holder through the swap-and-edit
 * activity's drag helper, and then pointing the activity's static imageList at the adapter's list.
 * It returns false, so the long click is not reported as consumed.
 */
package ui.gallery;

import android.view.View;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicSwapAndEditActivity;

public final class SwapLongClickListener implements View.OnLongClickListener {
  public SwapLongClickListener(SwapAdapter swapAdapter, SwapAdapter.SwapViewHolder swapViewHolder) {
    this.adapter = swapAdapter;
    this.holder = swapViewHolder;
  }

  @Override // android.view.View.OnLongClickListener
  public final boolean onLongClick(View view) {
    jpMagicSwapAndEditActivity activity = (jpMagicSwapAndEditActivity) adapter.touchHelper;
    try {
      activity.dragHelper.startDrag(holder);
      jpMagicSwapAndEditActivity.imageList = activity.swapAdapter.items;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public final SwapAdapter adapter;
  public final SwapAdapter.SwapViewHolder holder;
}

/*
 * Lists filter thumbnails from an int array, loading each one with Glide into its cell, and makes
 * the adapter itself the click listener of every cell. A click maps the cell's adapter position to
 * an overlay on the editor of the FilterFragment behind the listener. Position 0 clears the
 * overlay, and later positions pick an overlay id from the fragment's first item. The RecyclerView
 * captured in onAttachedToRecyclerView is what turns a clicked view back into a position.
 */
package ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.editor.fragments.FilterFragment;

import brarimex.lipsync.wombo.R;

public class FilterAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  public int[] filters;
  public RecyclerView recyclerView;
  public FilterSelectListener listener;

  public Context context;


  public FilterAdapter(Context context,int[] filters, FilterSelectListener listener) {
    this.filters = filters;
    this.listener = listener;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return inflateHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    FilterViewHolder filterViewHolder = (FilterViewHolder) viewHolder;
    int[] filterArray = this.filters;
    // Glide receives each int as its load model, which it treats as a resource id; the same int is
    // stored on the holder as selectedColor.
    int filter = filterArray[i];
    Context context = this.context;
    filterViewHolder.selectedColor =filter;
    Glide.with(context).load(filterViewHolder.selectedColor).into(filterViewHolder.thumb);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    // onClick depends on this being set, because it asks this RecyclerView for the clicked view's
    // adapter position.
    this.recyclerView = recyclerView;
  }

  @Override
  public int getItemCount() {
    return this.filters.length;
  }


  @Override // android.view.View.OnClickListener
  public void onClick(View view) {
    FilterSelectListener filterSelectListener = this.listener;
    int position = this.recyclerView.getChildAdapterPosition(view);
    // The listener must be a FilterFragment.FilterSelectHandler. Its fragment supplies both the
    // editor and the list whose first item holds the overlay ids.
    FilterFragment.FilterSelectHandler filterClickHandler = (FilterFragment.FilterSelectHandler) filterSelectListener;
    // Position 0 and negative results set transparent. Positive positions index the first fragment
    // item's overlays (iconIds); an index out of range throws and only prints a trace.
    if (position > 0) {
      try {
        // Example: a click at position 2 applies iconIds[2] of items.get(0). The overlay index
        // equals the cell position, not the position minus one.
        filterClickHandler.fragment.editor.setOverlayImage(filterClickHandler.fragment.items.get(0).iconIds[position]);
      } catch (Exception e) {
        try {
          e.printStackTrace();
        } catch (Exception e2) {
          e2.printStackTrace();
        }
      }
    } else {
        filterClickHandler.fragment.editor.setOverlayImage(android.R.color.transparent);
    }

  }

  public FilterViewHolder inflateHolder(ViewGroup viewGroup) {
    // Inflating with a null parent means the layout params on the XML root are not applied to the
    // cell.
    View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hpmagic_item_recycler_filter_florance, null);
    FilterViewHolder filterViewHolder = new FilterViewHolder(inflate);
    // Every cell shares this adapter as its click listener, and onClick tells cells apart only by
    // their adapter position.
    inflate.setOnClickListener(this);
    return filterViewHolder;
  }

  public static class FilterViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the filter int from the most recent bind; it is not read back from the view.
     */
    public int selectedColor ;
    public ImageView thumb;

    public FilterViewHolder(View view) {
      super(view);
      this.thumb = view.findViewById(R.id.iv_image_recycler);
      ImageView alphaView = (ImageView) view.findViewById(R.id.iv_image_alpha);
    }
  }

  public interface FilterSelectListener {
  }

}

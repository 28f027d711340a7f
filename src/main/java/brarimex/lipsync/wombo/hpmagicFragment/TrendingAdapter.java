/*
 * Binds each VideoEntry into a cell inflated from hpmagic_item_list and reads AppStorage.cachedIds
 * again on every bind, so the badge shows whatever the stored id set holds at that moment. One
 * click listener serves every cell and receives only the thumbnail view; the adapter attaches no
 * position or tag to it.
 */
package brarimex.lipsync.wombo.hpmagicFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import app.ads.AppStorage;
import app.data.model.VideoEntry;

import brarimex.lipsync.wombo.R;

/**
 * The mbit tab's trending themes: thumbnail, name and the NEW badge, shown while the theme's id
 * is in AppStorage.cachedIds (jpMagicTheme2Activity refreshes this list after it removes one). A
 * tapped thumbnail goes to clickListener.
 */
public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference: getItemCount and binding read this list directly, so changes to it appear
     * only after a notify call.
     */
    public List<VideoEntry> items;
    /**
     * May be null, as in jpmagicMainFragment's placeholder adapter; taps on thumbnails then do
     * nothing.
     */
    public View.OnClickListener clickListener;

    public TrendingAdapter(List<VideoEntry> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    public static class ThemeHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView nameText, newBadge;

        public ThemeHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.imgThumb);
            nameText = view.findViewById(R.id.txtName);
            newBadge = view.findViewById(R.id.txtNew);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hpmagic_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeHolder themeHolder = (ThemeHolder) holder;
        VideoEntry entry = items.get(position);
        // Visibility is set both ways on every bind because holders are recycled; setting only
        // VISIBLE would leave a stale badge on a reused cell.
        themeHolder.newBadge.setVisibility(AppStorage.cachedIds.contains(entry.getId()) ? View.VISIBLE : View.GONE);
        themeHolder.nameText.setText(entry.getFilterName());
        // Glide keyed on the ImageView replaces any pending load when the cell is rebound;
        // defaultbg shows until the thumbnail arrives.
        Glide.with(themeHolder.thumb).load(entry.getThumbnailUrl()).placeholder(R.drawable.defaultbg).into(themeHolder.thumb);
        themeHolder.thumb.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Feeds a RecyclerView with template videos and puts a banner ad row after every adInterval
 * videos, mapping each list position back to an item index. Each video row loads its thumbnail
 * through Glide, shows a random view count and a favourite icon read from FavouriteStore. Tapping
 * the thumbnail or the apply button passes the item index to VideoClickListener. Tapping the
 * favourite icon toggles the item in the stored favourites, in the static
 * FavouriteStore.favouriteList and in FavouriteVideoFragment's adapter, then rebinds every row.
 */
package app.ui.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Random;

import app.ads.BannerAds;
import brarimex.lipsync.wombo.R;

public class EditSelectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Number of videos per ad; the row count, the view type and the index mapping all read this
     * field.
     */
    public int adInterval = 3;
    /**
     * Filled by the constructor with addAll, so items added to the caller's list later don't
     * appear here.
     */
    public ArrayList<VideoItem> items = new ArrayList<>();
    public VideoClickListener listener;

    /**
     * This instance loads, saves and removes favourite lists, while the per-title favourite flags
     * go through FavouriteStore's static methods.
     */
    public FavouriteStore favourites;

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title, views;
        public ImageView thumbnail, favouriteIcon;
        public Button applyButton;
        public ProgressBar loadingView;
        public RelativeLayout thumbnailLayout;

        public VideoViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txttitle);
            favouriteIcon = view.findViewById(R.id.imgfavourite);
            thumbnail = view.findViewById(R.id.mainimage);
            loadingView = view.findViewById(R.id.loading_view);
            applyButton = (Button) view.findViewById(R.id.btnapply);
            views = (TextView) view.findViewById(R.id.txtviews);
            thumbnailLayout = (RelativeLayout) view.findViewById(R.id.imglayi);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            adContainer = view.findViewById(R.id.llAdview);
        }
    }

    public EditSelectAdapter(Context context, ArrayList<VideoItem> items, VideoClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items.addAll(items);
        favourites = new FavouriteStore();
    }


    @Override
    public int getItemCount() {
        // Adds one ad row after each full group of adInterval videos, but only when another video
        // follows, so the list never ends on an ad. For example, 7 videos with an interval of 3
        // give 7 + 6/3 = 9 rows, with ads at positions 3 and 7. An empty list gives zero.
        return items.isEmpty() ? 0 : items.size() + (items.size() - 1) / adInterval;
    }

    // every (adInterval + 1)-th row is an ad
    @Override
    public int getItemViewType(int position) {
        // Type 1 is an ad and type 0 a video; onCreateViewHolder and onBindViewHolder branch on
        // the same values.
        return position % (adInterval + 1) == adInterval ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) != 0) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            BannerAds.showAd(context, adViewHolder.adContainer);
        } else {
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            // Subtracts the ads above this row. For example, with an interval of 3, position 6 has
            // 6/4 = 1 ad above it, so it shows item 5.
            final int index = position - position / (adInterval + 1);
            int min = 100;
            int max = 1000;
            Random r = new Random();
            // A new random number from 100 to 999 on every bind, so the count changes when a row
            // scrolls back into view.
            int random = r.nextInt(max - min) + min;

            videoHolder.views.setText(String.valueOf(random) + ".k");
            VideoItem item = items.get(index);
            videoHolder.title.setText(item.title);
            videoHolder.loadingView.setVisibility(View.VISIBLE);
            // The thumbnail URL is the item's thumb with ".png" appended.
            RequestBuilder<Drawable> request = Glide.with(context).load(item.thumb + ".png");
            request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On failure the spinner stays visible. Both callbacks return false, so Glide
                    // still applies its own result or error handling to the target.
                    videoHolder.loadingView.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                 DataSource dataSource, boolean isFirstResource) {
                    videoHolder.loadingView.setVisibility(View.GONE);
                    return false;
                }
            });
            request.into(videoHolder.thumbnail);
            videoHolder.thumbnail.setClipToOutline(true);
            videoHolder.thumbnailLayout.setClipToOutline(true);
            videoHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onVideoClick(view, index);
                }
            });
            String title = items.get(index).title;
            // The icon follows the per-title flag in FavouriteStore, not the item's favourite
            // field.
            if (FavouriteStore.isFavourite(context, title)) {
                Glide.with(context).load(R.drawable.ic_favourite).into(videoHolder.favouriteIcon);
            } else {
                Glide.with(context).load(R.drawable.ic_unfavourite).into(videoHolder.favouriteIcon);
            }
            videoHolder.applyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onVideoClick(view, index);
                }
            });

            videoHolder.favouriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the stored flag when the icon is tapped rather than when the row was
                    // bound.
                    String title = items.get(index).title;
                    boolean isFavourite = FavouriteStore.isFavourite(context, title);
                    if (!isFavourite) {
                        VideoItem item = items.get(index);
                        item.favourite = true;
                        items.set(index, item);
                        // A null list from storage is replaced by a new one. Either way the item
                        // is appended and the whole list is saved, so the two branches differ only
                        // in creating the list.
                        ArrayList<VideoItem> favItems = favourites.getFavourites(context);
                        if (favItems == null) {
                            favItems = new ArrayList<>();
                            favItems.add(items.get(index));
                        } else {
                            favItems.add(items.get(index));
                        }
                        favourites.saveFavourites(context, favItems);
                        // FavouriteVideoFragment.favouriteAdapter is used directly and must be set
                        // before a favourite is toggled; if it is null, the next call throws
                        // NullPointerException.
                        FavouriteStore.favouriteList.add(item);

                        FavouriteVideoFragment.favouriteAdapter.notifyDataSetChanged();

                        Glide.with(context).load(R.drawable.ic_favourite).into(videoHolder.favouriteIcon);
                        isFavourite = true;
                    } else {
                        VideoItem item = items.get(index);
                        item.favourite = false;
                        items.set(index, item);
                        FavouriteStore.favouriteList.remove(item);

                        favourites.removeFavourite(context, items.get(index));
                        FavouriteVideoFragment.favouriteAdapter.notifyDataSetChanged();

                        Glide.with(context).load(R.drawable.ic_unfavourite).into(videoHolder.favouriteIcon);
                        isFavourite = false;
                    }
                    // The per-title flag is written after both lists change, and it decides which
                    // icon shows on the next bind.
                    FavouriteStore.setFavourite(context, items.get(index).title, isFavourite);

                    // Rebinds every row, so the tapped row shows its new icon from the stored
                    // flag.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 1 inflates the ad container and type 0 the video card.
        if (viewType != 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hpcard_native_express_ad_container, parent, false);
            return new AdViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hpcom_edit_selectv_adapter, parent, false);
            return new VideoViewHolder(view);
        }
    }

}

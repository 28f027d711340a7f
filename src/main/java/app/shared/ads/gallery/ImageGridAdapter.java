/*
 * Shows one picture per path in a grid. The count and items come straight from paths. Each cell
 * reuses the recycled ImageView when one is offered, is given the cell size and padding, and then
 * gets its path from Glide.
 */
package app.shared.ads.gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * A grid of pictures from their file paths, each in a cell of the given size and padding.
 */
public class ImageGridAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<String> paths;
    public int width, height, padding;

    public ImageGridAdapter(Activity activity, ArrayList<String> paths, int width, int height, int padding) {
        this.activity = activity;
        this.paths = paths;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not an ImageView is not used, and a new one is built.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // The size is set on every call, so a reused cell also takes this adapter's width and
        // height.
        image.setLayoutParams(new AbsListView.LayoutParams(width, height));
        image.setPadding(padding, padding, padding, padding);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide ties the load to the activity's lifecycle. Loading into a reused ImageView
        // replaces the request it had before.
        Glide.with(activity).load(paths.get(position)).into(image);
        return image;
    }
}

/*
 * Feeds a grid one square ImageView per ImageItem, loading each item's path with Glide. The size
 * field sets both the width and height of every cell. Each item's own id serves as its row id.
 */
package app.magic.video.ui.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.magic.video.ui.gallery.model.ImageItem;

/**
 * The gallery's photo grid: square cells of the given side, each showing one photo.
 */
public class ImageAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ImageItem> items;
    public int size;

    public ImageAdapter(Context context, ArrayList<ImageItem> items, int size) {
        this.context = context;
        this.items = items;
        this.size = size;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps the size and crop set when it was first built, so only new cells
        // need them.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide ties the request to the view, so a new load into a reused cell replaces the one
        // still pending for it.
        Glide.with(context).load(items.get(position).path).into(imageView);
        return imageView;
    }
}

/*
 * Feeds a list view one text row per album, showing the album's bucketName. Rows use the
 * platform's one-line list layout, and a row's position doubles as its id.
 */
package app.magic.video.ui.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.magic.video.ui.gallery.model.AlbumItem;

/**
 * The gallery's folder list: one row with the folder name per album.
 */
public class AlbumAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<AlbumItem> items;

    public AlbumAdapter(Context context, ArrayList<AlbumItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView, which index items directly, are
        // never asked for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the cast below holds for
            // new and recycled rows alike.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(items.get(position).bucketName);
        return convertView;
    }
}

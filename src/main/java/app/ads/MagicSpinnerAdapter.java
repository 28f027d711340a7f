/*
 * Spinner adapter that lists the image buckets held by the application object, one row per key of
 * imagesByBucket, each labelled with the bucketName of that bucket's first image. Building it also
 * makes the first key the application's currentBucketId. The key list is copied once at
 * construction, so buckets added later appear only in a newly built adapter.
 */
package app.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class MagicSpinnerAdapter extends BaseAdapter {

    /**
     * Read when the adapter is created, before the constructor body runs.
     */
    public jpMagicMyApplication application = jpMagicMyApplication.instance;

    public ArrayList keys = new ArrayList<>();
    public LayoutInflater inflater;


    /**
     * With imagesByBucket empty, keys stays empty and no bucket is made current. Otherwise the
     * first key in keySet order becomes the current bucket.
     */
    public MagicSpinnerAdapter(Activity activity) {
        if (!application.imagesByBucket.isEmpty()) {
            keys = new ArrayList<String>(application.imagesByBucket.keySet());
        }
        if (!keys.isEmpty()) {
            application.currentBucketId = (String) keys.get(0);
        }
        inflater = LayoutInflater.from(activity);
        if (!application.imagesByBucket.isEmpty()) {
            keys = new ArrayList<String>(application.imagesByBucket.keySet());
        }
        if (!keys.isEmpty()) {
            application.currentBucketId = (String) keys.get(0);
        }
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the key; the key for a row is keys.get(position).
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; convertView is not reused.
        final View mView = inflater.inflate(R.layout.hpsimple_spinner_item, null);
        final String key = (String) keys.get(position);

        TextView t = mView.findViewById(R.id.sp);
        // Each bucket must hold at least one image, since an empty list throws here.
        t.setText(application.getImagesForBucket(key).get(0).bucketName);
        // A TextView must be selected for marquee scrolling to run.
        t.setSelected(true);
        return mView;
    }

}

/*
 * Shows a list of images in a three-column grid through an ImageAdapter, and lets callers swap the
 * list later with setImages. onCreate caches the activity used for the layout manager and adapter.
 */
package app.editor.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.gallery.ImageAdapter;
import app.model.ImageItem;

import java.util.ArrayList;

public class ImageFragment extends Fragment {
    public Activity activity;
    public ImageAdapter adapter;
    public ImageAdapter.ImageAdapterListener listener;
    public RecyclerView recyclerView;
    public ArrayList<ImageItem> images = new ArrayList<>();

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(brarimex.lipsync.wombo.R.layout.hpmagic_fragment_image, viewGroup, false);
        this.recyclerView = inflate.findViewById(brarimex.lipsync.wombo.R.id.rv_fr_image);
        // A span count of 3 gives three columns.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 3));
        this.adapter = new ImageAdapter(this.images, this.activity, this.listener);
        this.recyclerView.setAdapter(this.adapter);
        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getActivity();
    }

    /** True while an album's photos are shown, so the title can lead back to the album list. */
    public boolean canGoBack() {
        // Returns whether the fragment is currently added to an activity.
        return isAdded();
    }

    /**
     * Only valid after onCreateView, since adapter is null until then. The fragment and adapter
     * end up sharing the same list object.
     */
    public void setImages(ArrayList<ImageItem> arrayList) {
        this.images = arrayList;
        this.adapter.files = arrayList;
        this.adapter.notifyDataSetChanged();
    }
}

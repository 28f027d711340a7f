/*
 * Editor panel listing filter thumbnails in a horizontal strip. onCreate caches the hosting editor
 * activity. onCreateView builds a FilterAdapter over filterIcons with a FilterSelectHandler as its
 * selection listener, and separately fills items with one FilterItem holding the overlay icon ids.
 * showSelf hides the fragment with a closing transition and clears changed.
 */
package app.editor.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

import java.util.ArrayList;
import java.util.Objects;

import ui.gallery.FilterAdapter;

import brarimex.lipsync.wombo.R;

public class FilterFragment extends Fragment {
    public FilterAdapter adapter;
    public Context context;
    public jpMagicPhotoEditorActivity editor;
    public ArrayList<FilterItem> items;
    public RecyclerView recyclerView;
    public boolean changed;
    /**
     * Fifteen drawable ids, in the order the adapter receives them.
     */
    public int[] filterIcons = {R.drawable.ic_img_filter_1,
            R.drawable.ic_img_filter_2, R.drawable.ic_img_filter_3,
            R.drawable.ic_img_filter_4, R.drawable.ic_img_filter_5,
            R.drawable.ic_img_filter_6, R.drawable.ic_img_filter_7,
            R.drawable.ic_img_filter_8, R.drawable.ic_img_filter_9,
            R.drawable.ic_img_filter_10, R.drawable.ic_img_filter_11,
            R.drawable.ic_img_filter_12, R.drawable.ic_img_filter_13,
            R.drawable.ic_img_filter_14, R.drawable.ic_img_filter_15};
    /**
     * Sixteen ids: icon_none first, then overly1 to overly15.
     */
    public int[] overlayIcons = {R.drawable.icon_none, R.drawable.overly1,
            R.drawable.overly2, R.drawable.overly3,
            R.drawable.overly4, R.drawable.overly5,
            R.drawable.overly6, R.drawable.overly7,
            R.drawable.overly8, R.drawable.overly9,
            R.drawable.overly10, R.drawable.overly11,
            R.drawable.overly12, R.drawable.overly13,
            R.drawable.overly14, R.drawable.overly15};

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.hpmagic_fragment_filter_florance, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.recyclerView_filter);
        this.items = new ArrayList<>();
        // One item carries the whole overlay set; the constructor does not keep its thumbnail id.
        this.items.add(new FilterItem(R.drawable.overlay_thumb2, this.overlayIcons));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        // Horizontal orientation makes the list scroll sideways as a single strip.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The adapter gets the context cached in onCreate, so the view must be created after
        // onCreate.
        this.adapter = new FilterAdapter(this.context, this.filterIcons, new FilterSelectHandler());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        return inflate;
    }

    // Removes this fragment with a closing transition.
    @SuppressLint({"WrongConstant"})
    public void showSelf() {
        this.changed = false;
        // Needs onCreate to have stored the activity in context. commitAllowingStateLoss lets the
        // hide commit even after state is saved.
        FragmentManager fragmentManager = ((FragmentActivity) this.context).getSupportFragmentManager();
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.hide(this);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getActivity();
        this.editor = (jpMagicPhotoEditorActivity) getActivity();
    }


    /**
     * Passed to the adapter as its selection listener; it only holds a reference back to this
     * fragment.
     */
    public class FilterSelectHandler implements FilterAdapter.FilterSelectListener {
        public FilterFragment fragment = FilterFragment.this;
    }

    public static class FilterItem {
        public int[] iconIds;

        /**
         * Stores the caller's array itself, not a copy, and drops thumbnailId.
         */
        public FilterItem(int thumbnailId, int[] iconIds) {
            this.iconIds = iconIds;
        }
    }

}

package app.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpface.jpFACEAllVideoFragment;

/**
 * The face tab's favourites: the saved favourite templates in the same rows as all templates; a
 * row's picture or apply button downloads that template, as in the all-templates tab.
 */
public class FavouriteVideoFragment extends jpFACEAllVideoFragment {
    public static EditSelectAdapter favouriteAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hpfragment_all_video, container, false);
        videoRecycler = v.findViewById(R.id.recycleVideo);
        videoRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        favouriteAdapter = new EditSelectAdapter(getActivity(), new ArrayList<VideoItem>(), new VideoClickListener() {
            @Override
            public void onVideoClick(View view, int position) {
                if (view.getId() == R.id.mainimage || view.getId() == R.id.btnapply) {
                    new DownloadFaceTask().execute(favouriteAdapter.items.get(position).downloadUrl);
                }
            }
        });
        videoRecycler.setAdapter(favouriteAdapter);
        return v;
    }

    /** Shows the saved favourites each time the tab comes up. */
    @Override
    public void onResume() {
        super.onResume();
        ArrayList<VideoItem> saved = new FavouriteStore().getFavourites(getContext());
        FavouriteStore.favouriteList.clear();
        if (saved != null) {
            FavouriteStore.favouriteList.addAll(saved);
        }
        favouriteAdapter.items.clear();
        favouriteAdapter.items.addAll(FavouriteStore.favouriteList);
        favouriteAdapter.notifyDataSetChanged();
    }
}

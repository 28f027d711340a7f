/*
 * Groups a list of images into albums by bucket name and shows them in a single-column list.
 * images and listener must be set before the view is created. onCreateView then collects distinct
 * bucket names in first-seen order and builds one ImageGroup per name holding all its images. It
 * also adds one label per album, pairing the name with the path of its first image. The labels,
 * not albumList, feed the shared static adapter.
 */
package app.editor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.gallery.AlbumAdapter;
import app.model.ImageGroup;
import app.model.ImageItem;
import app.model.LabelValue;
import common.text.StringHelper;

import java.util.ArrayList;

public class AlbumFragment extends Fragment  {
    /**
     * Static, so the adapter of the most recently created view can be reached without an instance.
     */
    public static AlbumAdapter albumAdapter;
    public Context mContext;
    public RecyclerView recyclerView;
    public ArrayList<ImageGroup> albumList = new ArrayList<>();
    /**
     * Never cleared here, so names from an earlier view creation survive and the duplicate check
     * skips them.
     */
    public ArrayList<String> albumNames = new ArrayList();
    public AlbumAdapter.AlbumSelectListener listener;
    public ArrayList<ImageItem> images = new ArrayList();

    @Override 
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(brarimex.lipsync.wombo.R.layout.hpmagic_fragment_album, viewGroup, false);
        this.albumList.clear();
        ArrayList labels = StringHelper.createLabels(this.albumList);
        for (int i = 0; i < this.images.size(); i++) {
            try {
                String bucketName = this.images.get(i).bucketName;
                int alreadyListed = 0;
                // A failed comparison leaves the name out of the album list.
                boolean interrupted = false;
                // The scan does not stop on a match; it only records it. Example: buckets A, B, A
                // give the names A then B.
                for (int nameIndex = 0; nameIndex < this.albumNames.size(); nameIndex++) {
                    try {
                        if (bucketName.equals(this.albumNames.get(nameIndex))) {
                            alreadyListed = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        interrupted = true;
                        break;
                    }
                }
                if (!interrupted && alreadyListed == 0) {
                    this.albumNames.add(bucketName);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        for (int albumIndex = 0; albumIndex < this.albumNames.size(); albumIndex++) {
            try {
                // The group's cover path is always the first image overall, not this album's. With
                // no images, get(0) throws and the catch skips the album.
                ImageGroup imageGroup = new ImageGroup(this.albumNames.get(albumIndex), this.images.get(0).path, new ArrayList());
                boolean firstMatch = true;
                for (int imageIndex = 0; imageIndex < this.images.size(); imageIndex++) {
                    try {
                        if (this.albumNames.get(albumIndex).equals(this.images.get(imageIndex).bucketName)) {
                            // Only the album's first matching image supplies its label path, but
                            // every match joins the group.
                            if (firstMatch) {
                                try {
                                    labels.add(new LabelValue(this.albumNames.get(albumIndex), this.images.get(imageIndex).path));
                                    firstMatch = false;
                                } catch (Exception e6) {
                                    e6.printStackTrace();
                                }
                            }
                            imageGroup.items.add(this.images.get(imageIndex));
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                this.albumList.add(imageGroup);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        this.recyclerView = inflate.findViewById(brarimex.lipsync.wombo.R.id.rv_fr_album);
        // A span count of 1 makes the grid a single column.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.mContext, 1));
        albumAdapter = new AlbumAdapter(this.mContext, labels, this.listener);
        this.recyclerView.setAdapter(albumAdapter);
        Log.d("albumapt", "activity-- " + labels.size());
        return inflate;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mContext = getActivity().getBaseContext();
    }
}

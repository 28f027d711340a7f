/*
 * Shows a single horizontal row of fifty drawable stickers. It hides and shows itself through the
 * host's support fragment manager. onCreate stores the host; hideStickers and showStickers depend
 * on it. Each new view gets a StickerAdapter over the shared stickerIds list. The adapter loads
 * each image with Glide and attaches an OverlayClickListener with its position.
 */
package app.editor.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicPhotoEditorActivity;

import java.util.ArrayList;

import brarimex.lipsync.wombo.R;

public class StickerFragment extends Fragment {
    public Context context;
    public jpMagicPhotoEditorActivity activity;

    /**
     * This list outlives any single view while the fragment instance is kept, so it is filled only
     * once.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * Only hideStickers and showStickers change this flag.
     */
    public boolean stickersVisible = false;
    public RecyclerView stickerList;

    public StickerFragment() {
        new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hpmagic_fragment_emojisticker_container_florance, container, false);

        if (v == null)
            return null;

        // View Pager
        ViewPager viewPager = v.findViewById(R.id.vpSticker);

        // Sticker List
        stickerList = v.findViewById(R.id.rvSticker);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        // Only this second manager is applied: span count 1, laid out horizontally as one row.
        layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(layoutManager);
        stickerList.setVisibility(View.VISIBLE);

        // Without this guard, each view recreation would append another fifty ids; a second pass
        // would give a hundred items with duplicates.
        if(stickerIds.size()==0)
        {
            try {
                stickerIds.add(R.drawable.stickers_1);
                stickerIds.add(R.drawable.stickers_2);
                stickerIds.add(R.drawable.stickers_3);
                stickerIds.add(R.drawable.stickers_4);
                stickerIds.add(R.drawable.stickers_5);
                stickerIds.add(R.drawable.stickers_6);
                stickerIds.add(R.drawable.stickers_7);
                stickerIds.add(R.drawable.stickers_8);
                stickerIds.add(R.drawable.stickers_9);
                stickerIds.add(R.drawable.stickers_10);
                stickerIds.add(R.drawable.stickers_11);
                stickerIds.add(R.drawable.stickers_12);
                stickerIds.add(R.drawable.stickers_13);
                stickerIds.add(R.drawable.stickers_14);
                stickerIds.add(R.drawable.stickers_15);
                stickerIds.add(R.drawable.stickers_16);
                stickerIds.add(R.drawable.stickers_17);
                stickerIds.add(R.drawable.stickers_18);
                stickerIds.add(R.drawable.stickers_19);
                stickerIds.add(R.drawable.stickers_20);
                stickerIds.add(R.drawable.stickers_21);
                stickerIds.add(R.drawable.stickers_22);
                stickerIds.add(R.drawable.stickers_23);
                stickerIds.add(R.drawable.stickers_24);
                stickerIds.add(R.drawable.stickers_25);
                stickerIds.add(R.drawable.stickers_26);
                stickerIds.add(R.drawable.stickers_27);
                stickerIds.add(R.drawable.stickers_28);
                stickerIds.add(R.drawable.stickers_29);
                stickerIds.add(R.drawable.stickers_30);
                stickerIds.add(R.drawable.stickers_31);
                stickerIds.add(R.drawable.stickers_32);
                stickerIds.add(R.drawable.stickers_33);
                stickerIds.add(R.drawable.stickers_34);
                stickerIds.add(R.drawable.stickers_35);
                stickerIds.add(R.drawable.stickers_36);
                stickerIds.add(R.drawable.stickers_37);
                stickerIds.add(R.drawable.stickers_38);
                stickerIds.add(R.drawable.stickers_39);
                stickerIds.add(R.drawable.stickers_40);
                stickerIds.add(R.drawable.stickers_41);
                stickerIds.add(R.drawable.stickers_42);
                stickerIds.add(R.drawable.stickers_43);
                stickerIds.add(R.drawable.stickers_44);
                stickerIds.add(R.drawable.stickers_45);
                stickerIds.add(R.drawable.stickers_46);
                stickerIds.add(R.drawable.stickers_47);
                stickerIds.add(R.drawable.stickers_48);
                stickerIds.add(R.drawable.stickers_49);
                stickerIds.add(R.drawable.stickers_50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every new view gets an adapter. It keeps this same list object, so later edits to
        // stickerIds are what it binds.
        stickerList.setAdapter(new StickerAdapter(stickerIds));

        return v;
    }

    /**
     * The list view is set to GONE as well as the fragment being hidden, so showStickers must
     * reverse both. Any failure, such as a null view before onCreateView, is printed and ignored.
     */
    public void hideStickers() {
        try {

            stickerList.setVisibility(View.GONE);
            stickersVisible = false;
            // context is assigned in onCreate and is null until then. A host of any other type fails the
            // cast. Both cases land in the catch.
            FragmentManager ft = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction ft2 = ft.beginTransaction();
            // close transition
            ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            ft2.hide(this);
            ft2.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike hideStickers, this uses commit(), which throws IllegalStateException after the state
     * is saved. The catch prints it, but the list and flag are already set.
     */
    public void showStickers() {
        try {
            stickerList.setVisibility(View.VISIBLE);
            stickersVisible = true;
            FragmentManager ft = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction ft2 = ft.beginTransaction();
            // open transition
            ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft2.show(this);
            ft2.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fields come from getActivity(). The second cast throws if that object is not a
     * jpMagicPhotoEditorActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = (jpMagicPhotoEditorActivity) getActivity();

    }

    public class StickerAdapter extends RecyclerView.Adapter {

        public ArrayList<Integer> items;
        /**
         * This is captured when the adapter is constructed, which happens in onCreateView, where
         * getActivity() is the host.
         */
        public Context context = StickerFragment.this.getActivity();

        public StickerAdapter(ArrayList<Integer> items) {
            this.items = items;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // inflate layout
            View itemView = common.text.StringHelper.inflate(parent, R.layout.hpmagic_item_gridview, parent, false);
            return new StickerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The cast holds because onCreateViewHolder only ever builds StickerViewHolder.
            StickerViewHolder stickerHolder = (StickerViewHolder) holder;
            try {
                // Each item is a drawable resource id, which Glide loads directly.
                Glide.with(context).load(items.get(position)).into(stickerHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // A new listener is made on each bind and gets this adapter and the bind-time
                // position.
                stickerHolder.imageView.setOnClickListener(new OverlayClickListener(this,position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // The count follows the shared stickerIds list; after the first view it is fifty.
            return items.size();
        }

        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;


            public StickerViewHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.imageView);
            }
        }

    }



}

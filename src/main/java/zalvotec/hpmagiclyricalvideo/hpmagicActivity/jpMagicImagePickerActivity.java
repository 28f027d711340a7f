/*
 * Lets the user pick exactly eight gallery images before moving on to jpMagicSwapAndEditActivity.
 * An AlbumFragment is given GalleryLoader's images and fills frame_image_picker. openAlbum puts an
 * ImageFragment holding one album's items into frame_image_picker1, and a tap on the title removes
 * that grid and restores the album list. Selection is kept in two places: the selectedImages list,
 * which the horizontal PickedImageAdapter strip shows, and the selected flag on the matching
 * ImageItem in allImages. The clear button and deselectImage reset both. The activity passes
 * itself as listener to the strip adapter and to both fragments.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.BannerAds;
import app.dialog.SelectionDialogFragment;
import app.editor.fragments.AlbumFragment;
import app.editor.fragments.ImageFragment;
import app.gallery.GalleryLoader;
import app.language.ImagePickerClickListener;
import app.model.ImageItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ui.gallery.AlbumAdapter;
import ui.gallery.ImageAdapter;
import ui.gallery.PickedImageAdapter;

import java.util.ArrayList;
import java.util.Objects;

import brarimex.lipsync.wombo.R;

public class jpMagicImagePickerActivity extends AppCompatActivity implements View.OnClickListener, PickedImageAdapter.PickedImageListener, AlbumAdapter.AlbumSelectListener, ImageAdapter.ImageAdapterListener {
    /**
     * These are static, so they refer to the views of whichever instance ran onCreate last, until
     * that instance is destroyed.
     */
    public static View overlayView;
    public static ImageView nextButton;
    /**
     * This is the same list instance the strip adapter was built with, so changing it and then
     * calling notifyDataSetChanged updates the strip.
     */
    public ArrayList<ImageItem> selectedImages;
    /**
     * This is GalleryLoader's own list, also handed to the album fragment. Its entries carry the
     * selected flags, which are found through indexOf (that is, by equals) from entries of
     * selectedImages.
     */
    public ArrayList<ImageItem> allImages;
    /**
     * Holds the items of the album opened last. It stays null until openAlbum succeeds and is
     * handed back to the grid whenever flags change.
     */
    public ArrayList<ImageItem> currentImages;
    public GalleryLoader imageRepository;
    /**
     * Null until an album is opened, and still set after a title tap removes the fragment from the
     * screen.
     */
    public ImageFragment imageGridFragment;
    public AlbumFragment albumFragment;
    /**
     * frame_image_picker holds the album list and frame_image_picker1 holds the image grid;
     * onCreate makes both visible.
     */
    public FrameLayout frameImagePicker;
    public FrameLayout frameImagePicker1;
    public RecyclerView recyclerView;
    public PickedImageAdapter adapter;
    public TextView countText, nextText, titleText, clearButton;
    public ImageView backButton;
    public ImageView imageView;

    @Override
    public void onBackPressed() {
        // Calling overridePendingTransition right after finish gives the right-to-left exit
        // animation; the back icon and the title tap do the same.
        finish();
        overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                break;
            case R.id.btn_clear:
                // Clears the flag of each picked image in allImages first. If a picked image is
                // not in allImages, indexOf gives -1, get throws and the method returns. Flags
                // already cleared stay cleared, but the overlay, list, strip and count are left
                // unchanged.
                for (int i = 0; i < selectedImages.size(); i++) {
                    try {
                        allImages.get(allImages.indexOf(selectedImages.get(i))).selected = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                overlayView.setVisibility(View.GONE);
                // The grid exists only after an album has been opened, hence the null check. It
                // redraws currentImages with the cleared flags.
                if (imageGridFragment != null) imageGridFragment.setImages(currentImages);
                selectedImages.clear();
                adapter.notifyDataSetChanged();
                countText.setText(getString(R.string.selected_0_image_s));
                break;
            case R.id.tv_next:
            case R.id.iv_next:
                // Only a count of exactly 8 moves on. Any other count, such as 0, 5 or 9, shows
                // the same non-cancelable SelectionDialogFragment.
                if (selectedImages.size() == 0) {
                    DialogFragment newFragment = new SelectionDialogFragment();
                    newFragment.setCancelable(false);
                    newFragment.show(getFragmentManager(), "");
                } else if (selectedImages.size() == 8) {
                    try {
                        Intent intent = new Intent(jpMagicImagePickerActivity.this, jpMagicSwapAndEditActivity.class);
                        Bundle args = new Bundle();
                        // The list goes inside a Bundle that is itself the "IMAGE" extra. The
                        // receiver must therefore read the bundle first and then the list under
                        // the same key, and ImageItem must be Parcelable.
                        args.putParcelableArrayList("IMAGE", selectedImages);
                        intent.putExtra("IMAGE", args);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogFragment newFragment = new SelectionDialogFragment();
                    newFragment.setCancelable(false);
                    newFragment.show(getFragmentManager(), "");
                }
                break;
            case R.id.title:
                // When no grid has been created, or the grid reports it cannot go back, the title
                // acts as back. Otherwise the grid fragment is removed and the album fragment is
                // put back into frame_image_picker.
                if (imageGridFragment == null || !imageGridFragment.canGoBack()) {
                    finish();
                    overridePendingTransition(R.anim.enter_anim_rtl, R.anim.exit_anim_rtl);
                } else {
                    ((TextView) findViewById(R.id.title)).setText("Pick Album");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Objects.requireNonNull(fragmentManager);
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(imageGridFragment);
                    transaction.replace(R.id.frame_image_picker,
                            albumFragment);
                    transaction.commit();
                }
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Short-edge cutout mode exists only from API 28, hence the check.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.hpmagic_activity_image_picker);

        LinearLayout llBanner = findViewById(R.id.llBanner);
        BannerAds.loadBanner(jpMagicImagePickerActivity.this, llBanner);

        countText = findViewById(R.id.tv_count_selected_img);
        nextText = findViewById(R.id.tv_next);
        titleText = findViewById(R.id.title);
        backButton = findViewById(R.id.iv_back);
        // nextButton is static, so it now points at this instance's icon until onDestroy clears
        // it.
        nextButton = findViewById(R.id.iv_next);
        nextButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nextText.setOnClickListener(this);
        titleText.setOnClickListener(this);

        overlayView = findViewById(R.id.view);
        imageView = findViewById(R.id.img);
        imageView.setOnClickListener(this);
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_picked_image);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.selectedImages = new ArrayList<ImageItem>();
        ArrayList<Integer> dummyItems = new ArrayList();
        dummyItems.add(R.drawable.btn_gallery);
        dummyItems.add(R.drawable.btn_gallery);
        dummyItems.add(R.drawable.btn_gallery);
        dummyItems.add(R.drawable.btn_gallery);
        dummyItems.add(R.drawable.btn_gallery);
        dummyItems.add(R.drawable.btn_gallery);
        dummyItems.add(R.drawable.btn_gallery);
        dummyItems.add(R.drawable.btn_gallery);
        // setHasStableIds must be called before any observer is registered, which is why it comes
        // before setAdapter attaches the adapter to the RecyclerView.
        adapter = new PickedImageAdapter(selectedImages, this, this);
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);

        TextView title = (TextView) findViewById(R.id.title);
        imageRepository = new GalleryLoader(this);
        // The album fragment and the flag lookups in clear and deselectImage all share this one
        // list.
        allImages = imageRepository.images;

        albumFragment = new AlbumFragment();
        albumFragment.listener = this;
        albumFragment.images = allImages;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_image_picker, albumFragment);
        transaction.commit();

        frameImagePicker = findViewById(R.id.frame_image_picker);
        frameImagePicker1 = findViewById(R.id.frame_image_picker1);
        final LinearLayout rel = findViewById(R.id.rel);
        final RelativeLayout rell = findViewById(R.id.click);
        ImageView textbg = (ImageView) findViewById(R.id.textbg);
        // Taps on the overlay go to an ImagePickerClickListener bound to this activity; the clear
        // button hides the overlay again.
        overlayView.setOnClickListener(new ImagePickerClickListener(this));


        frameImagePicker.setVisibility(View.VISIBLE);
        frameImagePicker1.setVisibility(View.VISIBLE);
        FragmentManager fragmentManagerr = getSupportFragmentManager();
        Objects.requireNonNull(fragmentManagerr);
        FragmentTransaction transactionn = fragmentManagerr.beginTransaction();
        transactionn.replace(R.id.frame_image_picker, albumFragment);
        transactionn.commit();
    }

    /**
     * albumPosition indexes albumFragment.albumList. The title is set to "Pictures" before the
     * lookup. A bad position therefore still changes the title, while the exception is only logged
     * under "Hello123" and no grid appears. The new grid shares that album's items list as
     * currentImages.
     */
    public void openAlbum(int albumPosition) {
        try {
            ((TextView) findViewById(R.id.title)).setText("Pictures");
            currentImages = albumFragment.albumList.get(albumPosition).items;
            imageGridFragment = new ImageFragment();
            imageGridFragment.images = currentImages;
            imageGridFragment.listener = this;
            FragmentManager fragmentManager = getSupportFragmentManager();
            Objects.requireNonNull(fragmentManager);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frame_image_picker1, imageGridFragment);
            transaction.commit();

        } catch (Exception e) {
            try {
                e.printStackTrace();
                Log.d("Hello123", "--" + e.getMessage());
            } catch (Exception inner) {
                inner.printStackTrace();
                Log.d("Hello123", "--" + inner.getMessage());
            }
        }

    }

    /**
     * Compares by reference, not by equals, so only the very same ImageItem object counts. An
     * equal copy, which clear and deselectImage would match through indexOf, gives false here.
     */
    public Boolean isSelected(ImageItem image) {
        for (int i = 0; i < selectedImages.size(); i++) {
            try {
                if (selectedImages.get(i) == image) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * selectedIndex is a position in selectedImages. The flag is cleared and the grid refreshed
     * before removal. Removal is by object, so the first equal element goes. A bad position is
     * only logged.
     */
    public void deselectImage(int selectedIndex) {
        try {
            // indexOf matches by equals. A picked image missing from allImages gives -1, so get
            // throws and nothing changes. If no album is open, the flag is cleared but the grid
            // call throws before the removal.
            allImages.get(allImages.indexOf(selectedImages.get(selectedIndex))).selected = false;
            imageGridFragment.setImages(currentImages);
            selectedImages.remove(selectedImages.get(selectedIndex));
            adapter.notifyDataSetChanged();

            // The count shows as "Selected Images : n"; for example, removing one of eight picks
            // gives "Selected Images : 7".
            countText.setText(new StringBuilder().append("Selected Images : ").append(selectedImages.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public jpMagicImagePickerActivity() {
        new ArrayList<>();
    }

    public void onResume() {
        super.onResume();
        try {
            // Reapplied on every resume.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each resume asks AdManager to schedule an interstitial retry; a failure there is
            // only logged.
            AdManager.scheduleInterstitialRetry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // findViewById returns this instance's own views, so the statics are cleared only while
        // they still point at them. A newer instance that has already replaced them keeps its
        // views.
        if (overlayView == findViewById(R.id.view)) overlayView = null;
        if (nextButton == findViewById(R.id.iv_next)) nextButton = null;
        super.onDestroy();
    }
}

package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import app.ads.media.MediaFileUtils;
import app.config.AppConfig;
import app.model.ImageItem;
import app.touch.ElevationSwipeCallback;
import app.touch.TouchMarker;
import brarimex.lipsync.wombo.R;
import ui.gallery.SwapAdapter;

/**
 * The eight picked photos (extra "IMAGE", a Bundle holding the list under "IMAGE"). A long press
 * drags a photo to another place, a tap opens it in the photo editor, and next copies them in
 * their order to AppConfig.frameDir as 0.jpg to 7.jpg (the video editor's slides) and hands their
 * paths to the video editor (extra "patharray").
 */
public class jpMagicSwapAndEditActivity extends AppCompatActivity implements SwapAdapter.SwapListener, TouchMarker, View.OnClickListener {
    /** The photos in their shown order; SwapLongClickListener sets it again when a drag starts. */
    public static ArrayList<ImageItem> imageList;
    /** Set by the photo editor when it saves: the edited copy of the photo at editPosition. */
    public static String savedImagePath;
    public static boolean imageSaved;
    public SwapAdapter swapAdapter;
    public ItemTouchHelper dragHelper;
    public int editPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same window flags as the picker.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.hpmagic_activity_swap_edit);
        imageList = getIntent().getBundleExtra("IMAGE").getParcelableArrayList("IMAGE");
        RecyclerView recyclerView = findViewById(R.id.rvSwap);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        swapAdapter = new SwapAdapter(this, this, imageList, this);
        recyclerView.setAdapter(swapAdapter);
        dragHelper = new ItemTouchHelper(new ElevationSwipeCallback(swapAdapter));
        dragHelper.attachToRecyclerView(recyclerView);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_next).setOnClickListener(this);
    }

    /** Opens the photo at position in the photo editor. */
    public void editImage(int position) {
        editPosition = position;
        Intent intent = new Intent(this, jpMagicPhotoEditorActivity.class);
        intent.putExtra("FilePath", swapAdapter.items.get(position).path);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /** Back from the photo editor: a saved edit takes the place of the photo that was opened. */
    @Override
    public void onResume() {
        super.onResume();
        if (imageSaved) {
            imageSaved = false;
            if (savedImagePath != null) {
                swapAdapter.items.get(editPosition).path = savedImagePath;
                swapAdapter.notifyItemChanged(editPosition);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < swapAdapter.items.size(); i++) {
            String path = swapAdapter.items.get(i).path;
            if (!MediaFileUtils.copyFile(path, new File(AppConfig.frameDir, i + ".jpg").getPath())) {
                return;
            }
            paths.add(path);
        }
        Intent intent = new Intent(this, jpMagicVideoEditActivity.class);
        intent.putStringArrayListExtra("patharray", paths);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
    }
}

/*
 * Shows a full-screen, swipeable pager over a list of media items passed in through the launching
 * intent, one page per item, with a floating action menu for download, repost, set-as and delete.
 * The page-change listener keeps `position` and `currentFile` pointing at the visible item, and
 * every action handler reads those two fields, so they must stay in step with the pager. The
 * static `mediaItems` list is the same object the adapter holds, so removing an entry during
 * delete changes the adapter's count once it is notified. After a copy or a delete,
 * `MediaCache.savedItems` is rebuilt by listing the download folder.
 */
package brarimex.lipsync.wombo.hpwhatsaap;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.Glide;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import java.io.File;
import java.util.ArrayList;

import app.ads.media.BaseMediaActivity;
import app.ads.media.DepthPageTransformer;
import app.ads.media.MediaCache;
import app.ads.media.MediaFileUtils;
import app.ads.model.MediaItem;

import brarimex.lipsync.wombo.R;

public class jpWhatsStatusShowImageActivity extends BaseMediaActivity {
    public jpsuperHackyViewPager viewPager;
    public TextView titleView;
    public FloatingActionsMenu fabMenu;
    /**
     * File of the page on screen; the title and all four actions work on it.
     */
    public File currentFile;
    public Toolbar toolbar;
    /**
     * Index into `mediaItems` of the shown page; set from the intent, then by both scroll and
     * selection callbacks.
     */
    public int position = 0;
    /**
     * Taken from the "wtype" extra; it only decides whether the download button is visible.
     */
    public boolean showDownload = false;
    public ImagePagerAdapter pagerAdapter;
    /**
     * Static, so each onCreate replaces it for every instance; the adapter receives this same
     * list, not a copy.
     */
    public static ArrayList<MediaItem> mediaItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 28 on, content is also drawn into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.hpactivity_wshowimage);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The intent must carry extras with "wposition" and "array", and the position must be a
        // valid index, because the item at that index is read on the next lines with no bounds
        // check.
        position = getIntent().getExtras().getInt("wposition", 0);
        showDownload = getIntent().getBooleanExtra("wtype", false);
        mediaItems = getIntent().getExtras().getParcelableArrayList("array");

        currentFile = new File(mediaItems.get(position).path);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView = toolbar.findViewById(R.id.tvTooltitle);
        titleView.setText(currentFile.getName());
        // Delete is hidden on this screen whatever the intent says.
        findViewById(R.id.fabDelete).setVisibility(View.GONE);
        if (showDownload) {
            findViewById(R.id.fabDownload).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fabDownload).setVisibility(View.GONE);
        }
        String path = mediaItems.get(position).path;
        // A path counts as video only when it ends in one of these four lower-case extensions, so
        // "clip.MP4" is treated as an image; set-as is offered only for images.
        if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp")) {
            findViewById(R.id.fabSetas).setVisibility(View.GONE);
        } else {
            findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
        }
        fabMenu = findViewById(R.id.fabMenu);

        viewPager = findViewById(R.id.waViewpager);
        pagerAdapter = new ImagePagerAdapter(jpWhatsStatusShowImageActivity.this, mediaItems);
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter so the pager opens on the requested item instead of the first one.
        viewPager.setCurrentItem(position);
        viewPager.setPageTransformer(true, new DepthPageTransformer(DepthPageTransformer.TransformType.DEPTH));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // During a drag this reports the leftmost visible page, so `position` can briefly
                // point to the page being left until onPageSelected fires.
                position = i;
            }

            @Override
            public void onPageSelected(int i) {
                // Closes the menu so it is not left open over the newly selected item.
                if (fabMenu.isExpanded())
                    fabMenu.collapse();
                position = i;
                // Re-derives the file, title and set-as visibility for the new page, in the same
                // way as the setup in onCreate.
                currentFile = new File(mediaItems.get(position).path);
                titleView.setText(currentFile.getName());
                String path = mediaItems.get(position).path;
                if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp")) {
                    findViewById(R.id.fabSetas).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.fabSetas).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume rather than once, so the bar is hidden again when the user
        // comes back to this screen.
        try {
            // Hide the navigation bar in sticky immersive mode
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Collapses the menu before the normal back handling closes the screen.
        if (fabMenu.isExpanded())
            fabMenu.collapse();
        super.onBackPressed();
    }


    /**
     * Asks for confirmation, then deletes the shown file, drops it from the shared list, sends a
     * media scan for its path and rebuilds the saved-items cache.
     */
    public void clickDelete(View view) {
        if (fabMenu.isExpanded())
            fabMenu.collapse();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Delete");
        alertDialogBuilder.setMessage("are_you_sure_you_want_to_delete_this_item");
        alertDialogBuilder.setIcon(R.drawable.ic_delete_w);
        alertDialogBuilder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (currentFile.exists()) {
                            boolean deleted = currentFile.delete();
                            if (deleted) {
                                // Shrinks the list the adapter reads from; the pager only learns
                                // of this through the notify call below.
                                mediaItems.remove(position);
                                File file = currentFile;

                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(file));
                                sendBroadcast(intent);

                                // Cleared and refilled from the download folder, with each file
                                // added as a MediaItem flagged true.
                                MediaCache.savedItems.clear();
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    File file1 = new File(Environment.getExternalStorageDirectory().toString() + "/"
                                            + getResources().getString(R.string.app_name) + "/WDownload/");
                                    if (file1.isDirectory()) {
                                        File[] listFiles = file1.listFiles();

                                        for (int i = 0; i < listFiles.length; i++) {

                                            String absolutePath = listFiles[i].getAbsolutePath();
                                            MediaCache.savedItems.add(new MediaItem(listFiles[i].getAbsolutePath(), true));
                                        }
                                    }
                                }
                            }
                        }
                        dialog.dismiss();
                        // Runs whether or not the delete succeeded; since getItemPosition returns
                        // POSITION_NONE, every page is rebuilt.
                        pagerAdapter.notifyDataSetChanged();
                        // With nothing left to show, the screen is closed.
                        if (mediaItems.size() == 0) {
                            onBackPressed();
                        } else {
                            // With three items, deleting index 0 leaves two, so the pager moves to
                            // index 1; deleting index 2 leaves two, position equals the size, so
                            // it moves to index 1.
                            if (position != mediaItems.size()) {
                                viewPager.setCurrentItem(position + 1);
                            } else {
                                viewPager.setCurrentItem(position - 1);
                            }
                        }
                    }

                });
        alertDialogBuilder
                .setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        alertDialogBuilder.create().show();
    }

    /**
     * Needs an active or connecting network; without one only a toast is shown. Otherwise it
     * copies the shown file into the app's download folder and refreshes the saved list.
     */
    public void clickDownload(View view) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (isConnected) {
            if (fabMenu.isExpanded())
                fabMenu.collapse();
            File file = currentFile;
            // Destination is the external storage root, then a folder named after the app, then
            // WDownload, created with its parents if missing.
            File fromMove1 = new File(Environment.getExternalStorageDirectory().toString() + "/"
                    + getResources().getString(R.string.app_name) + "/WDownload/");
            if (!fromMove1.exists()) {
                fromMove1.mkdirs();
            }
            // The copy keeps the source file name.
            String path = fromMove1 + "/" + file.getName();
            File filetomove = new File(path);
            Boolean aBoolean = MediaFileUtils.copyFile(file.getAbsolutePath(), filetomove.getAbsolutePath());
            if (aBoolean) {
                if (filetomove.exists() == true) {
                    // Registered with the gallery as "vid" or "img" using the same extension check
                    // as the pages.
                    MediaFileUtils.addToGallery(this, filetomove, path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp") ? "vid" : "img");
                    try {
                        MediaCache.savedItems.clear();
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File file1 = new File(Environment.getExternalStorageDirectory().toString() + "/"
                                    + getString(R.string.app_name) + "/WDownload/");
                            if (file1.isDirectory()) {
                                File[] listFiles = file1.listFiles();

                                for (int i = 0; i < listFiles.length; i++) {

                                    String absolutePath = listFiles[i].getAbsolutePath();
                                    MediaCache.savedItems.add(new MediaItem(listFiles[i].getAbsolutePath(), true));
                                }
                            }
                            // The saved list screen's adapter is refreshed only if one has been
                            // registered in the cache.
                            if (MediaCache.savedAdapter!=null)
                                MediaCache.savedAdapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(this, getResources().getString(R.string.sdcard_not_found), Toast.LENGTH_LONG).show();
                        }
                        Toast.makeText(this, "Download Successfully", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            } else {
                // Reached only when the copy reports failure.
                Toast.makeText(this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_check_internet),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shares the shown file to the app with the hard-coded package name through an ACTION_SEND
     * intent; if that app is missing or no activity resolves, a toast is shown instead.
     */
    public void clickRepost(View view) {
        if (fabMenu.isExpanded())
            fabMenu.collapse();
        boolean isWhatsappInstalled = false;
        try {
            PackageManager packageManager = getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is how the flag turns false.
            packageManager.getPackageInfo("com.whatsapp", 1);
            isWhatsappInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isWhatsappInstalled = false;
        }
        // Default message, kept when the app is installed but no activity resolves the intent.
        String toastMsg = getResources().getString(R.string.something_went_wrong);
        if (isWhatsappInstalled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String sharePath = currentFile.getPath();
            intent.setType(sharePath.endsWith(".mp4") || sharePath.endsWith(".mkv") || sharePath.endsWith(".wmv") || sharePath.endsWith(".3gp") ? "video/*" : "image/*");
            File mediaFile = currentFile;
            Log.d("apapapa", String.valueOf(mediaFile));
            // The authority has to match a FileProvider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri mediaUri = FileProvider.getUriForFile(jpWhatsStatusShowImageActivity.this, "brarimex.lipsync.wombo.fileprovider", mediaFile);
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_STREAM, mediaUri);
            // The receiving app can only open the content URI because of this temporary read
            // grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (intent.resolveActivity(getPackageManager()) != null) {
                Log.d("apapapa111", String.valueOf(mediaFile));
                startActivity(intent);
                return;
            }
        } else {
            toastMsg = "Whastaapp not installed...";
        }
        Toast.makeText(jpWhatsStatusShowImageActivity.this, toastMsg, Toast.LENGTH_SHORT).show();

    }

    public void clickSetas(View view) {
        if (fabMenu.isExpanded())
            fabMenu.collapse();
        try {
            // Here the authority is built from the package name, and any failure, such as an
            // unknown authority, is caught and printed.
            Uri mediaUri = FileProvider.getUriForFile(jpWhatsStatusShowImageActivity.this, getPackageName() + ".fileprovider", this.currentFile);
            // ACTION_ATTACH_DATA with an image type lets the chooser list apps that accept an
            // image to attach to something.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mediaUri, "image/*");
            intent.putExtra("mimeType", "image/*");

            startActivity(Intent.createChooser(intent, "Set as"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page per entry of the shared list, showing an image or a video's frame, with a
     * play icon for videos that opens the player.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;
        public Context context;
        public ArrayList<MediaItem> items;

        public ImagePagerAdapter(Context context, ArrayList<MediaItem> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, final int position, Object object) {
            // The object returned by instantiateItem is the page view itself, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are identified by their root view, which is what instantiateItem returns.
            return view.equals(o);
        }

        /**
         * Nothing is saved or restored, so after recreation the pager rebuilds its pages from the
         * adapter.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = inflater.inflate(R.layout.hpitem_slide_pager, view, false);
            jpTouchImageView imageView = imageLayout.findViewById(R.id.image);
            ImageView videoIcon = imageLayout.findViewById(R.id.ivVideo);
            String path = items.get(position).path;

            if (path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp")) {
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                videoIcon.setVisibility(View.GONE);
            }


            // Glide is not started for an activity that is finishing; the image is decoded at no
            // more than 800 by 800.
            if (!((Activity) context).isFinishing()) {
                Glide.with(context)
                        .load(items.get(position).path)
                        .override(800, 800)
                        .into(imageView);
            }

            // The click keeps the index this page was built with and sends it with the path to the
            // video player.
            videoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ImagePagerAdapter.this.context, jpsuperVideoPlayerActivity.class);
                    intent.putExtra("medium", items.get(position).path);
                    intent.putExtra("videoPos", position);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    startActivity(intent);
                }
            });

            view.addView(imageLayout, 0);
            // The page view is tagged with its index.
            imageLayout.setTag(Integer.valueOf(position));
            return imageLayout;
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are always recreated after a data change
            return -2;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed so the menu is collapsed first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}

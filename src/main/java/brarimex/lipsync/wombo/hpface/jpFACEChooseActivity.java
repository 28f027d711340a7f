/*
 * Lets the user pick a face image from three sources: PNGs already saved in external storage's
 * MyPic folder and shown in a grid, a new camera picture, or a gallery image. A grid tap stores
 * the file's path in SharedState.filterZipPath and opens jpFACE_CreateActivity directly. A camera
 * result stores the returned thumbnail in SharedState.selectedBitmap and opens
 * jpFACEChooseStorageFaceActivity. A gallery result is resolved to a file path by LoadImageTask,
 * which has Glide load the bitmap into a ChooseImageTarget.
 */
package brarimex.lipsync.wombo.hpface;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.AppUtils;
import app.dialog.LoadingDialogFragment;
import app.ads.BannerAds;
import app.ui.gallery.ChooseImageTarget;
import app.shared.ads.gallery.ImageGridAdapter;
import app.ui.gallery.SharedState;

import java.io.File;
import java.util.ArrayList;

import brarimex.lipsync.wombo.R;

public class jpFACEChooseActivity extends Activity {
    /**
     * Absolute paths of the PNGs found in MyPic, in the order listFiles returns them. Grid
     * positions index into this list.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    public ImageView galleryButton;
    public ImageView cameraButton;
    public String picFolderPath;
    public GridView gridView;
    /**
     * Set by onActivityResult after a gallery pick and read by LoadImageTask.doInBackground.
     */
    public Uri selectedUri;

    static {
        System.loadLibrary("native-lib");
    }

    public void onCreate(Bundle Bundle) {
        super.onCreate(Bundle);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(LayoutParams.FLAG_LAYOUT_NO_LIMITS, LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.hpcom_edit_activity_choose);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);


        this.gridView = (GridView) findViewById(R.id.grid1);
        this.picFolderPath = Environment.getExternalStorageDirectory() + "/MyPic/";

        // Cleared so that a path left from an earlier visit is not reused. A grid tap here sets it
        // again, and so does a saved face in jpFACEChooseStorageFaceActivity.
        SharedState.filterZipPath = null;
        this.imagePaths.clear();
        // The folder is created when it is missing. If listing still fails, files is null and the
        // grid stays empty.
        File myDirectory = new File(picFolderPath);
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }
        File[] files = myDirectory.listFiles();
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                String extension = getFileExtension(files[i].getPath());
                String fileName = files[i].getName();
                // Only names ending in png, in any letter case, are listed. This matches the files
                // that jpFACEChooseStorageFaceActivity saves in the same folder.
                if (extension.equalsIgnoreCase("png")) {
                    imagePaths.add(files[i].getPath());
                }
            }
        BannerAds.showBanner(jpFACEChooseActivity.this, ((LinearLayout) findViewById(R.id.llBanner)));
        new LoadingDialogFragment().setCancelable(false);

        this.cameraButton = (ImageView) findViewById(R.id.imgcamera);
        this.galleryButton = (ImageView) findViewById(R.id.imggallery);
        this.cameraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no output URI, the camera app returns only a small thumbnail in the "data"
                // extra, which onActivityResult reads. Nothing starts when no app can handle the
                // intent. Request code 504 marks the camera and 502 marks the gallery.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, 504);
                }

            }
        });
        this.galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), 502);

            }
        });
        findViewById(R.id.backy).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)

            {

                onBackPressed();

            }

        });

        ImageGridAdapter adapter = new ImageGridAdapter(jpFACEChooseActivity.this, imagePaths, 341, 310, 0);
        this.gridView.setAdapter(adapter);
        this.gridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                // The tapped PNG's path is stored in the shared state before jpFACE_CreateActivity
                // starts. A failure while creating the ffmpeg folder or requesting garbage
                // collection is only printed, and the next screen still opens.
                SharedState.filterZipPath = jpFACEChooseActivity.this.imagePaths.get(i);

                try {
                    AppUtils.createFfmpegDir();
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(jpFACEChooseActivity.this, jpFACE_CreateActivity.class));
            }
        });
    }

    /**
     * Returns the text after the last dot of the file name: "face_01.PNG" gives "PNG". A name with
     * no dot comes back whole, because lastIndexOf returns -1 and the substring then starts at 0.
     */
    public static String getFileExtension(String filePath) {
        String fileName = new File(filePath).getName();

        try {

            return fileName.substring(fileName.lastIndexOf(".") + 1);


        } catch (Exception e) {

            return "";

        }

    }

    /**
     * Results other than RESULT_OK, and other request codes, are ignored. A camera result without
     * an intent or extras also does nothing.
     */
    public void onActivityResult(int reqcode, int rescode, Intent intent) {
        super.onActivityResult(reqcode, rescode, intent);
        if (rescode == RESULT_OK && reqcode == 502) {
            selectedUri = intent.getData();
            new LoadImageTask().execute(new Void[0]);
        } else if (rescode == RESULT_OK && reqcode == 504) {
            if (intent != null && intent.getExtras() != null) {
                Bitmap photo1 = (Bitmap) intent.getExtras().get("data");
                SharedState.selectedBitmap = null;
                SharedState.selectedBitmap = photo1;
                startActivity(new Intent(this, jpFACEChooseStorageFaceActivity.class));
            }
        }

    }

    /**
     * Resolves the gallery URI to a path and asks Glide for a bitmap, with the result going to a
     * ChooseImageTarget that is given this task. doInBackground returns as soon as the load is
     * queued, and this task has no onPostExecute. The dialog and the outer activity are exposed as
     * fields.
     */
    public class LoadImageTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog dialog;
        public final jpFACEChooseActivity activity = jpFACEChooseActivity.this;


        @Override
        public Void doInBackground(Void... params) {
            // The previous selection is cleared first, so the shared state holds no stale bitmap
            // while the new one loads.
            SharedState.selectedBitmap = null;
            RequestBuilder<Bitmap> images1 = Glide.with(jpFACEChooseActivity.this).asBitmap();
            {
                Cursor cursor = jpFACEChooseActivity.this.getContentResolver().query(selectedUri, null, null, null, null);
                String path;
                // With no cursor, the URI's own path is used. Otherwise the DATA column of the
                // first row is used when both that row and that column exist, and the URI's path
                // is used if not. The cursor is closed in every case.
                if (cursor == null) {

                    path = selectedUri.getPath();

                } else {
                    try {
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        path = (cursor.moveToFirst() && idx >= 0) ? cursor.getString(idx) : selectedUri.getPath();
                    } finally {
                        cursor.close();
                    }
                }
                images1 = images1.load(path);
            }
            // DiskCacheStrategy.NONE stops Glide from writing this picked image to its disk cache.
            RequestBuilder<Bitmap> cachedRequest = images1.diskCacheStrategy(DiskCacheStrategy.NONE);
            cachedRequest.into(new ChooseImageTarget(LoadImageTask.this));
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(jpFACEChooseActivity.this);
            dialog.setTitle("Image Loading...");
            dialog.setCancelable(false);
            dialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();


        try {
            // Immersive mode is applied again on each resume; any failure is only printed.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

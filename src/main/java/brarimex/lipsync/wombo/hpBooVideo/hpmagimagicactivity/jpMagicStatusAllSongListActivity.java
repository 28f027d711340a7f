/*
 * Lists the device's audio from MediaStore for picking music. On create it checks read-storage
 * permission from API 23 on, and only when it is granted does it query the audio table twice. The
 * first pass fills the Song list behind the library ListView. The second keeps `.mp3` paths,
 * collects their distinct parent folders for the folder RecyclerView and adds one FolderEntry per
 * file to the static allSongItems. Views and the activity are held in static fields, and onDestroy
 * clears them only while this object is still the published instance.
 */
package brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.ads.BannerAds;
import app.gallery2.FolderAdapter;
import app.gallery2.FolderEntry;
import app.gallery2.ImageData;
import app.ui.handler.PermissionRequestClickListener;
import app.ui.handler.SongListAdapter;
import app.model2.Song;
import app.util.AppUtils;

import brarimex.lipsync.wombo.R;

public class jpMagicStatusAllSongListActivity extends Activity {
    /**
     * Set in onCreate and reset to null in onDestroy only when it still points at this object.
     */
    public static jpMagicStatusAllSongListActivity instance;
    /**
     * Static and created lazily on the first `.mp3` row; this class only appends to it and never
     * clears it, so it lasts beyond one activity instance.
     */
    public static ArrayList songFolders;
    public Uri mediaUri;
    public ArrayList<Song> songs;

    public Cursor cursor;
    public ArrayList folderNames;
    public static TextView folderTitle;
    /**
     * Starts at 1 in the constructor; the root-layout click alternates it between 1 and 2.
     */
    public int mode;
    public RelativeLayout rootLayout;
    public static LinearLayout folderLayout;
    public static LinearLayout songLayout;
    public ImageView closeButton;
    public static RecyclerView musicList;
    public static RecyclerView folderList;
    public static ImageView iconImage;
    /**
     * Holds one entry per `.mp3` file, not per folder; it is cleared by the close button and by
     * back, but not in onDestroy.
     */
    public static ArrayList<FolderEntry> allSongItems = new ArrayList<>();
    public static ArrayList allSongs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the flag as both value and mask turns it on without touching other window
        // flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hpstatusactivity_all_song_list);
        BannerAds.showBanner(this, (LinearLayout) findViewById(R.id.llBanner));
        this.songs = new ArrayList<>();
        new ArrayList<>();
        allSongs = new ArrayList<>();
        this.folderNames = new ArrayList<>();
        folderList = (RecyclerView) findViewById(R.id.folder);
        instance = this;
        closeButton = findViewById(R.id.ivClose1GL);
        musicList = (RecyclerView) findViewById(R.id.musiclist);
        folderTitle = (TextView) findViewById(R.id.textfolder);
        iconImage = findViewById(R.id.icon);
        ListView libraryList = (ListView) findViewById(R.id.listMusiclibGL);
        musicList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 1, false));
        rootLayout = (RelativeLayout) findViewById(R.id.reletive);
        folderLayout = (LinearLayout) findViewById(R.id.linfolder);
        songLayout = (LinearLayout) findViewById(R.id.linsong);
        // Stays true below API 23, where the runtime check is skipped; when false, both queries
        // are skipped and the adapters receive empty lists.
        boolean canReadExternal = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A non-zero result means the permission is not granted (PERMISSION_GRANTED is 0).
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                canReadExternal = false;
                // The rationale is only shown after an earlier denial; the dialog's positive
                // button passes the permission name to PermissionRequestClickListener.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(true);
                    alert.setTitle("Permission necessary");
                    alert.setMessage("External storage permission is necessary");
                    alert.setPositiveButton(android.R.string.yes, new PermissionRequestClickListener(this, this, "android.permission.READ_EXTERNAL_STORAGE"));
                    alert.create().show();
                } else {
                    // Request code 123 is the one matched in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 123);
                }
            }
        }
        if (canReadExternal) {
            this.mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // The null projection, selection and sort return every column of every external audio
            // row; this cursor stays open until onDestroy.
            this.cursor = getContentResolver().query(this.mediaUri, (String[]) null, (String) null, (String[]) null, (String) null);

            if (this.cursor == null) {
                Toast.makeText(this, "Something Went Wrong.", Toast.LENGTH_LONG).show();
            } else if (this.cursor.moveToFirst()) {
                this.cursor.getString(2);
                int songTitle = this.cursor.getColumnIndex("title");
                int songLocation = this.cursor.getColumnIndex("_data");
                this.cursor.getColumnIndex("album");
                // This is a do-while because moveToFirst has already placed the cursor on row one,
                // and each pass adds one Song of title and file path.
                do {
                    this.songs.add(new Song(this.cursor.getString(songTitle), this.cursor.getString(songLocation)));
                } while (this.cursor.moveToNext());
            } else {
                Toast.makeText(this, "No Music Found on SD Card.", Toast.LENGTH_LONG).show();
            }
        }
        FolderAdapter folderAdapter = new FolderAdapter(this, this.folderNames);
        libraryList.setAdapter(new SongListAdapter(this, this.songs));
        folderList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 1, false));
        folderList.setAdapter(folderAdapter);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayer mediaPlayer = AppUtils.mediaPlayer;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // The static shared player is stopped only when it exists and is playing.
                    AppUtils.mediaPlayer.stop();
                }
                jpMagicStatusAllSongListActivity.this.finish();
                // finish() does not return early, so the static list is still cleared after it.
                allSongItems.clear();
            }
        });
        new ArrayList<>();
        new HashMap<>();
        // Returns null when permission is missing, and the null check below then skips the loop
        // and the close.
        Cursor imagecursor = canReadExternal ? getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, (String) null, (String[]) null, (String) null) : null;
        if (imagecursor != null && imagecursor.moveToFirst()) {
            do {
                ImageData imdata = new ImageData();
                imdata.imagePath = imagecursor.getString(imagecursor.getColumnIndex("_data"));
                new File(imdata.imagePath).getParent();
                Log.d("hellofolder", "hellofolder above-- " + new File(imdata.imagePath).getParent());
                // The match is case-sensitive: "/sdcard/Music/a.mp3" is kept, while
                // "/sdcard/Music/b.MP3" or ".m4a" files are skipped.
                if (imdata.imagePath.endsWith(".mp3")) {
                    Log.d("hellofolder", "hellofolder-- " + new File(imdata.imagePath).getParent());
                    if (songFolders == null) {
                        songFolders = new ArrayList<>();
                    }
                    // The folder is the parent directory, for example "/sdcard/Music" for
                    // "/sdcard/Music/a.mp3".
                    imdata.folderName = new File(imdata.imagePath).getParent();
                    Log.d("hmm", "hmm  " + imdata.folderName);
                    songFolders.add(imdata);
                    Log.d("audiopath", "folder-" + imdata.folderName + "   Path--" + imdata.imagePath);

                    // This linear check keeps folder names unique in first-seen order; two files
                    // in "/sdcard/Music" give one folder name but two allSongItems entries.
                    if (!this.folderNames.contains(imdata.folderName)) {
                        this.folderNames.add(imdata.folderName);
                    }

                    allSongItems.add(new FolderEntry(imdata.folderName, imdata.imagePath));
                    Log.d("Hello123", allSongItems.toString());
                    Log.d("hmm", "hmm  " + songFolders.size());
                }
            } while (imagecursor.moveToNext());
        }
        if (imagecursor != null) {
            // This cursor is closed at once, unlike this.cursor, which stays open until onDestroy.
            imagecursor.close();
        }

        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderTitle.setText("All");
                // Both branches show the folder panel and hide the song panel; only the mode-1
                // branch also hides the library list, and mode then goes 1→2→1 on successive taps.
                if (mode == 1) {
                    Log.d("reletive", "if");
                    libraryList.setVisibility(View.GONE);
                    songLayout.setVisibility(View.GONE);
                    iconImage.setImageResource(R.drawable.new_bg1);
                    folderLayout.setVisibility(View.VISIBLE);
                    mode++;
                } else {
                    Log.d("reletive", "else");
                    folderLayout.setVisibility(View.VISIBLE);
                    songLayout.setVisibility(View.GONE);
                    iconImage.setImageResource(R.drawable.new_bg1);
                    mode--;
                }
            }
        });
    }

    /**
     * Runs before onCreate, so the first root-layout tap takes the mode-1 branch.
     */
    public jpMagicStatusAllSongListActivity() {
        new ArrayList<>();
        new ArrayList<>();
        this.mode = 1;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        allSongItems.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the first query's cursor, which is null when permission was missing.
        if (this.cursor != null) {
            this.cursor.close();
        }
        // The identity check stops an older instance being destroyed late from clearing views that
        // a newer instance has already published.
        if (instance == this) {
            instance = null;
            folderTitle = null;
            folderLayout = null;
            songLayout = null;
            musicList = null;
            folderList = null;
            iconImage = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 123: {
                int grant = grantResults[0];
            }
            break;
            default:
                // Request codes other than 123 go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The flags are reapplied on every resume because the system can clear them while
            // the activity is in the background.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lists audio on the device, read through MediaStore, in one RecyclerView, and can also list songs
 * fetched as JSON from a server; a chosen song is then trimmed with FFmpeg and its path is handed
 * back to the caller. onCreate builds the screen, partly from the layout and partly in code,
 * empties the static localSongs list and starts LocalMusicLoader, whose onPostExecute fills that
 * list and attaches a new adapter. A file returned for pickMusicRequestCode is sent to
 * jpmagicTrimMusicActicity with request code 16. That screen's result supplies the start offset,
 * and trimAudio builds an FFmpeg command that runFfmpegCommands runs asynchronously. When the last
 * command returns 0, the activity sets RESULT_OK with the output path and song name, then
 * finishes.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.ads.BannerAds;
import app.qualetra.OfflineTabClickListener;
import app.qualetra.OnlineTabClickListener;
import app.qualetra.OpenAudioPickerListener;
import app.qualetra.SelectionState;
import app.music.util.FileUtils;
import app.music.util.StoragePaths;
import app.music.list.JsonFetcher;
import app.music.list.MusicItem;
import app.music.list.MusicListAdapter;
import app.music.list.MusicListAdapter2;
import app.util.AppUtils;
import common.text.StringHelper;
import widget.recycler.anim.ListItemAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpvideomagic.hpmagiclib.jpmagiAppConst;

public class jpmagicListMusicActivity extends Activity {

    public LottieAnimationView progressView;
    public RecyclerView musicList;
    public MusicListAdapter localAdapter;
    public MusicListAdapter2 onlineAdapter;
    public TextView localLabel;
    public TextView featuredLabel;
    public LinearLayout localCard;
    public LinearLayout featuredCard;
    /**
     * Both song lists are static, so every instance of this activity shares them and they outlive
     * a single activity. localSongs is emptied in onCreate and refilled by LocalMusicLoader;
     * OnlineMusicLoader appends each entry it parses to onlineSongs.
     */
    public static ArrayList<MusicItem> localSongs = new ArrayList();
    public static ArrayList<MusicItem> onlineSongs = new ArrayList();
    /**
     * Screen width in pixels, set in onCreate and used to size topFrame, browseFrame, the grey
     * browse box and the loading square.
     */
    public static int screenWidth;
    public FrameLayout loadingOverlay;
    public FrameLayout rootLayout;
    public FrameLayout topFrame;
    public CardView cardView;
    public LinearLayout contentLayout;
    public FrameLayout browseFrame;
    public FrameLayout adBannerLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen is set here and again after super.onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On API 28 and above, the window may draw past the screen limits and into the display
        // cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Any exception from the status bar setup is only printed, so the rest of onCreate still
        // runs. A light status bar gives dark icons on the white bar colour.
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);


            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            window.setStatusBarColor(Color.parseColor("#ffffff"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hpactmagilayout_list_music);

        // Portrait is locked on every SDK level except API 26 (Oreo).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        LinearLayout llBanner = findViewById(R.id.llBanner);
        BannerAds.showBanner(jpmagicListMusicActivity.this, llBanner);


        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth(); // deprecated
        int height = display.getHeight(); // deprecated

        RelativeLayout songLayout = findViewById(R.id.main_songLayout);


        TextView titleText;
        titleText = findViewById(R.id.titleText);

        progressView = findViewById(R.id.progressSpinKit);

        musicList = findViewById(R.id.recyclerViewMusic);
        localLabel = findViewById(R.id.txtLocal);
        localCard = findViewById(R.id.cvLocal);
        featuredCard = findViewById(R.id.cvFeatured);
        featuredLabel = findViewById(R.id.txtFeatured);

        // These adapters are built with no data; localAdapter is replaced further down by one
        // bound to localSongs before the list is shown.
        onlineAdapter = new MusicListAdapter2();
        localAdapter = new MusicListAdapter();
        // Must come after localLabel is looked up, since it sets that view's colour.
        setLocalTabActive(true);

        localCard.setOnClickListener(new OfflineTabClickListener(this));
        featuredCard.setOnClickListener(new OnlineTabClickListener(this));
        rootLayout = findViewById(R.id.layoutRoot);
        rootLayout.setBackgroundColor(Color.WHITE);
        // contentLayout is a vertical LinearLayout that fills rootLayout; its four children all
        // ask for MATCH_PARENT height, and their weights decide how the height is shared.
        contentLayout = new LinearLayout(jpmagicListMusicActivity.this);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(contentLayout);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(screenWidth, -1, 0.9f);
        topFrame = new FrameLayout(jpmagicListMusicActivity.this);
        topFrame.setLayoutParams(topParams);
        contentLayout.addView(topFrame);


        cardView = new CardView(jpmagicListMusicActivity.this, null);


        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0.92f);
        cardView.setLayoutParams(cardParams);
        contentLayout.addView(cardView);
        cardView.setElevation(0f);

        LinearLayout.LayoutParams browseParams = new LinearLayout.LayoutParams(screenWidth, -1, 0.94f);

        browseFrame = new FrameLayout(jpmagicListMusicActivity.this);
        browseFrame.setLayoutParams(browseParams);
        contentLayout.addView(browseFrame);

        // Centered grey box 92% of the screen width; for a 1080 px screen that is (int) 993.6 =
        // 993 px.
        FrameLayout browseLayout = FileUtils.createCenteredLayout(this, 0, 0, (int) (screenWidth * 0.92), LayoutParams.MATCH_PARENT);
        browseFrame.addView(browseLayout);
        browseLayout.setBackgroundColor(Color.parseColor("#bdbdbd"));

        adBannerLayout = new FrameLayout(jpmagicListMusicActivity.this);
        adBannerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 0.24f));
        contentLayout.addView(adBannerLayout);
        // Centered grey label drawn on top of the grey box inside browseFrame.
        TextView browseText = new TextView(jpmagicListMusicActivity.this);
        FrameLayout.LayoutParams textParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        textParams.gravity = Gravity.CENTER;
        browseText.setLayoutParams(textParams);
        browseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        browseText.setTextColor(Color.parseColor("#818181"));
        browseFrame.addView(browseText);


        String a = "Browers..";
        browseText.setText(a);
        // Taps anywhere in browseFrame go to OpenAudioPickerListener, which receives this
        // activity.
        browseFrame.setOnClickListener(new OpenAudioPickerListener(this));

        // The adapter holds the static localSongs list, which is empty at this point and is filled
        // when the loader ends.
        localAdapter = new MusicListAdapter(this, localSongs);
        musicList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        musicList.setAdapter(localAdapter);
        musicList.setItemAnimator(new ListItemAnimator());
        musicList.setClipToPadding(false);
        musicList.setHasFixedSize(true);
        musicList.setItemViewCacheSize(20);
        musicList.setNestedScrollingEnabled(false);

        // The list is cleared before the loader starts, because the loader appends to this static
        // list when it finishes. The adapter built above keeps a reference to this same
        // list object.
        localSongs.clear();
        Log.d("ofline", "ofline");
        // Reads MediaStore on a background thread; the spinner is shown in its onPreExecute and
        // hidden in its onPostExecute.
        new LocalMusicLoader().execute();
        // The loading square is 20% of the screen width (1080 px gives 216 px). It is added to
        // rootLayout last, so it draws above the other children until a loader hides it.
        int size = (int) (screenWidth * 0.2);
        loadingOverlay = FileUtils.createCenteredLayout(jpmagicListMusicActivity.this, 0, 0, size, size);
        loadingOverlay.setBackgroundColor(Color.parseColor("#41c8c0"));
        rootLayout.addView(loadingOverlay);


    }

    /**
     * Only the true case changes anything: localLabel turns black. Passing false leaves the
     * colours as they are.
     */
    public final void setLocalTabActive(boolean isLocal) {
        if (isLocal) {
            localLabel.setTextColor(getResources().getColor(R.color.black));

        }
    }


    /**
     * Splits milliseconds into hours, minutes and seconds by integer division, so leftover
     * milliseconds are dropped. Hours appear only when above 0, and minutes are never padded.
     * Seconds under 10 get "0" as the prefix passed to StringHelper.padNumber. Example: 3,725,000
     * ms gives 1 hour, 125,000 ms left, so 2 minutes, 5,000 ms left, so 5 seconds, written as
     * "1:2:" followed by padNumber("0", 5).
     */
    public static String formatDuration(long ms) {
        int hours = (int) (ms / 3600000);
        StringBuilder sb = new StringBuilder();
        ms %= 3600000;
        long minutes = (long) ((int) (ms / 60000));
        ms %= 60000;
        int seconds = (int) (ms / 1000);
        String padPrefix = "";
        if (hours > 0) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(hours);
            sb2.append(":");
            sb.append(sb2.toString());
        }
        sb.append(minutes);
        sb.append(":");
        if (seconds < 10) {
            padPrefix = "0";
        }
        sb.append(StringHelper.padNumber(padPrefix, seconds));
        return sb.toString();
    }


    // Runs the commands one after another; after the last one succeeds the output path is returned as the result.
    public void runFfmpegCommands(int i, ArrayList<String[]> arrayList, String str) {
        // i is the index of the command to run now; indext is the count of commands finished once
        // it succeeds. Each next command starts from the previous one's callback, so the commands
        // never overlap. With one command, i = 0 gives indext = 1, which equals the size, so the
        // activity finishes after it.
        int indext = i + 1;
        try {
            Log.d("BackGround", "commands  =" + Arrays.toString((String[]) arrayList.get(indext - 1)));
            FFmpeg.executeAsync((String[]) ((String[]) arrayList.get(indext - 1)), new ExecuteCallback() {
                @Override
                public void apply(final long executionId, final int returnCode) {
                    // Only return code 0 moves the chain forward; 255 and every other non-zero
                    // code stop it and call onTrimFailed.
                    if (returnCode == 0) {
                        Log.d("BackGround", "Async command execution completed successfully.");


                        if (indext == arrayList.size()) {
                            try {
                                AppUtils.dismissLoadingDialog();
                            } catch (Exception e) {

                            } finally {
                                Objects.requireNonNull(jpmagicListMusicActivity.this);
                            }

                            // -1 is RESULT_OK. The caller gets the trimmed file path as new_music
                            // and the name taken from the trim screen as name_music.
                            Intent intent = new Intent();
                            intent.putExtra("new_music", str);
                            intent.putExtra("name_music", selectedMusicName);
                            jpmagicListMusicActivity.this.setResult(-1, intent);
                            jpmagicListMusicActivity.this.finish();
                            return;
                        }
                        runFfmpegCommands(indext, arrayList, str);
                        Log.d("mobile-ffmpeg", "Async command execution completed successfully.");


                    } else if (returnCode == 255) {
                        StringHelper.appendAndLog(StringHelper.builderOf("Fail with output "), str, "ffmpge");
                        onTrimFailed();
                    } else {
                        Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", new Object[]{Integer.valueOf(returnCode)}));
                        onTrimFailed();
                    }
                }
            });
        } catch (Exception unused) {
        }
    }


    /**
     * Errors while dismissing the dialog are ignored, so the toast is still shown.
     */
    private void onTrimFailed() {
        try {
            AppUtils.dismissLoadingDialog();
        } catch (Exception e) {
        }
        Toast.makeText(this, "Can't trim music", Toast.LENGTH_SHORT).show();
    }

    /**
     * startMs is where the cut begins and durationMs is its length, both in milliseconds. A
     * loading dialog opens first and is closed by runFfmpegCommands, onTrimFailed or the
     * unreadable-file branch.
     */
    public void trimAudio(String musicPath, int startMs, int durationMs) {
        AppUtils.showLoadingDialog(jpmagicListMusicActivity.this, "Trim Audio");
        StoragePaths.initDirectories();
        String joinPath = StringHelper.joinPath(StoragePaths.rootDir, "/music_trim_temp");
        // The temp folder is deleted before each trim, so it only holds the newest output.
        // initDirectories runs before and after the delete.
        FileUtils.deleteRecursive(new File(joinPath));
        StoragePaths.initDirectories();
        if (!musicPath.equals("")) {
            long j = 0;
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                Uri parse = Uri.parse(musicPath);
                mediaMetadataRetriever.setDataSource(this, parse);
                // The duration is in ms. If it can't be read or parsed, j stays 0 and the
                // user only sees the toast.
                j = (long) Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            } catch (Throwable unused) {
            } finally {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }
            // The duration is read only to check that the file can be opened. The length of the
            // cut comes from durationMs.
            if (j != 0) {
                String name = new File(musicPath).getName();
                StringBuilder sb = new StringBuilder();
                sb.append(StoragePaths.rootDir);
                sb.append("/music_trim_temp");
                String sb2 = sb.toString();
                FileUtils.ensureDir(sb2);
                // The output name starts with a timestamp string followed by "new_trim_audio.aac",
                // so each call writes a different file.
                StringBuilder append = new StringBuilder().append(sb2).append("/").append(FileUtils.getTimestampString());
                append.append("new_trim_audio.aac");
                String outputPath = append.toString();
                ArrayList arrayList = new ArrayList();


                // A name ending in ".aac" is stream-copied with "-c copy", so nothing is
                // re-encoded. Any other format is re-encoded to AAC, because the output file
                // always ends in .aac.
                if (name.endsWith(".aac")) {
                    // -ss is placed before -i, so FFmpeg seeks the input before reading it.
                    // Example: startMs = 65,000 gives "1:" followed by padNumber("0", 5).
                    String formatDuration = formatDuration((long) startMs);
                    StringBuilder sb3 = new StringBuilder();
                    // The value for -t is cut to whole seconds by integer division. For example,
                    // durationMs = 15,999 ms gives "15", and anything under 1,000 ms gives "0".
                    sb3.append(((long) durationMs) / 1000);
                    sb3.append("");
                    arrayList.add(new String[]{"-ss", "" + formatDuration, "-i", musicPath, "-t", sb3.toString(), "-c", "copy", outputPath});

                    runFfmpegCommands(0, arrayList, outputPath);
                    return;
                }
                // Same start and length as the .aac branch, but the audio is encoded to AAC with
                // -c:a aac.
                String formatDuration2 = formatDuration((long) startMs);
                StringBuilder sb4 = new StringBuilder();
                sb4.append(((long) durationMs) / 1000);
                sb4.append("");
                arrayList.add(new String[]{"-ss", "" + formatDuration2, "-i", musicPath, "-t", sb4.toString(), "-c:a", "aac", outputPath});

                // The list holds one command, so success goes straight to setResult and finish.
                runFfmpegCommands(0, arrayList, outputPath);
            } else {
                // Reached when the duration could not be read.
                AppUtils.dismissLoadingDialog();
                Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request code used for the picked-file result. onActivityResult turns that result into a path
     * and opens the trim screen.
     */
    public int pickMusicRequestCode = 3;
    /**
     * Filled from the trim screen's result and returned to the caller as name_music.
     */
    public String selectedMusicName =


            "";

    /**
     * Downloads the online song list with a GET through JsonFetcher and appends one MusicItem per
     * JSON entry to the static onlineSongs list, refreshing the RecyclerView after each entry.
     */
    public class OnlineMusicLoader extends AsyncTask<String, String, String> {
        public String apiUrl;
        public JsonFetcher httpClient = new JsonFetcher();
        public Activity context;
        public JSONArray onlineMusicArray = null;


        /**
         * The request URL is jpmagiAppConst.magicUrl followed by "/Magi/Get_Music.php".
         */
        public OnlineMusicLoader(Activity activity) {
            this.context = activity;
            StringBuilder sb = new StringBuilder();
            String rootDir= StoragePaths.rootDir;

            sb.append(jpmagiAppConst.magicUrl + "/Magi/Get_Music.php");

            this.apiUrl = sb.toString();
        }

        @Override
        public String doInBackground(String... strArr) {
            String str = "";
            ArrayList arrayList = new ArrayList();
            JSONObject request = this.httpClient.request(this.apiUrl, "GET", arrayList);
            // A null response ends the task at once; onPostExecute still hides the spinner.
            if (request == null) {
                return str;
            }
            try {
                // Entries are read only when "success" is 1. Each entry needs id, name, link,
                // author, duration and icon. getString throws JSONException when a key is missing,
                // which stops the loop, but entries already added stay in the list.
                if (request.getInt("success") == 1) {
                    this.onlineMusicArray = request.getJSONArray("data_music_online");
                    context.getPackageName();
                    Environment.getExternalStorageDirectory().getPath();
                    context.getPackageName();
                    for (int i = 0; i < this.onlineMusicArray.length(); i++) {
                        JSONObject jSONObject = this.onlineMusicArray.getJSONObject(i);
                        jSONObject.getString("id");
                        String string = jSONObject.getString("name");
                        String string2 = jSONObject.getString("link");
                        String string3 = jSONObject.getString("author");
                        String string4 = jSONObject.getString("duration");
                        String string5 = jSONObject.getString("icon");
                        StoragePaths.initDirectories();
                        Log.d("linkaudio", "linkaudio---" + string5);
                        // The arguments go in the order name, link, duration, author, icon,
                        // matching what LocalMusicLoader passes.
                        onlineSongs.add(new MusicItem(string, string2, string4, string3, string5));
                        // Sends one progress call per entry, so the list on screen grows while the
                        // download is parsed.
                        publishProgress(new String[0]);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the UI thread for each parsed entry. Each time it hides the loading square and
         * attaches a new MusicListAdapter2 over the whole onlineSongs list, with a new layout
         * manager.
         */
        @Override
        public void onProgressUpdate(String... strArr) {
            super.onProgressUpdate(strArr);
            loadingOverlay.setVisibility(View.INVISIBLE);
            onlineAdapter = new MusicListAdapter2(jpmagicListMusicActivity.this, onlineSongs);
            musicList.setLayoutManager(new LinearLayoutManager(jpmagicListMusicActivity.this));
            musicList.setAdapter(onlineAdapter);
            onlineAdapter.notifyDataSetChanged();

        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            progressView.setVisibility(View.GONE);
        }
    }


    /**
     * Collects songs into its own list on the background thread. The static localSongs list is
     * only changed in onPostExecute, on the UI thread, which the adapter also reads from.
     */
    public class LocalMusicLoader extends AsyncTask<Void, Void, Void> {

        private final ArrayList<MusicItem> loadedSongs = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }


        @Override
        public Void doInBackground(Void... voids) {
            ArrayList<MusicItem> musicItems = new ArrayList<>();

            // No selection, so every row of the external audio table is returned, with only the
            // display name and the DATA path.
            Cursor musicCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.DATA
            }, null, null, null);

            int songNo = musicCursor.getCount();
            System.out.println("total no of songs are=" + songNo);


            // Each row has its own try block. A file that cannot be opened or has no parsable
            // duration is skipped, and the remaining rows are still read.
            while (musicCursor.moveToNext()) {
                try
                {
                    String songName = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    // displayName holds the DATA column, the file path, which is the same value as
                    // audioUrl.
                    String displayName = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    String audioUrl = musicCursor.getString(musicCursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    File songFile = new File(audioUrl);

                    ArrayList<MusicItem> musicItems2 = localSongs;
                    MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                    String duration;
                    try {
                        metaRetriever.setDataSource(songFile.getAbsolutePath());


                        // The duration metadata is milliseconds as text; Long.parseLong throws on
                        // null or bad text, which skips the row.
                        duration =
                                jpmagicListMusicActivity.formatDuration(Long.parseLong(metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                    } finally {
                        try {
                            metaRetriever.release();
                        } catch (Exception ignored) {
                        }
                    }
                    MusicItem music_item = new MusicItem(songName, displayName, duration, "", null);
                    // Each song is inserted at index 0, so the final order is the reverse of the
                    // cursor order. Rows A, B, C end up as C, B, A.
                    loadedSongs.add(0, music_item);
                    // onProgressUpdate only calls super, so these calls change nothing on screen.
                    publishProgress();

                }catch (Exception err)
                {

                }
            }
            musicCursor.close();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after the scan. The songs are added to the static list that
            // the new adapter below will read.
            localSongs.addAll(loadedSongs);
            try {
                progressView.setVisibility(View.GONE);
                loadingOverlay.setVisibility(View.INVISIBLE);
                // A new adapter replaces the one built in onCreate, so localAdapter now points at
                // this one, and onDestroy releases its player. Any exception here is swallowed.
                localAdapter = new MusicListAdapter(jpmagicListMusicActivity.this, localSongs);
                musicList.setLayoutManager(new LinearLayoutManager(jpmagicListMusicActivity.this));
                musicList.setAdapter(localAdapter);
            }catch (Exception err)
            {

            }


        }
    }


    public jpmagicListMusicActivity() {
        new ArrayList();
        new Handler();
        selectedMusicName = "";
    }


    /**
     * Two results are handled here. Code 16 comes from the trim screen with RESULT_OK (-1): the
     * path, name and start_trim (0 if missing) come from the intent, and the length comes from the
     * static SelectionState.durationMs.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == 16 && i2 == -1) {
            try {
                String stringExtra = intent.getStringExtra("link_music");
                selectedMusicName = intent.getStringExtra("name_music");
                trimAudio(stringExtra, intent.getIntExtra("start_trim", 0), SelectionState.durationMs);
            } catch (Exception e) {
                Log.d("erreor", e.getMessage());
            }
        }
        // The picked Uri is turned into a file path, and the trim screen is opened with request
        // code 16, so its answer comes back to the first branch above. Any failure shows a toast
        // instead.
        if (i == this.pickMusicRequestCode && i2 == -1 && intent != null) {
            try {
                String pathFromUri = FileUtils.getPathFromUri(this, intent.getData());
                Intent intent2 = new Intent(this, jpmagicTrimMusicActicity.class);
                intent2.putExtra("link_music", pathFromUri);
                intent2.putExtra("name_music", new File(pathFromUri).getName());
                jpmagicListMusicActivity.this.startActivityForResult(intent2, 16);
            } catch (Exception unused2) {
                Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(i, i2, intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        // Releases the player of whichever adapter localAdapter points at now: the one from
        // onCreate, or the one built when loading finished.
        localAdapter.releasePlayer();
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // setSystemUiVisibility replaces the whole flag value, so the light-status-bar flag
            // from onCreate is dropped here. It runs on every resume and hides the navigation bar
            // in sticky immersive mode.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

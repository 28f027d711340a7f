/*
 * Fetches a list of face templates from a URL supplied by the native library and downloads the
 * template the user taps. onCreateView checks connectivity and either shows the retry controls or
 * calls requestFaceThumbs, which enqueues an OkHttp GET whose ItemsCallback posts the outcome to
 * the main thread. A tap goes through itemClickListener, which reads the static videoList by
 * position and starts DownloadFaceTask. That task saves the chosen template as a zip under
 * external storage, records its name and path in SharedState, shows the percentage in a
 * full-screen dialog, and opens jpFACEChooseActivity once the file is written.
 */
package brarimex.lipsync.wombo.hpface;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.ads.BannerAds;
import app.ui.gallery.EditSelectAdapter;
import app.ui.gallery.ParseVideosRunnable;
import app.ui.gallery.SharedState;
import app.ui.gallery.ShowErrorRunnable;
import app.ui.gallery.VideoClickListener;
import app.ui.gallery.VideoItem;
import app.music.util.FileUtils;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpFACEAllVideoFragment extends Fragment {
    /**
     * Static, so it is shared by every instance of this fragment and outlives any one view.
     * itemClickListener indexes it with the tapped position, so its order has to match the list on
     * screen.
     */
    public static ArrayList<VideoItem> videoList = new ArrayList<>();
    public RecyclerView videoRecycler;
    public VideoClickListener itemClickListener;
    /**
     * Static and shared across instances, like videoList.
     */
    public static EditSelectAdapter adapter;
    /**
     * Assigned in DownloadFaceTask.onPreExecute from the dialog's layout and written by
     * onProgressUpdate. It is null until the first download starts.
     */
    public TextView percentText;
    public Button retryButton;
    public LottieAnimationView loadingAnimation;
    public TextView networkMessage;

    static {
        // Loaded when the class is first initialised, so the native GetMainUrlFaceThumb is bound
        // before any request is built.
        System.loadLibrary("native-lib");
    }

    /**
     * Builds a GET for the native URL, enqueues it on a new OkHttp client and returns at once; the
     * answer arrives later through ItemsCallback. Each call enqueues a separate request, so
     * repeated retries can leave several in flight. The Void result is always null.
     */
    public Void requestFaceThumbs() {
        Request.Builder builder = new Request.Builder();
        builder.url(GetMainUrlFaceThumb());

        builder.get();

        Call call = new OkHttpClient().newCall(builder.build());
        Callback callback = new ItemsCallback(this);
        call.enqueue(callback);
        return null;
    }

    public static native String GetMainUrlFaceThumb();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState

    ) {
        View v = inflater.inflate(R.layout.hpfragment_all_video, container, false);
        // Permits every operation on the calling thread, which is the main thread here, so
        // StrictMode reports nothing for disk or network work done on it afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        retryButton = v.findViewById(R.id.btnretryface);
        loadingAnimation = v.findViewById(R.id.iv_loading);
        networkMessage = v.findViewById(R.id.txtnetmsg);
        videoRecycler = v.findViewById(R.id.recycleVideo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        videoRecycler.setLayoutManager(layoutManager);
        // When offline, only the retry button and message are shown and nothing is requested. When
        // online, the loading animation is shown and the list request is sent.
        if (!jpMagicMyApplication.isOnline(getContext())) {
            retryButton.setVisibility(View.VISIBLE);
            networkMessage.setVisibility(View.VISIBLE);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
            requestFaceThumbs();
            retryButton.setVisibility(View.GONE);
            networkMessage.setVisibility(View.GONE);
        }
        // Runs the same connectivity check on each tap. Any exception is caught and dropped, so a
        // failed tap leaves the views as they were.
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    if (!jpMagicMyApplication.isOnline(getContext())) {
                        retryButton.setVisibility(View.VISIBLE);
                        networkMessage.setVisibility(View.VISIBLE);

                    } else {
                        loadingAnimation.setVisibility(View.VISIBLE);
                        requestFaceThumbs();
                        retryButton.setVisibility(View.GONE);
                        networkMessage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // Only taps on the item's image or apply button start a download; other child views are
        // ignored. The tapped position is looked up in videoList.
        itemClickListener = new VideoClickListener() {
            @Override
            public void onVideoClick(View view, int pos) {
                if (view.getId() == R.id.mainimage || view.getId() == R.id.btnapply) {
                    VideoItem item = videoList.get(pos);
                    try {
                        new DownloadFaceTask().execute(item.downloadUrl);

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

            }
        };

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();


        try {

            // Immersive mode is applied again on each resume. getActivity() is null when the
            // fragment is detached, and that exception is caught and printed.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Downloads one template zip on a background thread while a full-screen dialog shows the
     * percentage. The dialog and the drawer's banner are swapped in onPreExecute and swapped back
     * in onPostExecute, both on the main thread.
     */
    public class DownloadFaceTask extends AsyncTask<String, String, String> {

        public Dialog progressDialog;


        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The drawer's banner is hidden while the dialog is up, because the dialog shows its
            // own banner in llNative.
            jpMagicDrawerActivity.bannerLayout.setVisibility(View.GONE);
            progressDialog = new Dialog(getActivity());
            progressDialog.setContentView(R.layout.hpdialog_loadingdownface);
            percentText = progressDialog.findViewById(R.id.persent);
            LinearLayout adMobLayout = progressDialog.findViewById(R.id.llNative);
            BannerAds.showBanner(getActivity(), adMobLayout);
            // Not cancellable, so the dialog stays up until onPostExecute dismisses it, whether
            // the download succeeded or failed.
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // On Android 9 and later the dialog may also draw into a display cutout on the short
            // edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                progressDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                progressDialog.getWindow()
                        .getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            try {
                progressDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public String doInBackground(String... strings) {
            InputStream input = null;
            OutputStream output = null;
            try {

                // strings[0] is the template URL without an extension, and the zip is fetched from
                // that URL plus ".zip". For a base ending ".../faces/smile", fileName is "smile"
                // and the local file is <external storage>/Android/smile.zip.
                URL url = new URL(strings[0] + ".zip");
                URLConnection connection = url.openConnection();
                // This connection is used only to read the content length. The data are read
                // through a second stream opened by url.openStream().
                connection.connect();

                String fileName = strings[0].substring(strings[0].lastIndexOf('/') + 1, strings[0].length());
                String zipfile = Environment.getExternalStorageDirectory() + "/Android/" + fileName + ".zip";

                // SharedState is set before the download finishes, so it holds the new name and
                // path even when the download fails later.
                SharedState.videoPath = fileName;
                File file = new File(zipfile);
                if (file.exists()) {
                    file.delete();
                }

                SharedState.imagePath = zipfile;

                // This is -1 when the server sends no length; progress is then only published
                // when the length is known and positive.
                int lengthOfFile = connection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 8192);
                output = new FileOutputStream(zipfile);

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Copies in 1024-byte chunks. total is a long, so total * 100 cannot overflow for
                // large files; for example, 524288 of 2097152 bytes gives 25.
                while ((count = input.read(data)) != -1) {
                    total += count;

                    if (lengthOfFile > 0) {
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    }
                    output.write(data, 0, count);
                    if (lengthOfFile > 0) {
                        Log.d("percent", "percent-- " + (int) ((total * 100) / lengthOfFile));
                    }

                }


                // The streams are closed here on success. The finally block closes them again
                // quietly, which also covers the failure path.
                output.flush();

                output.close();

                input.close();

                return zipfile;
            } catch (Exception ignored) {
            } finally {
                FileUtils.closeQuietly(output);
                FileUtils.closeQuietly(input);
            }
            // On failure null is returned, so onPostExecute does not open the chooser.
            return null;

        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Runs on the main thread; a published value of "25" is shown as "25%".
            percentText.setText(progress[0] + "%");
        }

        @Override
        public void onPostExecute(String zipPath) {

            // The dialog is dismissed only while it is still showing. The drawer's banner is
            // restored in every case.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            jpMagicDrawerActivity.bannerLayout.setVisibility(View.VISIBLE);

            // Started only after a successful download while the fragment is still attached.
            if (zipPath != null && getActivity() != null) {
                getActivity().startActivity(new Intent(getContext(), jpFACEChooseActivity.class));
            }


        }

    }

    /**
     * The answer to the template list request, handed to the main thread: the list is parsed into
     * videoList and shown, or on a failure the loading animation stays.
     */
    public static class ItemsCallback implements Callback {
        /**
         * Public, so the two runnables, which are handed this callback rather than the fragment,
         * can reach the fragment through it.
         */
        public final jpFACEAllVideoFragment fragment;

        public ItemsCallback(jpFACEAllVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // OkHttp calls both methods on its own worker thread, so each result is posted to the
            // main looper before any view is touched.
            new Handler(Looper.getMainLooper()).post(new ShowErrorRunnable(this, e));
        }

        @Override
        public void onResponse(Call call, Response response) {
            new Handler(Looper.getMainLooper()).post(new ParseVideosRunnable(this, response));
        }
    }
}

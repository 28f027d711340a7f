/*
 * Holds the app's shared static state and helpers: folder locations on external storage and in the
 * app's files dir, category names used as temp subfolder names, a shared date format, a running
 * byte total and the one tracked loading dialog. Static fields and blocks run top to bottom on
 * first use of the class, so each File is built from ones declared above it, and the last block
 * creates the temp folders at that moment. The helpers cover a bounce animation driven by
 * DampedCosineInterpolator, the app font, duration text, recursive deletion that feeds totalSize,
 * media-store removal, and showing or dismissing the loading dialog.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import brarimex.lipsync.wombo.R;

@SuppressLint("DefaultLocale")

public class AppStorage {

   /**
    * Root of shared external storage; every File field below hangs off it, unlike the folder from
    * getAppFilesPath, which is in internal storage.
    */
   public static File rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    public static File videoDir = new File(rootDir, "BooVideo");

    public static File musicDir = new File(rootDir, "com.newslideshownew/Music_Magic");

    public static ArrayList<Integer> cachedIds = new ArrayList<Integer>();
    /**
     * Each category name is also used as a subfolder name under tempZipDir, so changing one
     * changes which folder is used.
     */
    public static String categoryNew = "New";
    public static String categoryMagicEffect1 = "Magic_Effect1";
    public static String categoryMagicEffect2 = "Magic_Effect2";
    public static String categoryLyrics = "Lyrics";
    public static String categoryLove = "Love";
    public static String categoryBirthday = "Happy_Birthday";
    public static String categoryGreetings = "Greetings";
    public static String categoryFunny = "Funny";
    public static String categoryFriendship = "Friendship";
    public static String categoryFestival = "Festival";
    public static String categoryCreativeMind = "Creative_Mind";
    public static String categoryBollywood = "Bollywood";
    public static String categoryBeforeAfter = "Before_After";

    public static String categoryNewAlt = "New";

    /**
     * 12-hour pattern with an AM/PM marker, pinned to Locale.US so the marker text does not follow
     * the device locale.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);

    /**
     * Only deleteRecursive adds to this and nothing here resets it, so it keeps growing across
     * calls.
     */
    public static long totalSize = 0;
    /**
     * Only the latest dialog is tracked. showLoadingDialog dismisses an earlier one before it
     * overwrites this.
     */
    public static Dialog loadingDialog;

    /**
     * Assigned in the last static block, to the categoryNew folder under tempZipDir.
     */
    public static File tempNewDir;

    static {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        System.getenv("EXTERNAL_STORAGE");
        System.getenv("SECONDARY_STORAGE");
    }

    public static String appFolderName = "MagiclyParticleVideo";
    public static File appDir = new File(rootDir, appFolderName);
    /**
     * Declared after appDir because static initializers run in textual order and appDir must
     * already be set when this is built.
     */
    public static final File tempZipDir = new File(appDir, ".tempZIP");

    static {
        File tempZipDirBirthday = new File(tempZipDir, categoryBirthday);
        File tempZipDirGreetings = new File(tempZipDir, categoryGreetings);
        File tempZipDirFunny = new File(tempZipDir, categoryFunny);
        File tempZipDirFriendship = new File(tempZipDir, categoryFriendship);
        File tempZipDirFestival = new File(tempZipDir, categoryFestival);
        File tempZipDirCreativeMind = new File(tempZipDir, categoryCreativeMind);
        File tempZipDirBollywood = new File(tempZipDir, categoryBollywood);
        File tempZipDirBeforeAfter = new File(tempZipDir, categoryBeforeAfter);
        File testDirOld = new File(appDir, "StatusMaker13");
    }

    public static final File tempAudioDir = new File(appDir, ".temp_audio");
    public static final File tempDir = new File(appDir, ".temp");
    public static final File tempVideoDir = new File(tempDir, ".temp_vid");

    static {
        File imageDir = new File(appDir, ".frame.png");
    }

    public static File cropDir = new File(appDir, ".Crop");

    static {
        File testDir = new File(appDir, "test");

        tempNewDir = new File(tempZipDir, categoryNew);



        File tempZipDirNewAlt = new File(tempZipDir, categoryNewAlt);


        File tempZipDirMagicEffect1 = new File(tempZipDir, categoryMagicEffect1);
        File tempZipDirMagicEffect2 = new File(tempZipDir, categoryMagicEffect2);
        File tempZipDirLyrics = new File(tempZipDir, categoryLyrics);
        File tempZipDirLove = new File(tempZipDir, categoryLove);

        // Runs once, on first use of the class, after tempDir and tempVideoDir are set above;
        // mkdirs also creates missing parents, and its boolean result is ignored, so a failed
        // create is not reported.
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        if (!tempVideoDir.exists()) {
            tempVideoDir.mkdirs();
        }
    }

    /**
     * Loads the bouncetouch animation and replaces its interpolator with DampedCosineInterpolator,
     * so its timing curve comes from that class; 0.05 goes in as the damping and 0.2 as the
     * frequency.
     */
    public static void applyBounceAnimation(Context context, View viewToAnimate) {
        Animation bounceAnimation = null;
        bounceAnimation = AnimationUtils.loadAnimation(
                context, R.anim.bouncetouch);
        final double amplitude = 0.05;
        final double frequency = 0.2;
        bounceAnimation.setInterpolator(new DampedCosineInterpolator(amplitude, frequency));
        viewToAnimate.startAnimation(bounceAnimation);
    }

    /**
     * Builds the appFolderName folder inside internal files storage, creating it if absent, and
     * returns the path with a trailing separator so callers can append a file name directly.
     */
    public static String getAppFilesPath(Activity context) {
        File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + appFolderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Does nothing when no dialog exists or it is already hidden; the reference stays set after
     * dismissing, and any exception is printed and swallowed.
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the typeface from assets on every call and applies it bold; if loading fails the view
     * keeps its current typeface.
     */
    public static void applyAppFont(Activity activity, TextView outTv) {
        try {
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/fontsub.ttf");
            outTv.setTypeface(typeface, Typeface.BOLD);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns milliseconds into mm:ss, or hh:mm:ss once a full hour is reached; anything below 1000,
     * negatives included, gives 00:00. Example: 3725000 ms is 3725 s, hour 1, 125 s left, minutes
     * 2, seconds 5, giving 01:02:05, while 65000 ms gives 01:05. Hours are not wrapped, so 100
     * hours prints three digits.
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long duration) {

        Integer zero = 0;

        long seconds = 0;
        long minutes = 0;
        long hour = 0;

        if (duration < 1000) return String.format("%02d:%02d", zero, zero);
        {

            seconds = duration / 1000;

            hour = seconds / 3600;

            // Whole hours are removed here so minutes and seconds come from the remainder only.
            seconds = seconds - (hour * 3600);

            minutes = (seconds - ((seconds / 60) * 60)) / 60;

            minutes = seconds % 3600 / 60;

            seconds = seconds % 3600 % 60;
        }


        if (hour == 0) {
            return String.format("%02d:%02d", minutes, seconds);
        }
        return String.format("%02d:%02d:%02d", hour, minutes, seconds);
    }


    // Deletes the file or directory tree, adding the visited file sizes to totalSize
    public static boolean deleteRecursive(File dir) {

        int i = 0;
        // A missing path returns false and adds nothing to totalSize.
        if (!dir.exists()) return false;
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            // listFiles gives null on an I/O error; then only dir itself is tried, and delete
            // fails if it still holds entries.
            if (children != null && children.length > 0) {
                for (int length = children.length; i < length; i++) {
                    File file = children[i];
                    // Children go first because File.delete refuses a non-empty directory; their
                    // results are not checked, so the return value reports only dir itself.
                    deleteRecursive(file);
                }
            }
        }
        // Length is read before delete, since a deleted file reports 0; for a directory this adds
        // whatever size the platform reports for the entry, while its contents were already added
        // by the recursive calls.
        totalSize += dir.length();
        return dir.delete();
    }

    /**
     * Deletes the media-store video rows whose _data column equals the given path; any exception
     * is dropped silently, so the caller gets no sign of failure.
     */
    public static void deleteVideoFromMediaStore(Activity activity, String str) {
        try {
            activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{str});
        } catch (Exception e) {

        }
    }


    /**
     * Dismisses any earlier dialog first so only one is tracked, then builds a transparent,
     * full-screen, non-dimming dialog from the loading layout.
     */
    public static void showLoadingDialog(Activity activity) {
        try {
            dismissLoadingDialog();
            loadingDialog = new Dialog(activity);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setContentView(R.layout.hpmagic_dialog_loading);
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This later call decides the final size, full screen in both directions.
            loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Clearing this keeps the window behind from being darkened.
            loadingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // On API 28 and up the window may draw past the screen limits and into short-edge
            // display cutouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            // Kept in its own try so a failure hiding the system bars still lets the dialog show.
            try {
                loadingDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog.show();

        } catch (Exception e) {
            // Any other failure is only printed; the dialog may then exist in loadingDialog
            // without ever being shown.
            e.printStackTrace();
        }
    }


}

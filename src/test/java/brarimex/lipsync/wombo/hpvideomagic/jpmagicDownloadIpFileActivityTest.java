/*
 * Robolectric tests for jpmagicDownloadIpFileActivity, started with the extras the editor sends
 * when an effect is not yet on storage. With the effect served through AppRule, the activity must
 * unpack it under the effect's source path, fill its progress bar to 100 and finish with
 * RESULT_OK. With nothing served, a back press must ask first, and confirming must cancel the
 * download task and finish with RESULT_CANCELED.
 */
package brarimex.lipsync.wombo.hpvideomagic;

import static brarimex.lipsync.wombo.hpvideomagic.MagicFixture.LINK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.music.util.StoragePaths;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class jpmagicDownloadIpFileActivityTest {
    @Rule public AppRule app = new AppRule();
    @Rule public TemporaryFolder work = new TemporaryFolder();

    @Before
    public void storage() {
        // StoragePaths.rootDir is static, so each test sets it again and the paths derived from it
        // land in the emulated external storage.
        StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath() + "/com.newslideshownew";
    }

    /**
     * The component is named by package string and class name; 'linkvideo' carries the effect link
     * and 'linkicon' a thumbnail name.
     */
    static Intent download() {
        // as jpmagicMainActivity sends it when the effect has no infor.txt yet
        return new Intent().setClassName("brarimex.lipsync.wombo", jpmagicDownloadIpFileActivity.class.getName())
                .putExtra("linkvideo", LINK).putExtra("linkicon", "thumb.png");
    }

    @Test
    public void downloadsAndUnpacksTheEffectThenReturnsOk() throws Exception {
        MagicFixture.serveEffect(app, work.getRoot());
        // setup() runs create, start and resume, which starts the download; the test then waits
        // until the activity finishes itself.
        jpmagicDownloadIpFileActivity activity = Robolectric.buildActivity(jpmagicDownloadIpFileActivity.class, download()).setup().get();
        MagicFixture.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new File(StoragePaths.getSourceEffectPath(LINK), "data2.txt").isFile());
        assertTrue(new File(StoragePaths.getSourceEffectPath(LINK), "data/sound.aac").isFile());
        // The progress bar must end at its full value of 100.
        assertEquals(100, activity.progressBar.getProgress());
    }

    @Test
    public void backAsksFirstAndOkCancelsTheDownload() throws Exception {
        // nothing is served: the download fails, but only after this back press has asked
        jpmagicDownloadIpFileActivity activity = Robolectric.buildActivity(jpmagicDownloadIpFileActivity.class, download()).create().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup root = dialog.findViewById(R.id.layout_root_dialog);
        // A tap is sent as an ACTION_DOWN then ACTION_UP pair to the dialog root's child at index
        // 3, the view the test treats as OK.
        root.getChildAt(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        root.getChildAt(3).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        // The task's isCanceled flag is read straight from the activity's downloadTask field.
        assertTrue(activity.downloadTask.isCanceled);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}

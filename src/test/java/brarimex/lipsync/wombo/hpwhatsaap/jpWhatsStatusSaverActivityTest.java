/*
 * Robolectric tests, run with a plain Application, for the status saver screens. placeStatuses
 * puts a newer image, an older video and a .nomedia marker in WhatsApp/Media/.Statuses. The list
 * must show the two files newest first and open jpWhatsStatusShowImageActivity at the tapped
 * position, while the Saved tab lists Status Video Maker/WDownload and opens
 * jpWhatsStatusShowImageActivity1. The status viewer copies to WDownload and updates
 * MediaCache.savedItems, reposts and sets as through intents, and plays videos in
 * jpsuperVideoPlayerActivity; the saved viewer deletes files and closes when none remain.
 */
package brarimex.lipsync.wombo.hpwhatsaap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.media.MediaCache;
import app.ads.model.MediaItem;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

/** The status saver: WhatsApp's status files listed, viewed, saved, reposted, set as and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class jpWhatsStatusSaverActivityTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * The two status files, created again before each test.
     */
    File image, video;

    @Before
    public void placeStatuses() throws Exception {
        image = AppRule.media(AppRule.storage("WhatsApp/Media/.Statuses/a.jpg"), 0);
        video = AppRule.media(AppRule.storage("WhatsApp/Media/.Statuses/b.mp4"), 1);
        // .nomedia sits beside the two files and must not show up in the list.
        AppRule.storage("WhatsApp/Media/.Statuses/.nomedia").createNewFile();
        // The image is given the later modification time, so it is the newer file; the list order
        // in the first test depends on this.
        image.setLastModified(1_700_000_000_000L);
        video.setLastModified(1_600_000_000_000L);
    }

    @Test
    public void listsStatusesAndSavedOnesAndOpensTheirViewers() throws Exception {
        File saved = AppRule.media(AppRule.storage("Status Video Maker/WDownload/c.jpg"), 0);
        jpWhatsStatusSaverActivity activity = Robolectric.buildActivity(jpWhatsStatusSaverActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.statusList);

        // The list is ordered newest first; the viewer gets the whole list plus the tapped index,
        // and wtype true marks status items.
        click(list, 1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpWhatsStatusShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList(image.getPath(), video.getPath()), paths(viewer.getParcelableArrayListExtra("array")));
        assertEquals(1, viewer.getIntExtra("wposition", -1));
        assertTrue(viewer.getBooleanExtra("wtype", false));

        // The Saved tab reuses the same RecyclerView; its only row is the file in WDownload, which
        // opens in the second viewer with wtype false.
        activity.findViewById(R.id.tabSaved).performClick();
        click(list, 0);
        viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpWhatsStatusShowImageActivity1.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList(saved.getPath()), paths(viewer.getParcelableArrayListExtra("array")));
        assertFalse(viewer.getBooleanExtra("wtype", true));
    }

    @Test
    public void statusViewerSavesRepostsSetsAsAndPlaysAVideo() throws Exception {
        jpWhatsStatusShowImageActivity viewer = Robolectric.buildActivity(jpWhatsStatusShowImageActivity.class,
                viewerIntent(jpWhatsStatusShowImageActivity.class, true, image, video)).setup().get();
        // The status viewer hides delete, and the saved viewer below hides download.
        assertEquals(View.GONE, viewer.findViewById(R.id.fabDelete).getVisibility());

        // Download writes a copy of equal length into WDownload under the same name and records it
        // in MediaCache.savedItems.
        viewer.findViewById(R.id.fabDownload).performClick();
        File copy = AppRule.storage("Status Video Maker/WDownload/a.jpg");
        assertEquals(image.length(), copy.length());
        assertEquals(Arrays.asList(copy.getPath()), paths(MediaCache.savedItems));

        // Without WhatsApp, Repost only toasts; after installWhatsApp exactly one send intent
        // starts, aimed at com.whatsapp, with the file shared as a FileProvider content URI.
        fab(viewer, "Repost").performClick();
        assertEquals("Whastaapp not installed...", ShadowToast.getTextOfLatestToast());
        installWhatsApp();
        fab(viewer, "Repost").performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertNull(shadowOf(viewer).getNextStartedActivity());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("content://brarimex.lipsync.wombo.fileprovider/external_files/WhatsApp/Media/.Statuses/a.jpg"),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Set as goes through a chooser that wraps an ACTION_ATTACH_DATA intent for images.
        viewer.findViewById(R.id.fabSetas).performClick();
        Intent setAs = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());

        // Paging to the video needs the main looper idled before the visibility check; set-as is
        // hidden for a video, and the page is found by its tag of 1.
        viewer.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, viewer.findViewById(R.id.fabSetas).getVisibility());
        viewer.viewPager.findViewWithTag(1).findViewById(R.id.ivVideo).performClick();
        Intent play = shadowOf(viewer).getNextStartedActivity();
        assertEquals(jpsuperVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("medium"));
    }

    @Test
    public void savedViewerDeletesAndClosesWhenNoneIsLeft() throws Exception {
        File first = AppRule.media(AppRule.storage("Status Video Maker/WDownload/c.jpg"), 0);
        File second = AppRule.media(AppRule.storage("Status Video Maker/WDownload/d.jpg"), 0);
        jpWhatsStatusShowImageActivity1 viewer = Robolectric.buildActivity(jpWhatsStatusShowImageActivity1.class,
                viewerIntent(jpWhatsStatusShowImageActivity1.class, false, first, second)).setup().get();
        shadowOf(viewer).setIsTaskRoot(false);
        assertEquals(View.GONE, viewer.findViewById(R.id.fabDownload).getVisibility());

        // Deleting the first of two removes the file and its MediaCache entry and moves the pager
        // and title to the one that is left.
        delete(viewer);
        assertFalse(first.exists());
        assertEquals(Arrays.asList(second.getPath()), paths(MediaCache.savedItems));
        assertEquals(1, viewer.pagerAdapter.getCount());
        assertEquals("d.jpg", viewer.titleView.getText().toString());
        assertFalse(viewer.isFinishing());

        // Deleting the last file empties the cache and closes the viewer.
        delete(viewer);
        assertFalse(second.exists());
        assertTrue(MediaCache.savedItems.isEmpty());
        assertTrue(viewer.isFinishing());
    }

    /**
     * Delete asks through an AlertDialog; its positive button confirms, and the looper is idled so
     * posted work runs before the asserts.
     */
    static void delete(jpWhatsStatusShowImageActivity1 viewer) {
        viewer.findViewById(R.id.fabDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each MediaItem gets the path and !status as its flag; the viewer starts at position 0.
     */
    static Intent viewerIntent(Class<?> viewer, boolean status, File... files) {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (File file : files) {
            items.add(new MediaItem(file.getPath(), !status));
        }
        return new Intent(RuntimeEnvironment.getApplication(), viewer).putParcelableArrayListExtra("array", items)
                .putExtra("wposition", 0).putExtra("wtype", status);
    }

    /**
     * The same measure and layout step as in the music list test, since holders exist only after
     * layout.
     */
    static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * FloatingActionButton children of the fab menu are matched by title; if none matches, the
     * test fails.
     */
    static View fab(jpWhatsStatusShowImageActivity viewer, String title) {
        ViewGroup menu = viewer.findViewById(R.id.fabMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if (child instanceof FloatingActionButton && title.equals(((FloatingActionButton) child).getTitle())) {
                return child;
            }
        }
        throw new AssertionError("no " + title + " button");
    }

    static void installWhatsApp() {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        ResolveInfo sendTarget = new ResolveInfo();
        sendTarget.activityInfo = new ActivityInfo();
        sendTarget.activityInfo.packageName = "com.whatsapp";
        sendTarget.activityInfo.name = "com.whatsapp.ContactPicker";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/* video/*").setPackage("com.whatsapp"), sendTarget);
    }

    /**
     * MediaItems are reduced to their paths so lists can be compared by value.
     */
    static List<String> paths(List<MediaItem> items) {
        List<String> paths = new ArrayList<>();
        for (MediaItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }
}

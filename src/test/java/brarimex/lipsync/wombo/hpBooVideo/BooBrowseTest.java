/*
 * Checks the boo tab fragment against the feed that BooContent.serveFeed puts on the test server.
 * showTab hosts the fragment in a plain FragmentActivity, waitFor runs the main looper until the
 * lists have adapters, and item lays a list out so that its view holders exist before they are
 * read or clicked. The first test follows a category tap and a template tap to the intents and
 * shared fields they set, then opens the category screen from the recorded intent. The second test
 * turns the network off and expects a toast and no categories.
 */
package brarimex.lipsync.wombo.hpBooVideo;

import static brarimex.lipsync.wombo.hpBooVideo.BooContent.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.gallery2.VideoStorage;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpmagiMagicPreviewActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.testing.AppRule;

/** The boo tab: categories and trending templates from the served feed, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class BooBrowseTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Kept so that assertions can read the activities the tab starts and the zip directory it
     * writes to.
     */
    FragmentActivity host;

    jpBooMainActivity showTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        jpBooMainActivity tab = new jpBooMainActivity();
        // commitNow adds the fragment synchronously into the window's content frame, so its view
        // exists when showTab returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /**
     * A list built off screen has no laid-out rows. Measuring it and laying it out at exactly 1080
     * by 4000 pixels binds the holders that fit; a position beyond them gives a null holder, and
     * itemView then throws.
     */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheFeedAndOpensACategoryAndATemplate() throws Exception {
        BooContent.serveFeed(app);
        jpBooMainActivity tab = showTab();
        // The trending adapter appears only after the served feed has been read.
        waitFor(() -> tab.rvTrending.getAdapter() != null);

        // the watermarks the maker overlays are written on the way
        File watermark = new File(tab.getZipDirectory(host), "watermark.png");
        // decodeFile gives null for a missing or unreadable file, so this also fails unless the
        // watermark is a real image.
        assertEquals(53, BitmapFactory.decodeFile(watermark.getPath()).getHeight());
        assertTrue(new File(tab.getZipDirectory(host), "watermarks.png").exists());
        // new templates first, badges as flagged
        View first = item(tab.rvTrending, 0), second = item(tab.rvTrending, 1);
        // The feed lists love1 before party2, so party2 at position 0 shows the new-first
        // ordering.
        assertEquals("party2", ((android.widget.TextView) first.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.txtNew).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.txtHot).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.txtHot).getVisibility());

        // Position 0 is the only category, Love with id 24.
        item(tab.rvCategory, 0).performClick();
        // Runs anything the click posted with a delay of up to 600 ms, before the started intent
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent category = shadowOf(host).getNextStartedActivity();
        assertEquals(jpMagicStatusMVTheme2Activity.class.getName(), category.getComponent().getClassName());
        assertEquals("Love", category.getStringExtra("name"));
        assertEquals("24", category.getStringExtra("cat_id"));
        // The category tap also sets VideoStorage.newDir, whose last path part is the category
        // name.
        assertEquals("Love", VideoStorage.newDir.getName());

        // The second row is love1, the template flagged hot.
        second.findViewById(R.id.imgThumb).performClick();
        assertEquals(jpmagiMagicPreviewActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.url("boo/zip/love1.zip"), jpMagicMyApplication.instance.dataPath);
        assertEquals(app.url("boo/video/love1.mp4"), jpMagicMyApplication.instance.subtitle);

        // the category screen: its templates in two columns, a tap opens the preview
        jpMagicStatusMVTheme2Activity theme = Robolectric.buildActivity(jpMagicStatusMVTheme2Activity.class, category).setup().get();
        waitFor(() -> theme.recyclerView.getAdapter() != null);
        assertEquals(2, ((StaggeredGridLayoutManager) theme.recyclerView.getLayoutManager()).getSpanCount());
        // Both templates of category 24 are listed.
        assertEquals(2, theme.recyclerView.getAdapter().getItemCount());
        // Reset so that the single increment from the tap below can be counted.
        VideoStorage.counter = 0;
        item(theme.recyclerView, 1).findViewById(R.id.imgThumb).performClick();
        assertEquals(jpmagiMagicPreviewActivity.class.getName(),
                shadowOf(theme).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, VideoStorage.counter);
        // Position 1 on this screen is love1, whose title the tap stores on the application.
        assertEquals("love1", jpMagicMyApplication.instance.title);
    }

    @Test
    public void offlineShowsTheMessageAndLoadsNothing() throws Exception {
        BooContent.serveFeed(app);
        // Marked offline before the tab is created, so the tab's first check already sees no
        // connection.
        AppRule.setNetworkConnected(false);
        jpBooMainActivity tab = showTab();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
        // A missing adapter shows the categories were never loaded.
        assertNull(tab.rvCategory.getAdapter());
    }
}

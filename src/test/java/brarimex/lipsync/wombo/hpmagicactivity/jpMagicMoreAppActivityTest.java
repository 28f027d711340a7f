/*
 * Robolectric tests for the more-apps screen. AppRule either serves a JSON feed or serves nothing,
 * and openAndWait builds the activity and waits until the grid gets an adapter or the not-found
 * text turns visible. It then lays the grid out so that its first cell exists. The first test
 * checks the cell's name and the link each tap starts: first the market URI, then the web details
 * URL once only a browser can resolve a link. The second test serves no feed and expects the
 * not-found text.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.testing.AppRule;

/** More apps, started from the drawer: the grid from the feed, a tap opens the store page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class jpMagicMoreAppActivityTest {
    @Rule public AppRule app = new AppRule();

    /**
     * The feed loads off the main thread, so this loops at most 200 times, idling the main looper
     * and sleeping 25 ms each turn (about 5 s of wall time). It stops as soon as the adapter is
     * set or the not-found text is visible, and it does not fail on timeout itself.
     */
    static jpMagicMoreAppActivity openAndWait() throws InterruptedException {
        jpMagicMoreAppActivity activity = Robolectric.buildActivity(jpMagicMoreAppActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.moreAppAdapter == null
                && activity.findViewById(R.id.txtNotFound).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Measuring and laying the list out in a 320x400 box makes the RecyclerView bind its
        // cells, so getChildAt(0) returns one.
        activity.moreAppList.measure(0, 0);
        activity.moreAppList.layout(0, 0, 320, 400);
        return activity;
    }

    @Test
    public void theFeedFillsTheGridAndATapOpensTheStorePageElseTheWebPage() throws Exception {
        // The feed key is spelled packege, and the icon URL points at another path on the same
        // served host.
        app.serve("more/apps.json", "[{\"id\":1,\"name\":\"Photo Frames\",\"packege\":\"com.example.frames\",\"icon\":\""
                + app.url("more/frames.png") + "\"}]");
        jpMagicMoreAppActivity activity = openAndWait();
        assertEquals(1, activity.moreAppAdapter.getItemCount());
        View cell = activity.moreAppList.getChildAt(0);
        assertEquals("Photo Frames", ((TextView) cell.findViewById(R.id.txtName)).getText().toString());

        cell.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.frames"), shadowOf(activity).getNextStartedActivity().getData());

        // no store app: the web page
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity throws for any intent that nothing resolves, so
        // the market URI now fails and only this web intent, given a browser below, can start.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.frames"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        cell.performClick();
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aMissingFeedShowsNotFound() throws Exception {
        // No feed is served here, so the wait ends when the not-found text turns visible.
        jpMagicMoreAppActivity activity = openAndWait();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtNotFound).getVisibility());
    }
}

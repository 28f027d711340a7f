/*
 * Robolectric tests for a category's themes shown two ways, as a two-column grid and as a
 * horizontal snapping pager. Both screens take the category and the feed URL from static fields of
 * jpmagicMainFragment. The @Before step serves MbitContent, stores yesterday as the recent date
 * and chooses Love. opensSunset holds the shared checks: two themes with only the first badged
 * NEW. Tapping that theme's thumbnail clears the badge, drops id 11 from the stored list, fills
 * the application's fields and starts the preview.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import static brarimex.lipsync.wombo.hpmagicactivity.MbitContent.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.PrefsStore;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpmagicMainFragment;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.testing.AppRule;

/** A category's themes as the two-column grid and as the snapping pager, both from the tab's choice. */
@RunWith(RobolectricTestRunner.class)
public class jpMagicTheme2ActivityTest {
    @Rule public AppRule app = new AppRule();

    @Before
    public void chooseLove() throws Exception {
        MbitContent.serve(app);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The recent date is stored as yesterday through PrefsStore before either screen opens.
        PrefsStore.saveRecentDate(RuntimeEnvironment.getApplication(), yesterday.getTime());
        jpmagicMainFragment.selectedCategory = "Love";
        // The feed served at mbit/themes/2 holds the two themes the checks expect.
        jpmagicMainFragment.trendingItemUrl = app.url("mbit/themes/2");
    }

    /** Opening Sunset clears its NEW badge for good and hands the theme to the preview. */
    static void opensSunset(Activity activity, RecyclerView list) throws Exception {
        MbitContent.until(() -> list.getAdapter() != null);
        // Without an item animator, a rebound row shows its final state as soon as pending updates
        // are applied, so item(list, 0) reads the new badge.
        list.setItemAnimator(null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(list, 0).findViewById(R.id.txtNew).getVisibility());
        assertEquals(View.GONE, item(list, 1).findViewById(R.id.txtNew).getVisibility());
        assertEquals("Sunset", ((TextView) item(list, 0).findViewById(R.id.txtName)).getText().toString());

        item(list, 0).findViewById(R.id.imgThumb).performClick();
        // Waits until the adapter has applied the change the click caused before the badge is
        // read.
        MbitContent.until(() -> !list.hasPendingAdapterUpdates());
        assertEquals(View.GONE, item(list, 0).findViewById(R.id.txtNew).getVisibility());
        // Id 11 must no longer be in the stored integer list, so the badge stays gone on later
        // opens.
        assertFalse(PrefsStore.loadIntegerList(activity).contains(11));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpMagicPreviewActivity.class.getName(), preview.getComponent().getClassName());
        jpMagicMyApplication application = jpMagicMyApplication.instance;
        assertEquals("Sunset", application.title);
        // The theme reaches the preview only through the application's fields, with firstIndex
        // holding the sample's byte length.
        assertEquals(MbitContent.sample.length(), application.firstIndex);
        assertEquals(1, application.columnCount);
        assertTrue(application.dataPath.endsWith("mbit/t11.zip"));
    }

    @Test
    public void gridOfTwoColumns() throws Exception {
        jpMagicTheme2Activity activity = Robolectric.buildActivity(jpMagicTheme2Activity.class).setup().get();
        assertEquals("Love", activity.titleText.getText().toString());
        // The grid screen uses a GridLayoutManager with two spans.
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        opensSunset(activity, activity.recyclerView);
    }

    @Test
    public void snappingPager() throws Exception {
        jpMagicViewPagerActivity activity = Robolectric.buildActivity(jpMagicViewPagerActivity.class).setup().get();
        assertEquals("Love", activity.titleText.getText().toString());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).getOrientation());
        opensSunset(activity, activity.recyclerView);
        // The pager must still be on its first page after the tap.
        assertEquals(0, activity.recyclerView.getCurrentPosition());
    }
}

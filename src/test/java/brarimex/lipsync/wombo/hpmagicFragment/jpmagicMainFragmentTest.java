/*
 * Tests the mbit tab fragment, hosted alone in a plain FragmentActivity, against the categories
 * and themes that MbitContent writes into AppRule's served folder. The online test stores
 * yesterday as the recent date, waits for the trending list to get an adapter, and then checks
 * both lists and the "new" badge. It then checks that tapping a category starts the theme grid and
 * tapping a trending thumbnail starts the pager, each setting the fragment's static
 * selectedCategory and trendingItemUrl. The offline test checks that the fragment shows only a
 * toast and loads nothing.
 */
package brarimex.lipsync.wombo.hpmagicFragment;

import static brarimex.lipsync.wombo.hpmagicactivity.MbitContent.item;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ads.PrefsStore;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.MbitContent;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicTheme2Activity;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicViewPagerActivity;
import brarimex.lipsync.wombo.testing.AppRule;

/** The home screen's mbit tab: categories and trending themes from the content server. */
@RunWith(RobolectricTestRunner.class)
public class jpmagicMainFragmentTest {
    @Rule public AppRule app = new AppRule();

    /**
     * commitNow attaches the fragment synchronously, so its views and fields exist as soon as this
     * returns; android.R.id.content is the activity's root content view.
     */
    static FragmentActivity host(jpmagicMainFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void listsCategoriesAndTrendingThemesAndOpensTheGridOrThePager() throws Exception {
        // Writes the category list, both theme lists (identical for categories 1 and 2), and
        // Sunset's sample and template archive into the served folder.
        MbitContent.serve(app);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // With yesterday stored, Sunset (dated today) falls one day after the stored date, inside
        // the three-day window, while Rain falls nine days before it and gets no badge.
        PrefsStore.saveRecentDate(RuntimeEnvironment.getApplication(), yesterday.getTime());
        jpmagicMainFragment fragment = new jpmagicMainFragment();
        FragmentActivity activity = host(fragment);
        // Content arrives asynchronously from the served URLs; until keeps advancing the main
        // looper for up to 30 s until the trending adapter is set.
        MbitContent.until(() -> fragment.rvTrending.getAdapter() != null);
        assertEquals(View.GONE, fragment.loader.getVisibility());
        assertEquals(2, fragment.rvCategory.getAdapter().getItemCount());
        // trendingAdapter is a static field, so it is read through the class rather than the
        // fragment instance.
        assertEquals(2, jpmagicMainFragment.trendingAdapter.getItemCount());
        // Sunset is dated today, inside the three days after the stored date; Rain is ten days old
        assertEquals(View.VISIBLE, item(fragment.rvTrending, 0).findViewById(R.id.txtNew).getVisibility());
        assertEquals(View.GONE, item(fragment.rvTrending, 1).findViewById(R.id.txtNew).getVisibility());

        // Row 1 is "Love" (id 2), so the theme URL the click stores ends in themes/2.
        item(fragment.rvCategory, 1).performClick();
        Intent grid = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpMagicTheme2Activity.class.getName(), grid.getComponent().getClassName());
        assertEquals("Love", jpmagicMainFragment.selectedCategory);
        assertEquals(app.url("mbit/themes/2"), jpmagicMainFragment.trendingItemUrl);

        // Row 1 of the trending list is Rain; the tap goes on its thumbnail view, not the whole
        // row.
        item(fragment.rvTrending, 1).findViewById(R.id.imgThumb).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpMagicViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        // A trending tap records the "Trending" category (id 1) and its theme list URL, not a URL
        // for the tapped theme.
        assertEquals("Trending", jpmagicMainFragment.selectedCategory);
        assertEquals(app.url("mbit/themes/1"), jpmagicMainFragment.trendingItemUrl);
    }

    @Test
    public void offlineOnlyTellsTheUser() {
        AppRule.setNetworkConnected(false);
        jpmagicMainFragment fragment = new jpmagicMainFragment();
        host(fragment);
        // Offline, the only visible effect is this toast: the loader is hidden and no adapter is
        // ever set.
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.loader.getVisibility());
        assertNull(fragment.rvCategory.getAdapter());
    }
}

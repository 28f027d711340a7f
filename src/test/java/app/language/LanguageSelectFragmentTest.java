/*
 * Drives the home screen's lyrical tab against the languages and categories from LyricalData. At
 * first the tab shows English's single category, Pop. Picking Hindi on the language screen stores
 * id 1 and finishes that screen; once the drawer resumes, the tab reloads with Love and Sad. A
 * language screen started without the tab's intent instead passes the choice back through
 * LanguageSelectFragment's static categoryId and needsReload. Other tests narrow the Love page's
 * songs with a search and tap one to open the preview, and check that offline the tab shows a
 * toast and never builds its language list.
 */
package app.language;

import static app.language.LyricalData.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.fragments.CategoryFragment;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.testing.AppRule;
import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicLanguageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The lyrical tab: languages, the language screen, category pages with their songs, search. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectFragmentTest {
    @Rule
    public AppRule app = new AppRule();
    /**
     * Not set up here; openTab and openLoveSongs call setup() on it.
     */
    ActivityController<jpMagicDrawerActivity> controller = Robolectric.buildActivity(jpMagicDrawerActivity.class);

    @Before
    public void serve() throws Exception {
        LyricalData.serve(app);
    }

    @Test
    public void theLanguageScreenStoresTheChoiceAndTheTabReloadsItsCategories() throws Exception {
        LanguageSelectFragment tab = LyricalData.openTab(controller);
        // The network answers arrive on other threads. One tab means Pop alone, and the adapter's
        // two items are the two served languages.
        until(() -> tab.tabView.getTabCount() == 1 && tab.languageAdapter != null);
        assertEquals("Pop", tab.tabView.getTabAt(0).getText());
        assertEquals(2, tab.languageAdapter.getItemCount());

        tab.languageButton.performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(jpMagicLanguageActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent the tab fired, so the screen takes the same path as a real launch
        // from the tab.
        jpMagicLanguageActivity screen = Robolectric.buildActivity(jpMagicLanguageActivity.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.gridview);
        until(() -> grid.getAdapter().getCount() == 2);
        // Builds the view for position 0, Hindi, and clicks it directly; the check below expects
        // Hindi's id 1.
        grid.getAdapter().getView(0, null, grid).performClick();

        // Read under the key from the string resource, with 0 as the result when nothing was
        // stored.
        assertEquals(1, screen.getSharedPreferences("LanguageL", Context.MODE_PRIVATE).getInt(screen.getString(R.string.setlanguage), 0));
        assertTrue(screen.isFinishing());
        // Pausing and resuming the drawer is what makes the tab re-read the stored choice and load
        // Hindi's two categories.
        controller.pause().resume();
        until(() -> tab.tabView.getTabCount() == 2);
        assertEquals("Love", tab.tabView.getTabAt(0).getText());
        assertEquals("Love", tab.categoryText.getText().toString());
    }

    @Test
    public void firstRunLanguageScreenReturnsTheChoiceToTheTabInsteadOfStartingIt() throws Exception {
        // Built without the tab's intent, as on the first run.
        jpMagicLanguageActivity screen = Robolectric.buildActivity(jpMagicLanguageActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gridview);
        until(() -> grid.getAdapter().getCount() == 2);
        grid.getAdapter().getView(0, null, grid).performClick();

        assertEquals(1, LanguageSelectFragment.categoryId);
        assertTrue(LanguageSelectFragment.needsReload);
        // Nothing is started, so the tab has to pick up the choice from the static fields.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void categoryPagesListTheirSongsTheSearchNarrowsThemAndATapPreviewsOne() throws Exception {
        CategoryFragment love = LyricalData.openLoveSongs(controller);
        // The category page's parent fragment is the tab itself.
        LanguageSelectFragment tab = (LanguageSelectFragment) love.getParentFragment();
        assertEquals(1, LanguageSelectFragment.categoryId);

        tab.searchButton.performClick();
        // Not submitted: the list must narrow on the text alone.
        tab.searchView.setQuery("tum", false);
        RecyclerView songs = love.getView().findViewById(R.id.rvSongs);
        // Of the two Love songs, only "Tum Hi Ho" matches "tum".
        until(() -> songs.getChildCount() == 1);
        assertEquals("Tum Hi Ho", love.shownSongs.get(0).getString("name"));

        songs.getChildAt(0).performClick();
        until(() -> love.getChildFragmentManager().findFragmentByTag("audio") != null);
    }

    @Test
    public void offlineTheTabSaysSoAndSkipsTheLanguageList() throws Exception {
        // The network is switched off before the tab opens, so its first load already sees no
        // connection.
        AppRule.setNetworkConnected(false);
        LanguageSelectFragment tab = LyricalData.openTab(controller);
        until(() -> tab.tabView.getTabCount() == 1);

        assertEquals("Please check your internet connection ...", ShadowToast.getTextOfLatestToast());
        // A null adapter shows the language list was never built.
        assertNull(tab.languageAdapter);
    }
}

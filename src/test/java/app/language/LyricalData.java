package app.language;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.editor.fragments.CategoryFragment;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;

import brarimex.lipsync.wombo.testing.AppRule;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The lyrical tab's test data, served from the test's folder: languages Hindi (1) and English (2,
 * the tab's first); English has the category Pop (21, no songs), Hindi has Love (11: "Tum Hi Ho",
 * a real 2 s mp3 with lyrics, and "Kesariya", a song the server lacks) and Sad (12, no songs).
 */
public class LyricalData {
    public static File song;

    public static void serve(AppRule app) throws Exception {
        // a fresh start: the tab's first language, no search, and the folders the home screen publishes
        LanguageSelectFragment.categoryId = 2;
        LanguageSelectFragment.needsReload = false;
        jpMagicHomeFragment.searchText = "";
        AppConfig.imagesPath = AppRule.storage(".brarimex.lipsync.wombo/images/x").getParent();
        AppConfig.initPaths();
        app.serve("lyrical/Get_Main_Category.php", "{\"data\":[{\"id\":1,\"name\":\"Hindi\"},{\"id\":2,\"name\":\"English\"}]}");
        app.serve("lyrical/Get_Category_Magical.php/2", "{\"data\":[" + category(21, "Pop") + "]}");
        app.serve("lyrical/Get_Category_Magical.php/1", "{\"data\":[" + category(11, "Love") + "," + category(12, "Sad") + "]}");
        song = AppRule.media(new File(app.served, "lyrical/songs/tum hi ho.mp3"), 2);
        app.serve("lyrical/Get_Category_Magical.php/11", "{\"data\":[{\"id\":111,\"name\":\"Tum Hi Ho\",\"url\":\""
                + app.url("lyrical/songs/tum hi ho.mp3") + "\",\"size\":" + song.length() + ",\"lyrics\":\"first line\\nsecond line\"},"
                + "{\"id\":112,\"name\":\"Kesariya\",\"url\":\"" + app.url("lyrical/songs/kesariya.mp3") + "\",\"size\":1000}]}");
        for (String empty : new String[]{"12", "21"}) {
            app.serve("lyrical/Get_Category_Magical.php/" + empty, "{\"data\":[]}");
        }
    }

    static String category(int id, String name) {
        return "{\"id\":" + id + ",\"name\":\"" + name + "\",\"icon\":\"\",\"color_code\":\"#E91E63\"}";
    }

    /** The home screen's lyrical tab (btn4), in the drawer the app opens once storage is granted. */
    public static LanguageSelectFragment openTab(ActivityController<jpMagicDrawerActivity> controller) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new jpMagicDrawerActivity().permissions);
        jpMagicHomeFragment home = (jpMagicHomeFragment) controller.setup().get().getSupportFragmentManager().findFragmentById(R.id.flContent);
        home.getView().findViewById(R.id.btn4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (LanguageSelectFragment) home.getChildFragmentManager().findFragmentById(R.id.frameContainer);
    }

    /** The tab with Hindi chosen in its language row, on its first page (Love) once both songs are listed. */
    public static CategoryFragment openLoveSongs(ActivityController<jpMagicDrawerActivity> controller) throws InterruptedException {
        LanguageSelectFragment tab = openTab(controller);
        until(() -> tab.languageAdapter != null && tab.languageRecycler.getChildCount() == 2);
        tab.languageRecycler.getChildAt(0).performClick();
        until(() -> tab.tabView.getTabCount() == 2 && page(tab, 0) != null && page(tab, 0).shownSongs.size() == 2);
        return page(tab, 0);
    }

    /** The shown category page at position (the pager may keep earlier page instances). */
    public static CategoryFragment page(LanguageSelectFragment tab, int position) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (((CategoryFragment) page).position == position && page.getView() != null) {
                return (CategoryFragment) page;
            }
        }
        return null;
    }

    /** Runs the main looper (and its clock) until done holds: network answers arrive from other threads. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}

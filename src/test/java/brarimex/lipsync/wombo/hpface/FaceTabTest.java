/*
 * Robolectric tests of the face tab opened from the drawer's home screen. serveList publishes
 * face/list.json, openFaceTab clicks the face button and returns the all-templates child fragment,
 * and row reaches a view inside a laid-out list row. The tests cover the list with its ad row and
 * the first apply, which downloads the archive and opens the face chooser. They also cover
 * favourites appearing in and leaving the favourites tab, and retry while offline.
 */
package brarimex.lipsync.wombo.hpface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.ui.gallery.FavouriteStore;
import app.ui.gallery.FavouriteVideoFragment;
import app.ui.gallery.SharedState;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivityTest;
import brarimex.lipsync.wombo.testing.AppRule;
import magic.app.ui.face.FaceFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's face tab: all templates and favourites, download, offline retry. */
@RunWith(RobolectricTestRunner.class)
public class FaceTabTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Both are set by openFaceTab, so they are only valid after it has run.
     */
    public jpMagicDrawerActivity host;
    public FaceFragment face;

    /** face/list.json with templates whose thumb and zip addresses point at face/<title>. */
    public void serveList(String... titles) throws Exception {
        // For ("Hero", "Star") it builds
        // {"data":[{"id":1,"title":"Hero","thumb":A,"zip":A},{"id":2,...}]}, where A is the url of
        // face/hero; ids start at 1 and a comma precedes every entry but the first.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            String address = app.url("face/" + titles[i].toLowerCase());
            data.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"title\":\"").append(titles[i])
                    .append("\",\"thumb\":\"").append(address).append("\",\"zip\":\"").append(address).append("\"}");
        }
        app.serve("face/list.json", "{\"data\":[" + data + "]}");
    }

    /** The drawer's home, its face tab clicked; gives the all-templates tab. */
    public jpFACEAllVideoFragment openFaceTab() {
        new File(Environment.getExternalStorageDirectory(), "Android").mkdirs(); // as on a phone
        host = jpMagicDrawerActivityTest.open();
        Fragment home = host.getSupportFragmentManager().findFragmentById(R.id.flContent);
        home.getView().findViewById(R.id.face).performClick();
        // Runs the posted fragment transactions, so the face fragment exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        face = (FaceFragment) home.getChildFragmentManager().findFragmentById(R.id.frameContainer);
        // Returns the first child tab that is not the favourites tab, and fails if there is none.
        for (Fragment tab : face.getChildFragmentManager().getFragments()) {
            if (!(tab instanceof FavouriteVideoFragment)) {
                return (jpFACEAllVideoFragment) tab;
            }
        }
        throw new AssertionError("no all-templates tab");
    }

    public View row(jpFACEAllVideoFragment tab, int position, int id) {
        // Only works for rows the RecyclerView has laid out; otherwise
        // findViewHolderForAdapterPosition returns null.
        return tab.videoRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTemplatesWithAnAdSlotAndDownloadsOneForTheFaceChooser() throws Exception {
        serveList("Hero", "Star", "Moon", "Sun", "Sky");
        File archive = FaceTesting.serveTemplate(app, "hero");
        jpFACEAllVideoFragment all = openFaceTab();
        TabLayout tabs = face.getView().findViewById(R.id.tabs);
        assertEquals("All", tabs.getTabAt(0).getText());
        assertEquals("Favourite", tabs.getTabAt(1).getText());

        FaceTesting.waitFor(() -> all.videoRecycler.getAdapter() != null);
        RecyclerView.Adapter adapter = all.videoRecycler.getAdapter();
        // Five templates give six items: position 3 is the ad row (type 1) and position 4 is a
        // template again, so each template after the ad sits one place later.
        assertEquals(6, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(3));
        assertEquals(0, adapter.getItemViewType(4));
        assertEquals("Hero", ((android.widget.TextView) row(all, 0, R.id.txttitle)).getText().toString());
        // Binds position 4 into a fresh holder, which gives its title without needing the row on
        // screen; it shows "Sun", the fourth template.
        RecyclerView.ViewHolder afterAd = adapter.createViewHolder(all.videoRecycler, 0);
        adapter.bindViewHolder(afterAd, 4);
        assertEquals("Sun", ((android.widget.TextView) afterAd.itemView.findViewById(R.id.txttitle)).getText().toString());

        // the session's first apply downloads
        row(all, 0, R.id.btnapply).performClick();
        // The download runs in the background until the chooser is started.
        FaceTesting.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(jpFACEChooseActivity.class.getName(), next.getComponent().getClassName());
        File zip = new File(Environment.getExternalStorageDirectory(), "Android/hero.zip");
        // The archive is saved byte for byte as Android/hero.zip, and SharedState gets its name
        // and path for the render.
        assertArrayEquals(Files.readAllBytes(archive.toPath()), Files.readAllBytes(zip.toPath()));
        assertEquals("hero", SharedState.videoPath);
        assertEquals(zip.getPath(), SharedState.imagePath);
    }

    @Test
    public void aFavouriteShowsInTheFavouritesTabUntilItIsUnmarked() throws Exception {
        serveList("Hero", "Star");
        jpFACEAllVideoFragment all = openFaceTab();
        FaceTesting.waitFor(() -> all.videoRecycler.getAdapter() != null);
        // Also waits for row 1 to be laid out, because row() needs its holder.
        FaceTesting.waitFor(() -> all.videoRecycler.findViewHolderForAdapterPosition(1) != null);

        row(all, 1, R.id.imgfavourite).performClick();
        // Favourites are stored by template title.
        assertTrue(FavouriteStore.isFavourite(host, "Star"));
        ViewPager pager = face.getView().findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // favouriteAdapter is static on the fragment and reflects the store once the tab is shown
        // again.
        assertEquals(1, FavouriteVideoFragment.favouriteAdapter.getItemCount());
        assertEquals("Star", FavouriteVideoFragment.favouriteAdapter.items.get(0).title);

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        row(all, 1, R.id.imgfavourite).performClick();
        assertFalse(FavouriteStore.isFavourite(host, "Star"));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, FavouriteVideoFragment.favouriteAdapter.getItemCount());
    }

    @Test
    public void offlineShowsRetryWhichLoadsTheListOnceOnline() throws Exception {
        serveList("Hero");
        // Offline before the tab opens, so the first load shows retry and the network message
        // instead of a list.
        AppRule.setNetworkConnected(false);
        jpFACEAllVideoFragment all = openFaceTab();
        assertEquals(View.VISIBLE, all.retryButton.getVisibility());
        assertEquals(View.VISIBLE, all.networkMessage.getVisibility());
        all.retryButton.performClick();
        // Retrying while still offline leaves the retry button showing.
        assertEquals(View.VISIBLE, all.retryButton.getVisibility());

        AppRule.setNetworkConnected(true);
        all.retryButton.performClick();
        // Once online, retry hides the button at once, while the list itself arrives in the
        // background.
        assertEquals(View.GONE, all.retryButton.getVisibility());
        FaceTesting.waitFor(() -> all.videoRecycler.getAdapter() != null);
        assertEquals(1, all.videoRecycler.getAdapter().getItemCount());
    }
}

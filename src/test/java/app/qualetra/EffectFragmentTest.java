/*
 * Opens the home screen's magic tab with a served list of two effects. It checks the files the tab
 * copies into storage, the rows, the heart toggle, and the preview screen a row opens together
 * with its extras. A second test switches the network off and checks that the tab builds no view.
 * Before each test, storage() points StoragePaths at a folder in emulated external storage, which
 * is where the copied files are looked for.
 */
package app.qualetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.music.util.StoragePaths;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivityTest;
import brarimex.lipsync.wombo.hpvideomagic.MagicFixture;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicalPreviewVideoActivity;
import brarimex.lipsync.wombo.testing.AppRule;

@RunWith(RobolectricTestRunner.class)
public class EffectFragmentTest {
    @Rule public AppRule app = new AppRule();

    @Before
    public void storage() {
        // Set before the tab is opened, so the copied clip and image go under the emulated storage
        // root.
        StoragePaths.rootDir = Environment.getExternalStorageDirectory().getPath() + "/com.newslideshownew";
    }

    /**
     * One effect as the server lists it; only link, name and download count vary between the two
     * served effects.
     */
    static String effect(String link, String name, String downloads) {
        return "{\"id\":\"1\",\"icon\":\"thumb.png\",\"link\":\"" + link + "\",\"lock\":\"0\",\"text_name\":\"" + name
                + "\",\"download_count\":\"" + downloads + "\",\"size_mb\":\"1\",\"like_photo\":\"20\",\"music\":\"Song A\"}";
    }

    /** The home screen's magic tab. */
    static EffectFragment show() {
        jpMagicHomeFragment home = (jpMagicHomeFragment) jpMagicDrawerActivityTest.open()
                .getSupportFragmentManager().findFragmentById(R.id.flContent);
        // btn3 switches the home screen to its magic tab.
        home.getView().findViewById(R.id.btn3).performClick();
        // Runs the tab switch, so frameContainer holds the fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return (EffectFragment) home.getChildFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void listsServedEffectsCopiesTheBundledClipLikesAndOpensThePreview() throws Exception {
        app.serve("magic/Magi/Get_Data_Magi.php", "{\"success\":1,\"table_magic_slideshow\":["
                + effect("e1", "Hearts", "1500") + "," + effect("e2", "Stars", "7") + "]}");
        EffectFragment fragment = show();
        // The adapter exists only once the served list has been read, and by then the bundled clip
        // and d6.jpg are expected to be in storage.
        MagicFixture.await(() -> fragment.adapter != null);
        assertTrue(new File(StoragePaths.getVideoTemplePath()).length() > 0);
        assertTrue(new File(StoragePaths.getImageExDir(), "d6.jpg").isFile());

        RecyclerView list = fragment.recyclerView;
        // The list is measured and laid out by hand at 480 by 1600, so that rows are bound and
        // findViewHolderForAdapterPosition finds the first one.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hearts", ((TextView) first.findViewById(R.id.txtName)).getText().toString());

        ImageView heart = first.findViewById(R.id.heart);
        // Each click swaps the drawable: the first shows heart1, the second goes back to heart.
        heart.performClick();
        assertEquals(R.drawable.heart1, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        first.performClick();
        Intent preview = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(jpmagicalPreviewVideoActivity.class.getName(), preview.getComponent().getClassName());
        // The extras carry the first effect's link, its download count as text, and its music
        // name.
        assertEquals("e1", preview.getStringExtra("source_link"));
        assertEquals("1500", preview.getStringExtra("download"));
        assertEquals("Song A", preview.getStringExtra("music"));
    }

    @Test
    public void withoutNetworkTheTabStaysEmpty() {
        AppRule.setNetworkConnected(false);
        // Offline the fragment ends with no view at all, rather than with an empty list.
        assertNull(show().getView());
    }
}

/*
 * Robolectric tests that reach the home fragment by opening the drawer through
 * jpMagicDrawerActivityTest.open, with every permission already granted, and then reading the
 * fragment out of the drawer's content container. One test clicks each of the five tab buttons and
 * checks which fragment lands in the home's inner container. Another checks the hidden storage
 * root and its subfolders, plus the public output folder, and that two of these paths reach
 * AppConfig. The third toggles the network through AppRule to check that the offline dialog closes
 * only after a retry made while a network is connected.
 */
package brarimex.lipsync.wombo.hpmagicFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.AppConfig;
import app.language.LanguageSelectFragment;
import app.qualetra.EffectFragment;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivityTest;
import brarimex.lipsync.wombo.testing.AppRule;
import magic.app.ui.face.FaceFragment;

/** Home: the five tabs, the storage folders, the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class jpMagicHomeFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /**
     * Looks up the fragment the drawer placed in flContent; the cast assumes home is what the
     * drawer shows there, which holds once permissions are granted.
     */
    static jpMagicHomeFragment home(jpMagicDrawerActivity drawer) {
        return (jpMagicHomeFragment) drawer.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    @Test
    public void eachTabPutsItsFragmentIntoTheContainer() {
        jpMagicHomeFragment home = home(jpMagicDrawerActivityTest.open());
        // Before any click the inner container already holds jpBooMainActivity, so the last row
        // (button_boo) selects the starting screen again.
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.frameContainer) instanceof jpBooMainActivity);
        // Each row holds the button to click, the fragment class expected in frameContainer
        // afterwards, and the selection marker that must then be visible.
        Object[][] tabs = {{R.id.addface, jpmagicMainFragment.class, R.id.img_mbit_sel},
                {R.id.btn3, EffectFragment.class, R.id.img_magic_sel}, {R.id.btn4, LanguageSelectFragment.class, R.id.img_lyrical_sel},
                {R.id.face, FaceFragment.class, R.id.img_face_sel}, {R.id.button_boo, jpBooMainActivity.class, R.id.img_boo_sel}};
        for (Object[] tab : tabs) {
            home.getView().findViewById((int) tab[0]).performClick();
            // The click only queues the fragment transaction on the main looper; idling runs it
            // before the container is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab[1], home.getChildFragmentManager().findFragmentById(R.id.frameContainer).getClass());
            assertEquals(View.VISIBLE, home.getView().findViewById((int) tab[2]).getVisibility());
        }
    }

    @Test
    public void makesTheStorageFoldersAndHandsTheirPathsToAppConfig() {
        jpMagicDrawerActivityTest.open();
        // Every app folder except the public output folder sits under this hidden directory at the
        // top of external storage.
        File root = new File(Environment.getExternalStorageDirectory(), ".brarimex.lipsync.wombo");
        for (String folder : new String[]{"tempImages", "images", "orignalimages", "lyricsvideo", "ffmpeg"}) {
            assertTrue(folder, new File(root, folder).isDirectory());
        }
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MagicalVideoStatus").isDirectory());
        // AppConfig's paths are static fields, so they hold whatever the most recent open of the
        // drawer set.
        assertEquals(new File(root, "images").getPath(), AppConfig.imagesPath);
        assertEquals(new File(root, "lyricsvideo").getPath(), AppConfig.outputDir);
    }

    @Test
    public void offlineDialogClosesOnlyWhenRetryFindsANetwork() {
        // The network is set to offline before the drawer opens, because the dialog is expected to
        // be showing as soon as open returns.
        AppRule.setNetworkConnected(false);
        jpMagicHomeFragment home = home(jpMagicDrawerActivityTest.open());
        assertTrue(home.networkDialog.isShowing());
        // A retry while still offline must leave the dialog open.
        home.networkDialogView.findViewById(R.id.txtRetry).performClick();
        assertTrue(home.networkDialog.isShowing());

        AppRule.setNetworkConnected(true);
        home.networkDialogView.findViewById(R.id.txtRetry).performClick();
        assertFalse(home.networkDialog.isShowing());
    }
}

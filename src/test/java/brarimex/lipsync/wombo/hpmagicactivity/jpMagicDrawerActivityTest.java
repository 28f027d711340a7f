/*
 * Tests the main drawer activity: its storage permission request, the menu inside the drawer, the
 * rate, share and info links, and the exit dialog on back. open builds the drawer with every
 * permission in its permissions array granted up front, then idles the main looper so home is
 * already in flContent; the home fragment tests also use it. Menu tests must drive the slide
 * animation themselves through slide, since no frames are drawn under Robolectric. The rate
 * fallback test registers a browser for http and turns on activity checking, so that a market link
 * with no handler fails to start.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpwhatsaap.jpWhatsStatusSaverActivity;
import brarimex.lipsync.wombo.testing.AppRule;

/** The drawer: permissions and folders, its menu, and back with the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class jpMagicDrawerActivityTest {
    /**
     * The share text must end with this store link, and the rate fallback opens its http form.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=brarimex.lipsync.wombo";

    @Rule
    public AppRule app = new AppRule();

    /** The drawer as the splash opens it, every permission it asks for already granted. */
    public static jpMagicDrawerActivity open() {
        // A bare instance is created only to read its permissions array; granting these before the
        // build lets onCreate go straight on to home instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new jpMagicDrawerActivity().permissions);
        jpMagicDrawerActivity drawer = Robolectric.buildActivity(jpMagicDrawerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer;
    }

    @Test
    public void asksForThePermissionsAndOnceGrantedMakesTheFoldersReadsTheGalleryAndShowsHome() throws Exception {
        // A still image (length 0) in the camera folder, which the gallery read must list first in
        // the current bucket.
        File photo = AppRule.media(AppRule.storage("DCIM/Camera/a.jpg"), 0);
        Application application = RuntimeEnvironment.getApplication();
        // Denying both storage permissions makes the drawer request them and hold back the home
        // screen.
        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        jpMagicDrawerActivity drawer = Robolectric.buildActivity(jpMagicDrawerActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(drawer).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertEquals(Arrays.asList(drawer.permissions), Arrays.asList(request.requestedPermissions));
        assertNull(drawer.getSupportFragmentManager().findFragmentById(R.id.flContent));

        shadowOf(application).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // The result callback is called directly, as the system would call it after its dialog;
        // the shadow grant above makes the activity's own permission checks agree with it.
        drawer.onRequestPermissionsResult(200, request.requestedPermissions, granted);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof jpMagicHomeFragment);
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".brarimex.lipsync.wombo/ffmpeg").isDirectory());
        // The gallery read has run by now: the camera photo is the first image of the current
        // bucket.
        assertEquals(photo.getPath(), drawer.app.getImagesForBucket(drawer.app.currentBucketId).get(0).path);
    }

    @Test
    public void resumeAsksForTheBannerWhoseSlotHidesWhenNoAdFills() {
        jpMagicDrawerActivity drawer = open();
        // No ad fills under test, so after asking for a banner on resume the drawer hides the
        // banner slot.
        assertEquals(View.GONE, drawer.findViewById(R.id.llBanner).getVisibility());
    }

    @Test
    public void menuOpensMyCreationsMoreAppsAndTheStatusSaverAndHomeClosesIt() {
        jpMagicDrawerActivity drawer = open();
        // menuIcon is a static field, so it is reached through the class.
        jpMagicDrawerActivity.menuIcon.performClick();
        // The drawer settles in computeScroll, so without these frames it stays mid-slide and does
        // not yet count as open at END.
        slide(drawer.drawerLayout);
        assertTrue(drawer.drawerLayout.isDrawerOpen(GravityCompat.END));
        // Each of these menu entries starts its own screen; whether the drawer closes afterwards
        // is not checked.
        drawer.findViewById(R.id.llMyCreation).performClick();
        assertScreen(jpMagicMyCreationActivity.class, shadowOf(drawer).getNextStartedActivity());
        drawer.findViewById(R.id.llMoreApp).performClick();
        assertScreen(jpMagicMoreAppActivity.class, shadowOf(drawer).getNextStartedActivity());
        drawer.findViewById(R.id.ltStatusSaver).performClick();
        assertScreen(jpWhatsStatusSaverActivity.class, shadowOf(drawer).getNextStartedActivity());

        jpMagicDrawerActivity.menuIcon.performClick();
        slide(drawer.drawerLayout);
        // Home only closes the drawer; after its slide finishes the drawer is shut and no screen
        // was started.
        drawer.findViewById(R.id.llhome).performClick();
        slide(drawer.drawerLayout);
        assertFalse(drawer.drawerLayout.isDrawerOpen(GravityCompat.END));
        assertNull(shadowOf(drawer).getNextStartedActivity());
    }

    @Test
    public void rateShareAndInfoSendTheirIntents() {
        jpMagicDrawerActivity drawer = open();
        drawer.findViewById(R.id.llRate).performClick();
        Intent rate = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate first tries the market scheme with the package id.
        assertEquals("market://details?id=brarimex.lipsync.wombo", rate.getDataString());

        drawer.findViewById(R.id.llShare).performClick();
        Intent chooser = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text has words before the link, so only its ending is compared.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));

        drawer.findViewById(R.id.llHomeDraw).performClick();
        assertEquals("https://placeholder.example/info", shadowOf(drawer).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateOpensTheStoreWebPageWhenNoStoreAppIsInstalled() {
        jpMagicDrawerActivity drawer = open();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        PackageManager packageManager = drawer.getPackageManager();
        shadowOf(packageManager).addActivityIfNotPresent(browser);
        shadowOf(packageManager).addIntentFilterForActivity(browser, web);
        // With activity checking on, starting an intent that nothing resolves throws; only the
        // browser's http filter is registered, so the market link fails and the drawer must fall
        // back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        drawer.findViewById(R.id.llRate).performClick();
        assertEquals(STORE.replace("https", "http"), shadowOf(drawer).getNextStartedActivity().getDataString());
    }

    @Test
    public void backShowsTheExitDialogWhoseCancelStaysAndExitClosesTheApp() {
        jpMagicDrawerActivity drawer = open();
        // Back shows the exit dialog and sets the static exitRequested flag.
        drawer.onBackPressed();
        assertTrue(drawer.exitDialog.isShowing());
        assertTrue(jpMagicDrawerActivity.exitRequested);
        // Cancel dismisses the dialog, clears the flag and leaves the activity running.
        drawer.exitDialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(drawer.exitDialog.isShowing());
        assertFalse(jpMagicDrawerActivity.exitRequested);
        assertFalse(drawer.isFinishing());

        drawer.onBackPressed();
        // Exit in a second dialog finishes the activity.
        drawer.exitDialog.findViewById(R.id.txtExit).performClick();
        assertTrue(drawer.isFinishing());
    }

    /** Runs the drawer's slide for a second of frames (drawing would call computeScroll each frame). */
    static void slide(DrawerLayout layout) {
        // 60 frames of 16 ms each give about 960 ms of looper time, each frame followed by the
        // computeScroll a draw would call.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
    }

    static void assertScreen(Class<?> screen, Intent intent) {
        // Intents are compared by the started component's class name, since the whole Intent is
        // not compared by value.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}

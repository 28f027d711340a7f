/*
 * Drives the app from its launcher intent under Robolectric and checks that it comes to rest on
 * the drawer screen, with the home tabs, the boo tab and the gallery's image buckets in place.
 * start launches the resolved activity and then runs the main looper in passes. On each pass it
 * grants any new permission request through allow, and it relaunches whenever the current screen
 * starts another activity. It stops after 300 passes or after three seconds without a new screen.
 * print then walks the final window's view tree through walk, show, texts and name, listing
 * visible texts, clickable views and closed drawer menus. serveSampleContent runs before the
 * launch, so the content is already on the server when the first screen starts.
 */
package brarimex.lipsync.wombo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.testing.AppRule;

/**
 * The start (README "Start the app"): the launcher intent of the manifest under Robolectric, with
 * the manifest's Application, the content server serving a sample folder and the stand-ins. It
 * follows every screen the app starts, allows the permissions the app asks for, as a user would,
 * and prints the screen it lands on: its visible texts and buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * serveSampleContent writes its feeds through this rule's serve and builds their links with
     * its url.
     */
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void startsThroughTheSplashToTheDrawerWithTheHomeTabs() throws Exception {
        // Served before start, because start runs each screen's looper work at once.
        serveSampleContent();
        // One image under DCIM/Camera gives the gallery a bucket, which the last assertion expects
        // to be named "Camera".
        AppRule.media(AppRule.storage("DCIM/Camera/photo1.jpg"), 0);
        // The launcher intent comes from the manifest through the package manager, so the test
        // starts whichever activity the manifest marks as launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());

        Activity screen = start(launcher);
        print(screen);

        // Whatever splash or permission screens come before, the screen at rest must be the drawer
        // activity.
        assertTrue(screen instanceof jpMagicDrawerActivity);
        // The drawer's content frame holds the home fragment, and that fragment's own child frame
        // must hold the boo tab fragment.
        jpMagicHomeFragment home = (jpMagicHomeFragment) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.flContent);
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.frameContainer) instanceof jpBooMainActivity);
        // isShown also needs every ancestor to be visible, so each of the five tab buttons must
        // really be on screen.
        for (int tab : new int[]{R.id.button_boo, R.id.addface, R.id.btn3, R.id.btn4, R.id.face}) {
            assertTrue(home.getView().findViewById(tab).isShown());
        }
        // allowed at the drawer's request, storage gives the gallery its image buckets
        jpMagicMyApplication application = jpMagicMyApplication.instance;
        // The current bucket's first image must be the DCIM/Camera photo stored at the start of
        // the test.
        assertEquals("Camera", application.getImagesForBucket(application.currentBucketId).get(0).bucketName);
    }

    /** Starts the intent, then each screen the app starts in turn, until it rests (real time for the network). */
    static Activity start(Intent intent) throws Exception {
        // The controller of the current screen, replaced each time that screen starts another
        // activity.
        ActivityController<? extends Activity> controller = launch(intent);
        // The last request already granted; the shadow keeps returning the same object until a new
        // request is made, so comparing against it stops one request being answered on every pass.
        ShadowActivity.PermissionsRequest answered = null;
        // Reset only when a new screen is launched, so answering a permission does not extend the
        // quiet period.
        long quietSince = System.currentTimeMillis();
        // Two bounds: at most 300 passes, and the loop ends once 3000 ms of wall-clock time pass
        // with no new screen; each pass takes at least 20 ms, so a screen that starts nothing is
        // left after no more than about 150 passes.
        for (int step = 0; step < 300 && System.currentTimeMillis() - quietSince < 3000; step++) {
            // Runs every main-looper post, delayed ones included, that falls due within the next
            // 500 ms of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Real time lets worker threads, such as network calls to the content server, finish
            // and post back before the next idle.
            Thread.sleep(20);
            // Read afresh on each pass, because the controller may have been swapped for a new
            // screen below.
            ShadowActivity shadow = shadowOf(controller.get());
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                allow(controller.get(), request);
            }
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // handled once.
            Intent next = shadow.getNextStartedActivity();
            // the permission dialog is answered above
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // The old screen is paused and stopped, as it would be behind a new one, but it is
                // not destroyed.
                controller.pause().stop();
                controller = launch(next);
                quietSince = System.currentTimeMillis();
            }
        }
        // The screen current when the loop ends, whether it ended on the quiet time or on the pass
        // limit.
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // The package manager resolves an explicit component or a manifest intent filter alike; if
        // nothing matches, resolveActivity gives null and getClassName throws.
        String name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        // setup runs create, start, postCreate, resume and visible, so the screen is fully shown
        // before the loop idles it.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The user allows every permission asked for. */
    static void allow(Activity activity, ShadowActivity.PermissionsRequest request) {
        // Granting on the application shadow makes later permission checks report granted; the
        // callback alone would not.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One result per requested permission, in the same order, all set to PERMISSION_GRANTED.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivered straight to the activity under the request's own code, as the system does once
        // the dialog is answered.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Prints the screen's visible texts and buttons, a dialog over it, and the closed drawer's menu. */
    static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getName());
        // Starting from the decor view covers the whole window, not only the content frame.
        walk(activity.getWindow().getDecorView(), "  ");
        // The most recent dialog is printed only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            walk(dialog.getWindow().getDecorView(), "  ");
        }
    }

    /**
     * A view that is INVISIBLE or GONE is skipped together with its whole subtree.
     */
    static void walk(View view, String indent) {
        if (view.getVisibility() == View.VISIBLE) {
            show(view, indent);
        }
    }

    static void show(View view, String indent) {
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
        // A clickable view prints as a single bracketed entry and its children are not walked
        // again, so a button with id btn and the label "Start" prints "[btn: Start]", followed by
        // any texts inside it.
        if (view.hasOnClickListeners()) {
            // The content description is used only when the view shows no text, so icon buttons
            // still get a label.
            String label = text.isEmpty() && view.getContentDescription() != null ? view.getContentDescription().toString() : text;
            String inside = view instanceof ViewGroup ? texts(view) : "";
            System.out.println(indent + "[" + name(view) + (label.isEmpty() ? "" : ": " + label) + "]"
                    + (inside.isEmpty() ? "" : " " + inside));
            // Ends here so that the children of a clickable view, whose texts are already in
            // inside, are not printed twice.
            return;
        } else if (!text.isEmpty()) {
            System.out.println(indent + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A DrawerLayout child with a nonzero gravity is a drawer. When it is closed, show
                // rather than walk prints it, so the drawer prints even though it is hidden; its
                // children still go through walk's visibility check.
                if (group instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0
                        && !((DrawerLayout) group).isDrawerOpen(child)) {
                    System.out.println(indent + "Menu (" + name(child) + ", closed):");
                    show(child, indent + "  ");
                } else {
                    // The content child (gravity 0) and any open drawer are walked at the same
                    // indent.
                    walk(child, indent);
                }
            }
        }
    }

    /**
     * Collects the texts of visible TextViews in the subtree, depth first; hidden views and their
     * subtrees add nothing, and each level's result is trimmed.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString().trim();
    }

    /**
     * For example, the content frame prints as "flContent", while a view with no id prints as its
     * class's simple name.
     */
    static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                : view.getResources().getResourceEntryName(view.getId());
    }

    /** A small sample of the content folder (README "Content server"): boo, lyrical, magic, face, more apps. */
    void serveSampleContent() throws Exception {
        // A single thumbnail link is reused by every item in the feeds below.
        String thumb = app.url("thumbs/thumb.png");
        // The file is written into the served folder so that the thumbnail link resolves to a real
        // image.
        AppRule.media(new java.io.File(app.served, "thumbs/thumb.png"), 0);
        app.serve("boo/category.json", "{\"category\":[{\"id\":\"24\",\"name\":\"Love\",\"imageUrl\":\"" + thumb
                + "\",\"sort_by\":\"1\",\"cate_sequance\":\"1\"},{\"id\":\"25\",\"name\":\"Birthday\",\"imageUrl\":\""
                + thumb + "\",\"sort_by\":\"2\",\"cate_sequance\":\"2\"}]}");
        // %1$s reuses the first argument, the id, so the id "1" gives the zip "t1.zip", zip_url
        // boo/zip/t1.zip and video_url boo/video/t1.mp4.
        String template = "{\"id\":\"%s\",\"title\":\"%s\",\"height\":\"960\",\"width\":\"540\",\"is_hot\":\"1\","
                + "\"is_new\":\"0\",\"zip\":\"t%1$s.zip\",\"zip_url\":\"" + app.url("boo/zip/t%1$s.zip")
                + "\",\"video_url\":\"" + app.url("boo/video/t%1$s.mp4") + "\",\"thumb_url\":\"" + thumb
                + "\",\"zip_size\":\"1\",\"video_size\":\"1\",\"date\":\"2024-01-01\",\"cate_id\":\"%s\"}";
        // Category 24 gets two templates and category 25 gets one, each at its own templates path.
        app.serve("boo/templates/24", "{\"data\":[" + String.format(template, "1", "Red roses", "24") + ","
                + String.format(template, "2", "Together", "24") + "]}");
        app.serve("boo/templates/25", "{\"data\":[" + String.format(template, "3", "Cake", "25") + "]}");
        // The other tabs' feeds each hold one or two small entries, enough for their lists to
        // fill.
        app.serve("lyrical/Get_Main_Category.php", "{\"data\":[{\"id\":\"1\",\"name\":\"Hindi\"},{\"id\":\"2\",\"name\":\"English\"}]}");
        app.serve("magic/Magi/Get_Data_Magi.php", "{\"success\":1,\"table_magic_slideshow\":[{\"id\":\"1\",\"icon\":\"icon.png\","
                + "\"link\":\"stars\",\"lock\":\"0\",\"text_name\":\"Stars\",\"download_count\":\"5\",\"size_mb\":\"1\","
                + "\"like_photo\":\"0\",\"music\":\"\"}]}");
        app.serve("face/list.json", "{\"data\":[{\"id\":\"1\",\"title\":\"Dance\",\"thumb\":\"" + app.url("face/dance")
                + "\",\"zip\":\"" + app.url("face/dance") + "\"}]}");
        app.serve("more/apps.json", "[{\"id\":\"1\",\"name\":\"Photo Frames\",\"packege\":\"com.example.frames\",\"icon\":\"" + thumb + "\"}]");
    }
}

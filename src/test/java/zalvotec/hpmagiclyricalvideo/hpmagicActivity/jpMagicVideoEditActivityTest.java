/*
 * Tests the lyrical video editor, opened with eight slides, a song and eight lyric lines.
 * prepareLyricalVideo sets the storage paths, writes the files and resets the editor's static
 * settings; the save screen test reuses it. The tests act through clicks, each followed by idle,
 * which moves the main looper clock so the slide timer and posted view updates run. clickItem lays
 * the list out before tapping a row, because only laid-out rows have view holders. The checks read
 * both the views, mainly the first lyric row, and the static fields where the editor keeps its
 * choices.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTargetView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.gallery.LyricTextHelper;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.jpMagicMyApplication;
import brarimex.lipsync.wombo.testing.AppRule;
import ui.transform.ScalePageTransformer;

/** The lyrical editor, opened as swap-and-edit opens it: 8 slides in frameDir, the song, its lyrics. */
@RunWith(RobolectricTestRunner.class)
public class jpMagicVideoEditActivityTest {
    @Rule
    public AppRule app = new AppRule();
    public jpMagicVideoEditActivity activity;

    /** The folders the home screen makes, the slides swap-and-edit writes, the chosen song and lyrics. */
    public static ArrayList<String> prepareLyricalVideo() throws Exception {
        // imagesPath becomes the folder that holds 0.jpg, not the file itself.
        AppConfig.imagesPath = AppRule.storage(".brarimex.lipsync.wombo/images/0.jpg").getParent();
        AppConfig.lyricsVideoPath = AppRule.storage(".brarimex.lipsync.wombo/lyricsvideo/x").getParent();
        AppConfig.initPaths();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // Eight slides, 0.jpg to 7.jpg, in frameDir, as swap-and-edit writes them.
            paths.add(AppRule.media(new File(AppConfig.frameDir, i + ".jpg"), 0).getPath());
        }
        // The song's path is stored as the home screen's cachedUrl, where the editor and the
        // export look for it.
        jpMagicHomeFragment.cachedUrl = AppRule.media(new File(AppConfig.basePath, "mp3/song.mp3"), 45).getPath();
        // One line per slide; the first is long, and its first row shows only "tere bina jeena
        // bhi", as asserted below.
        jpMagicMyApplication.lyricsText = "tere bina jeena bhi kya jeena hai yaara\nline two\nline three\nline four\nline five\nline six\nline seven\nline eight";
        // These static fields outlive an activity, so each test resets them to theme 0, direction
        // 0, white text (-1 is 0xFFFFFFFF), background 0x80000000 and capitals off.
        jpMagicVideoEditActivity.themeIndex = 0;
        jpMagicVideoEditActivity.textDirection = 0;
        jpMagicVideoEditActivity.textColor = -1;
        jpMagicVideoEditActivity.backgroundColor = Integer.MIN_VALUE;
        LyricTextHelper.capitalizeAll = false;
        return paths;
    }

    @Before
    public void setUp() throws Exception {
        ArrayList<String> paths = prepareLyricalVideo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), jpMagicVideoEditActivity.class).putStringArrayListExtra("patharray", paths);
        activity = Robolectric.buildActivity(jpMagicVideoEditActivity.class, intent).setup().get();
        // Lets the work posted at launch run, such as the first page and its lyric.
        idle(200);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
        idle(200);
    }

    public void clickItem(int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // An exact layout of 4000x200 makes the list bind its rows, so the holder at position
        // exists; this works only for positions that fit in that size.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(200);
    }

    public TextView firstRow() {
        // The first lyric row is the first child of rlText.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.rlText)).getChildAt(0);
    }

    @Test
    public void themeSetsColoursTransitionAndDirection() throws Exception {
        assertEquals("tere bina jeena bhi", firstRow().getText().toString());
        click(R.id.lv_theme);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_theme1).getVisibility());
        clickItem(R.id.rvThemes, 2);
        assertEquals(2, jpMagicVideoEditActivity.themeIndex);
        int text = activity.getColor(R.color.theme2text);
        assertEquals(text, firstRow().getCurrentTextColor());
        // The transformer is read through the private field mPageTransformer, since ViewPager
        // offers no getter for it.
        java.lang.reflect.Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
        transformer.setAccessible(true);
        assertTrue(transformer.get(activity.viewPager) instanceof ScalePageTransformer);
        // Slides follow every 3.5 s, each with its own lyric line.
        idle(3500);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("line two", firstRow().getText().toString());

        // Direction: theme 3 ignores it and says so; theme 1 takes it.
        click(R.id.lv_theme);
        clickItem(R.id.rvThemes, 3);
        click(R.id.lv_position);
        // Theme 3 keeps its own direction, so the position button shows this toast and changes
        // nothing.
        assertEquals("can't change text diection in this theme", ShadowToast.getTextOfLatestToast());
        click(R.id.lv_theme);
        clickItem(R.id.rvThemes, 1);
        click(R.id.lv_position);
        click(R.id.lv_direction_top_right);
        // Top right is stored as direction 2, and the choice closes the direction panel.
        assertEquals(2, jpMagicVideoEditActivity.textDirection);
        assertEquals(View.GONE, activity.findViewById(R.id.textDirection_adepter).getVisibility());
        assertEquals(activity.getColor(R.color.appcolour), ((TextView) activity.findViewById(R.id.lv_direction_top_right_txt)).getCurrentTextColor());
    }

    @Test
    public void coloursFontAndCapitals() throws Exception {
        // Text colour from the swatches.
        click(R.id.lv_text_color);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colorpicktextcolor).getVisibility());
        clickItem(R.id.recyclerView_font, 4);
        int red5 = activity.getColor(R.color.red5);
        assertEquals(red5, jpMagicVideoEditActivity.textColor);

        // Background colour from the colour picker: the right edge of the wheel is pure red, kept half transparent.
        click(R.id.lv_color);
        click(R.id.rl_textcolor1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.ColorPickerView);
        // The wheel's centre plus half the shorter side: in a 600x400 picker, 300 + 200 = 500, the
        // right edge of the wheel.
        int x = picker.getWidth() / 2 + Math.min(picker.getWidth(), picker.getHeight()) / 2;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, picker.getHeight() / 2F, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(200);
        // The editor keeps the picked red at alpha 0x80, while the prefs store it opaque as
        // 0xFFFF0000.
        assertEquals(0x80FF0000, jpMagicVideoEditActivity.backgroundColor);
        assertEquals(0xFFFF0000, activity.getSharedPreferences("ColorL", 0).getInt(activity.getString(R.string.setcolor), 0));
        assertEquals(red5, firstRow().getCurrentTextColor());
        assertEquals(0x80FF0000, ((android.graphics.drawable.ColorDrawable) firstRow().getBackground()).getColor());

        // Font.
        click(R.id.lv_style);
        clickItem(R.id.listviewview, 3);
        // regularFont is the same Typeface object as list entry 3, not an equal copy.
        assertSame(activity.typefaces.get(3), jpMagicVideoEditActivity.regularFont);
        assertEquals(activity.typefaces.get(3), firstRow().getTypeface());

        // Capital letters, kept in prefs.
        click(R.id.lv_cap);
        assertTrue(LyricTextHelper.capitalizeAll);
        // The capitals choice is written to prefs under CapAll_ and applied to the shown rows.
        assertTrue(activity.getSharedPreferences("CapAll_SettingL", 0).getBoolean("CapAll_", false));
        assertEquals("TERE BINA JEENA BHI", firstRow().getText().toString());
    }

    @Test
    public void playPauseAndSave() {
        // Playback starts on its own when the editor opens.
        assertTrue(activity.isPlaying);
        // A tap on the video shows the control; a tap on it pauses.
        click(R.id.rl_playpauseview);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_playpause).getVisibility());
        click(R.id.btn_playpause);
        assertFalse(activity.isPlaying);
        int page = activity.viewPager.getCurrentItem();
        // While paused, 7 s (two slides' worth) passes with no page change.
        idle(7000);
        assertEquals(page, activity.viewPager.getCurrentItem());
        click(R.id.btn_playpause);
        assertTrue(activity.isPlaying);
        assertTrue(activity.mediaPlayer.isPlaying());
        // 3.6 s is just over one 3.5 s slide, so the pager moves on by one page.
        idle(3600);
        assertEquals(1, activity.viewPager.getCurrentItem());

        click(R.id.iv_next);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(jpMagicSaveActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunHintShowsOnce() {
        // The hint may sit deep in the view tree, so the search is recursive.
        TapTargetView hint = find((ViewGroup) activity.getWindow().getDecorView(), TapTargetView.class);
        assertNotNull(hint);
        idle(1000);
        View theme = activity.findViewById(R.id.lv_theme);
        int[] at = new int[2];
        theme.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        // The hint fills the window, so screen coordinates of the theme button's centre are used
        // directly.
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + theme.getWidth() / 2F, at[1] + theme.getHeight() / 2F, 0));
        hint.performClick();
        idle(1000);
        // The second launch needs no intent; the hint must stay hidden because it has been shown
        // once.
        jpMagicVideoEditActivity again = Robolectric.buildActivity(jpMagicVideoEditActivity.class).setup().get();
        assertEquals(null, find((ViewGroup) again.getWindow().getDecorView(), TapTargetView.class));
    }

    /**
     * Depth-first in child order; returns the first match, or null.
     */
    public static <T> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

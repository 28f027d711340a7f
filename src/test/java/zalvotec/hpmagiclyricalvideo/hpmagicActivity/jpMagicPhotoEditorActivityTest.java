/*
 * Drives the photo editor under Robolectric with native graphics, so real pixels are drawn and
 * saved. Each test writes a generated photo to test storage and opens the editor with an intent
 * that carries the photo path and a position. It waits until both image views have drawables, then
 * acts through the real views and checks pixels of the JPEG that save() reads back. settle pumps
 * the main looper between real sleeps so background image loading can finish, and clickItem and
 * touch build on it. Static fields of the editor and swap activities carry the current sticker and
 * the saved path between steps.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.editor.TextDialogFragment;
import app.sticker.core.model.Sticker;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.testing.AppRule;
import zalvotec.xiaopo.flying.hpmagicsticker.jpMagicStickerView;

/**
 * The photo editor opened as swap and edit opens it (extras FilePath and position) on a 200x100
 * photo: it shows at 320x160 in the middle of the 320x366 canvas (rows 103 to 262), over the
 * background. Each job ends with a save, and the saved JPEG is compared with the photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class jpMagicPhotoEditorActivityTest {
    @Rule public AppRule app = new AppRule();

    /**
     * The activity under test; each call to open replaces it, so steps after a second open act on
     * the new activity.
     */
    public jpMagicPhotoEditorActivity editor;

    /** Opens the editor on a photo: plain blue, or striped blue and white 4 px wide. */
    public void open(boolean striped) throws IOException {
        open(striped, "DCIM/Camera/photo.jpg");
    }

    public void open(boolean striped, String path) throws IOException {
        // A 200x100 ARGB photo; when striped, columns where x/4 is odd are white, so x 0..3 are
        // blue, 4..7 white, 8..11 blue, and so on.
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, striped && x / 4 % 2 == 1 ? Color.WHITE : Color.BLUE);
            }
        }
        // file is the path given to the editor, but the photo is always written to photo.jpg, so
        // any other path names a file that does not exist; the missing-photo test relies on this.
        File file = AppRule.storage(path);
        try (FileOutputStream out = new FileOutputStream(AppRule.storage("DCIM/Camera/photo.jpg"))) {
            // Quality 100 keeps JPEG changes to the colours small, so the tolerances of 4 to 12
            // used below hold.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Set by the home screen the user came through; the font list loads its fonts from it.
        jpMagicHomeFragment.mainActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), jpMagicPhotoEditorActivity.class)
                .putExtra("FilePath", file.getPath()).putExtra("position", 3);
        // setup runs create, start and resume, so the layout exists before views are looked up.
        editor = Robolectric.buildActivity(jpMagicPhotoEditorActivity.class, intent).setup().get();
        // Waits for both image views to get drawables; when the file is missing nothing will load,
        // so the wait ends at once instead of using the full 5 s.
        settle(() -> !file.exists() || editor.mainImage.getDrawable() != null && editor.backgroundBlur.getDrawable() != null);
    }

    /** Runs the main looper, giving Glide's threads time, until done holds (5 s at most). */
    public static void settle(BooleanSupplier done) {
        // At most 250 rounds of 20 ms of looper time plus a 20 ms sleep, which is 5 s of looper
        // time.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // Advancing the looper clock runs the posted callbacks; the sleep gives real worker
            // threads time to finish and post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // A last idle runs even when done held from the start, so settle(() -> true) serves as a
        // short drain of already posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    public Bitmap save() {
        // The click is expected to write the JPEG before returning and to store its path in the
        // swap activity's static savedImagePath.
        editor.findViewById(R.id.iv_save).performClick();
        File saved = new File(jpMagicSwapAndEditActivity.savedImagePath);
        // The name must be digits in a com.lyricalvideo folder, for example
        // .../com.lyricalvideo/0.jpeg.
        assertTrue(saved.getPath().matches(".*/com\\.lyricalvideo/\\d+\\.jpeg"));
        return BitmapFactory.decodeFile(saved.getPath());
    }

    public static void touch(jpMagicStickerView view, float[] from, float[] to) {
        // All three events share one down time, so they form one gesture; when from equals to it
        // is a tap, which is how the icon taps below are made.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    /** Taps the list's row at position, or the view of that row with the given id (0: the row). */
    public static void clickItem(RecyclerView list, int position, int id) {
        // Scrolling first gets the row bound, because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        settle(() -> true);
    }

    /** Largest difference of one colour channel. */
    public static int distance(int a, int b) {
        // Chebyshev distance on RGB, with alpha ignored: for pure blue against rgb(10, 0, 240) it
        // is max(10, 0, 15) = 15.
        return Math.max(Math.abs(Color.red(a) - Color.red(b)),
                Math.max(Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b))));
    }

    @Test
    public void filterTintsThePhotoAndNoneRemovesTheTint() throws IOException {
        open(false);
        RecyclerView filters = editor.findViewById(R.id.recyclerView_filter);
        // Row 1 is a filter; (160, 180) lies within the photo's rows 103 to 262, so the sample
        // reads the tinted photo.
        clickItem(filters, 1, 0);
        settle(() -> editor.tintImage.getDrawable() != null);
        assertTrue(distance(save().getPixel(160, 180), Color.BLUE) > 8);
        // Row 0 removes the tint, and the pixel must come back within 4 of blue.
        clickItem(filters, 0, 0);
        assertTrue(distance(save().getPixel(160, 180), Color.BLUE) < 4);
    }

    @Test
    public void blurAmountBlursTheBackgroundAndZeroRestoresIt() throws IOException {
        open(true);
        editor.findViewById(R.id.iv_blur).performClick();
        SeekBar blur = editor.findViewById(R.id.sb_blur);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called by hand
        // to apply the value.
        blur.setProgress(20);
        editor.blurFragment.new BlurSeekListener().onStopTrackingTouch(blur);
        // Above the photo only the background shows (a white stripe at x 167): blurred stripes are
        // neither blue nor white.
        int red = Color.red(save().getPixel(167, 50));
        // Red lies strictly between the blue stripes (red 0) and the white stripes (red 255) only
        // if the stripes were mixed by the blur.
        assertTrue(red > 60 && red < 200);
        blur.setProgress(0);
        editor.blurFragment.new BlurSeekListener().onStopTrackingTouch(blur);
        // Red above 225 means the stripe is white again, so the background is sharp.
        assertTrue(Color.red(save().getPixel(167, 50)) > 225);
    }

    @Test
    public void typedTextBecomesAStyledTextSticker() throws IOException {
        open(false);
        editor.findViewById(R.id.iv_addtext).performClick();
        editor.findViewById(R.id.img_add).performClick();
        settle(() -> true);
        // The text dialog is found by the tag "dialog" in the text fragment's child fragment
        // manager, not the activity's.
        TextDialogFragment dialog = (TextDialogFragment) editor.textFragment.getChildFragmentManager().findFragmentByTag("dialog");
        dialog.textField.setText("Hi");
        dialog.doneIcon.performClick();
        settle(() -> true);
        // currentTextSticker is static, so it is read from the class and not from the editor
        // instance.
        assertEquals("Hi", jpMagicPhotoEditorActivity.currentTextSticker.text);
        clickItem(editor.findViewById(R.id.recyclerView_font), 2, 0);
        assertNotEquals(null, jpMagicPhotoEditorActivity.currentTextSticker.textPaint.getTypeface());
        editor.findViewById(R.id.rl_textcolor).performClick();
        clickItem(editor.findViewById(R.id.recycler_view_color_picker), 4, 0);
        editor.findViewById(R.id.rl_bg_color).performClick();
        clickItem(editor.findViewById(R.id.recycler_view_color_picker1), 20, 0);
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(200);
        Bitmap saved = save();
        // The sticker (160x64 in the middle): green background left of the text, red text at alpha 200.
        int background = editor.getColor(R.color.green5);
        // The sticker spans x 80 to 240 around the centre 160, so x 83 lies just inside its left
        // edge, where only the background colour shows.
        assertTrue(distance(saved.getPixel(83, 183), background) < 12);
        int text = editor.getColor(R.color.red5);
        // Alpha 200 over the background: each channel is (text·200 + background·55)/255, so text
        // red 255 over background red 0 gives 200.
        int blend = Color.rgb((Color.red(text) * 200 + Color.red(background) * 55) / 255,
                (Color.green(text) * 200 + Color.green(background) * 55) / 255, (Color.blue(text) * 200 + Color.blue(background) * 55) / 255);
        boolean textDrawn = false;
        // Any pixel in this box near the blend counts, so the check does not depend on where the
        // glyphs fall.
        for (int x = 90; x < 230; x++) {
            for (int y = 155; y < 212; y++) {
                textDrawn |= distance(saved.getPixel(x, y), blend) < 12;
            }
        }
        assertTrue(textDrawn);
    }

    @Test
    public void emptyTextIsRefusedAndAPhotoThatCannotLoadDisablesTheFilters() throws IOException {
        open(false);
        editor.findViewById(R.id.iv_addtext).performClick();
        editor.findViewById(R.id.img_add).performClick();
        settle(() -> true);
        TextDialogFragment dialog = (TextDialogFragment) editor.textFragment.getChildFragmentManager().findFragmentByTag("dialog");
        dialog.doneIcon.performClick();
        // Done with an empty field sets this error on the field and adds no sticker.
        assertEquals("Please enter text ", String.valueOf(dialog.textField.getError()));
        assertTrue(jpMagicPhotoEditorActivity.stickerView.stickers.isEmpty());

        // A second open on a file that does not exist; editor now refers to this new activity.
        open(false, "DCIM/Camera/missing.jpg");
        assertEquals("Images could not load", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.filterButton.isEnabled());
    }

    @Test
    public void stickersArePlacedMovedFlippedZoomedAndDeletedThroughTheIcons() throws IOException {
        open(false);
        editor.findViewById(R.id.iv_emoji).performClick();
        clickItem(editor.findViewById(R.id.rvSticker), 0, R.id.imageView);
        jpMagicStickerView view = jpMagicPhotoEditorActivity.stickerView;
        // The sticker just added is the handling one; its colour is checked in the saved image at
        // the end.
        Sticker red = view.handlingSticker;
        // Placed in the middle, then dragged up and left by (80, 100).
        touch(view, new float[] {160, 183}, new float[] {80, 83});
        assertEquals(80, red.center()[0], 1);
        float[] before = red.corners();
        // A tap on the second corner flips the sticker horizontally, so afterwards the first
        // corner's x lies to the right of the second's.
        touch(view, new float[] {before[2], before[3]}, new float[] {before[2], before[3]});
        assertTrue(red.corners()[0] > red.corners()[2]);
        // Dragging the zoom icon a quarter further from the centre zooms by 1.25.
        float[] corner = red.corners();
        // With the centre at (80, 83), each target is c + 1.25·(p − c): x = 1.25·p − 20 and y =
        // 1.25·p − 20.75, since 80 − 1.25·80 = −20 and 83 − 1.25·83 = −20.75.
        touch(view, new float[] {corner[6], corner[7]}, new float[] {corner[6] * 1.25f - 20, corner[7] * 1.25f - 20.75f});
        // The fourth corner's distance from the centre (80, 83) must grow by 1.25, within 1 px.
        assertEquals(1.25 * Math.hypot(corner[6] - 80, corner[7] - 83), Math.hypot(red.corners()[6] - 80, red.corners()[7] - 83), 1);
        editor.findViewById(R.id.iv_emoji).performClick();
        clickItem(editor.findViewById(R.id.rvSticker), 1, R.id.imageView);
        float[] yellow = view.handlingSticker.corners();
        // A tap on the second sticker's first corner deletes it, leaving only the red one.
        touch(view, new float[] {yellow[0], yellow[1]}, new float[] {yellow[0], yellow[1]});
        assertEquals(1, view.stickers.size());
        Bitmap saved = save();
        // The red sticker is saved where it was dragged, and the centre shows the plain blue photo
        // again.
        assertTrue(distance(saved.getPixel(80, 83), Color.rgb(232, 48, 48)) < 12);
        assertTrue(distance(saved.getPixel(160, 183), Color.BLUE) < 12);
    }

    @Test
    public void saveWritesTheNextNumberedJpegAndHandsItsPathBack() throws IOException {
        open(false);
        // The output folder is taken from a path inside it.
        File folder = AppRule.storage("com.lyricalvideo/0.jpeg").getParentFile();
        save();
        assertTrue(new File(folder, "0.jpeg").isFile());
        assertTrue(jpMagicSwapAndEditActivity.imageSaved);
        // The save finishes the editor and leaves imageSaved set for the swap screen to read.
        assertTrue(editor.isFinishing());
        // one file, named 1.jpeg: the count's name is taken, so the save goes to the next free one
        assertTrue(new File(folder, "0.jpeg").renameTo(new File(folder, "1.jpeg")));
        open(false);
        save();
        // The second save must skip the taken 1.jpeg and write 2.jpeg.
        assertEquals(new File(folder, "2.jpeg").getPath(), jpMagicSwapAndEditActivity.savedImagePath);
    }
}

/*
 * Opens the colour picker dialog in a Robolectric activity, taps the bottom of the wheel, confirms
 * with the positive button and checks the colour the listener received. It then opens a second
 * dialog from the same activity and checks that it starts on that colour. Both dialogs come from
 * open(), so both get the same preference name, and that shared name is what links the second
 * dialog to the first one's choice.
 */
package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.colorpicker.listeners.ColorEnvelopeListener;
import zalvotec.skydoves.hpmagiccolorpickerview.jpMagicColorPickerView;

/** The colour picker dialog as the lyrical editor opens it: a named picker keeps its last colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorPickerDialogBuilderTest {
    /**
     * Set by the envelope listener only when the positive button is clicked, so it stays 0 if the
     * click never reaches the listener.
     */
    public int picked;

    public AlertDialog open(AppCompatActivity activity) {
        ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(activity, 4);
        // Every dialog gets this same name, which lets the second dialog load the colour the first
        // one stored.
        builder.colorPickerView.setPreferenceName("background");
        builder.setPositiveButton("Done", new ColorDialogClickListener(builder, (ColorEnvelopeListener) (value, fromUser) -> picked = value.argb));
        AlertDialog dialog = builder.showDialog();
        // Runs the posted main-looper work, so the dialog is showing before the test measures or
        // touches its picker.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void picksTheColourUnderTheFingerAndReopensOnIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = open(activity);
        jpMagicColorPickerView picker = dialog.findViewById(brarimex.lipsync.wombo.R.id.ColorPickerView);
        // A new picker starts on the centre: white. The bottom of the wheel is hue 90 (yellow-green).
        assertEquals(0xFFFFFFFF, picker.getColor());
        // Vertical centre plus the wheel's radius, which is half the smaller side; with x at half
        // the width this is the point straight below the centre.
        float bottom = picker.getHeight() / 2F + Math.min(picker.getWidth(), picker.getHeight()) / 2F;
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, and the test expects that alone to set the picked colour.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picker.getWidth() / 2F, bottom, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF80FF00, picked);

        // A fresh dialog with the same preference name.
        AlertDialog again = open(activity);
        assertEquals(0xFF80FF00, ((jpMagicColorPickerView) again.findViewById(brarimex.lipsync.wombo.R.id.ColorPickerView)).getColor());
    }
}

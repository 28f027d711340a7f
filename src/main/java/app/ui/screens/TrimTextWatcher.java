/*
 * Moves the trim start or end when the user types a time in seconds. The time is converted to
 * waveform pixels and the display is redrawn; only afterTextChanged does any work.
 */
package app.ui.screens;

import android.text.Editable;
import android.text.TextWatcher;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicSongsListActivity;

public class TrimTextWatcher implements TextWatcher {
    public final jpMagicSongsListActivity activity;
    public TrimTextWatcher(jpMagicSongsListActivity activity) { this.activity = activity; }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the focused field is applied, so text set in a field without focus moves no marker.
        // For example, typing 1.5 in the start field sets startPos to secondsToPixels(1.5).
        if (this.activity.startText.hasFocus()) {
            // Text that does not parse as a number is ignored, and the position stays as it was.
            try {
                activity.startPos = activity.waveformView.secondsToPixels(Double.parseDouble(activity.startText.getText().toString()));
                activity.updateDisplay();
            } catch (NumberFormatException e) {}
        }
        if (this.activity.endText.hasFocus()) {
            try {
                activity.endPos = activity.waveformView.secondsToPixels(Double.parseDouble(activity.endText.getText().toString()));
                activity.updateDisplay();
            } catch (NumberFormatException e2) {
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

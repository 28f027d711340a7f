/*
 * Starts video rendering in the maker activity once no image slot blocks it. A scan of
 * selectedPaths records the slots that block. If none block, the output file is named under the
 * app directory and startVideoRender is called; otherwise the user is asked to select all images.
 */
package app.ui.screens;

import android.view.View;
import android.widget.Toast;

import java.io.File;

import app.ads.AppStorage;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicMakerActivity;

public final class MakerCreateClickListener implements View.OnClickListener {
    public final jpMagicMakerActivity activity;
    public MakerCreateClickListener(jpMagicMakerActivity activity) { this.activity = activity; }
    @Override
    public final void onClick(View it) {
        jpMagicMakerActivity activity = this.activity;
        Boolean isProceed = Boolean.valueOf(true);
        int i = 0;
        int size = activity.selectedPaths.size();
        // The loop scans the whole list without stopping. If slots 1 and 3 match the check,
        // selectedIndex becomes 1 unless it was already set, and proceeding is blocked.
        while (i < size) {
            if (activity.selectedPaths.get(i) == "") {
                if (activity.selectedIndex == null) {
                    activity.selectedIndex = Integer.valueOf(i);
                }
                isProceed = Boolean.valueOf(false);
            }
            i++;
        }
        if (isProceed.booleanValue()) {
            try {
                // Output goes under AppStorage.appDir; any exception from naming or starting the
                // render is printed and reported to the user.
                activity.outputPath = new File(AppStorage.appDir, activity.createOutputFileName()).getAbsolutePath();
                activity.startVideoRender();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    Toast.makeText(activity.getApplicationContext(), "Could not create the video. Please try again.", Toast.LENGTH_LONG).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
        }
    }
}

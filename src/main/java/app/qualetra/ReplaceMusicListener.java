/*
 * Replaces the template video's soundtrack: hides the delete-music icon, relabels the music text,
 * builds two FFmpeg argument lists and hands them to the main activity to run, with a loading
 * dialog while it works.
 */
package app.qualetra;

import android.view.View;

import java.util.ArrayList;

import app.music.util.StoragePaths;
import common.text.StringHelper;
import app.util.AppUtils;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;

public class ReplaceMusicListener implements View.OnClickListener {
    public final jpmagicMainActivity activity;
    public ReplaceMusicListener(jpmagicMainActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        activity.deleteMusicIcon.setVisibility(View.GONE);
        activity.musicTextView.setText("Replace music");
        String input = StoragePaths.getVideoTemplePath();
        String trimOut = StoragePaths.getOutTempVideoPath("trim_audio.mp4");
        String addAudioOut = StoragePaths.getOutTempVideoPath("add_audio.mp4");
        String audioPath = StoragePaths.getSourceEffectSoundPath(SelectionState.sourceLink);
        // First trim the video to the selected duration, then mux the chosen audio into it.
        String trimCmd = StringHelper.commandBuilder("-ss 0:0:0 -i ", input, " -t ").append((float) SelectionState.durationMs / 1000.0f).append(" -c copy ").append(trimOut).toString();
        // -shortest ends the output at the shorter of the trimmed video and the audio for
        // SelectionState.sourceLink; this command reads trimOut, so it has to run after the trim.
        String[] mergeCmd = new String[]{"-i", trimOut, "-i", audioPath, "-codec", "copy", "-shortest", "-s", SelectionState.videoWidth + "x" + SelectionState.videoHeight, addAudioOut};
        ArrayList<String[]> cmds = new ArrayList<>(); cmds.add(trimCmd.split(" ")); cmds.add(mergeCmd);
        // The dialog is only shown while the activity is not finishing.
        if (!activity.isFinishing()) { AppUtils.showLoadingDialog(activity, "Creating.."); }
        // The commands run starting from index 0 of the list, with addAudioOut as the final
        // output.
        activity.runFfmpegCommands(0, cmds, addAudioOut);
    }
}

/*
 * Starts music selection from the main screen: prepares storage directories, removes the
 * music_trim_temp folder under StoragePaths.rootDir, then opens the music list for a result.
 */
package app.qualetra;

import android.content.Intent;
import android.view.View;

import java.io.File;

import app.music.util.FileUtils;
import app.music.util.StoragePaths;
import common.text.StringHelper;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicListMusicActivity;
import brarimex.lipsync.wombo.hpvideomagic.jpmagicMainActivity;

public class OpenTrimEditorListener implements View.OnClickListener {
    public final jpmagicMainActivity activity;
    public OpenTrimEditorListener(jpmagicMainActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        // Directories are set up before rootDir is read to build the temp path.
        StoragePaths.initDirectories();
        // Clear leftover trimmed audio before picking new music.
        String trimTempPath = StringHelper.joinPath(StoragePaths.rootDir,"/music_trim_temp");
        FileUtils.deleteRecursive(new File(trimTempPath
        ));
        // Request code 304 is what the main activity's result handler must match for the returned
        // music.
        activity.startActivityForResult(new Intent(activity, jpmagicListMusicActivity.class),304);
    }
}

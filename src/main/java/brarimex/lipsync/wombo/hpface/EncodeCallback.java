/*
 * Bridges FFmpeg's completion callback back to jpFACE_CreateActivity: it clears the activity's
 * encoding flag, logs the last command output and queues an EncodeResultTask that the activity's
 * drainer runs later.
 */
package brarimex.lipsync.wombo.hpface;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import java.util.ArrayList;

public class EncodeCallback implements ExecuteCallback {
    public final jpFACE_CreateActivity activity;
    public final ArrayList commands;
    /**
     * One past the command just run; compared with commands.size() to detect the last one.
     */
    public final int index;
    public final String outputFile;

    @Override
    public void apply(long executionId, int returnCode) {
        this.activity.encoding = false;
        Config.printLastCommandOutput(Log.INFO);
        jpFACE_CreateActivity.pendingCallbacks.add(new EncodeResultTask(this, returnCode));
    }

    public EncodeCallback(jpFACE_CreateActivity activity, int index, ArrayList commands, String outputFile) {
        this.activity = activity;
        this.index = index;
        this.commands = commands;
        this.outputFile = outputFile;
    }
}

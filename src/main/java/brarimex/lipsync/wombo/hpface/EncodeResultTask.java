/*
 * Handles the outcome of one FFmpeg command in the activity's command chain, run later from the
 * activity's queue drain. On success it marks the activity as encoding. Once the final command has
 * finished, it hides the loading view, opens jpMagicActivityShare with the output path and sets up
 * looping playback of the result in the activity's VideoView. It then asks the activity to run the
 * next command. On failure it clears the in-progress flags and logs the return code.
 */
package brarimex.lipsync.wombo.hpface;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;

import java.io.File;
import java.util.concurrent.Callable;

import app.ui.gallery.FileUtils;
import app.ui.gallery.SharedState;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;

public class EncodeResultTask implements Callable<Object> {

    public final EncodeCallback callback;
    public final int returnCode;

    public EncodeResultTask(EncodeCallback callback, int returnCode) {
        this.callback = callback;
        this.returnCode = returnCode;
    }

    @Override
    @SuppressLint("WrongConstant")
    public Object call() {
        if (this.returnCode == Config.RETURN_CODE_SUCCESS) {
            try {
                EncodeCallback encodeCallback = callback;
                encodeCallback.activity.encoding = true;
                // callback.index is one past the finished command, so it equals the list size only
                // after the last one; with a single command, index 1 equals size 1.
                if (encodeCallback.index == callback.commands.size()) {
                    SharedState.fromGallery= false;
                    callback.activity.loadingLayout.setVisibility(View.GONE);
                    callback.activity.mainLayout.setVisibility(View.VISIBLE);
                    if (callback.activity.encoding) {
                        try {
                            Intent intent = new Intent(callback.activity, jpMagicActivityShare.class);
                            // The output file path is passed in the text extra alongside a
                            // backFromGallery flag set to true.
                            intent.putExtra("android.intent.extra.TEXT", callback.outputFile);
                            intent.putExtra("backFromGallery", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            callback.activity.startActivity(intent);
                            callback.activity.videoView.setVideoPath(callback.outputFile);
                            // videoFile is what the activity's share buttons turn into a URI.
                            callback.activity.videoFile = new File(callback.outputFile);
                            callback.activity.videoView.setOnPreparedListener(new PlayerPreparedListener(this));
                        } catch (Exception e) {
                            Toast.makeText(callback.activity, "Cant Play video", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        FileUtils.deleteRecursively(new File(callback.outputFile));
                        Toast.makeText(callback.activity, "Can not make video", Toast.LENGTH_SHORT).show();
                    }
                }
                EncodeCallback encodeCallback2 = callback;
                // Runs after every success; after the last command, index equals the list size, so
                // commands.get in runCommand throws and its empty catch ends the chain.
                encodeCallback2.activity.runCommand(encodeCallback2.index, encodeCallback2.commands, encodeCallback2.outputFile);
            } catch (Exception e2) {
                e2.getMessage();
                Log.d("BackGround", String.valueOf(e2.getMessage()));
            }
        } else {
            // Clearing fromGallery keeps onDestroy from deleting the output path after a failed
            // encode.
            SharedState.fromGallery = false;
            callback.activity.encoding = false;
            Log.d("BackGround", String.format("Encode failed with rc=%d.", new Object[]{Integer.valueOf(this.returnCode)}));
        }
        return null;
    }
}

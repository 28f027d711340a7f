/*
 * Completion callback for an FFmpeg encode run. apply prints the last command output and appends
 * two tasks to the maker activity's static pendingTasks queue: an EmptyCallable, then a task that
 * branches on the return code. apply runs neither task itself. On return code 0 that task has the
 * media scanner index the output file, opens the share screen with the activity's outputPath, and
 * finishes the activity. Any other code is only logged.
 */
package app.ui.handler;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import java.util.Queue;
import java.util.concurrent.Callable;

import brarimex.lipsync.wombo.hpBooVideo.hpmagimagicactivity.jpMagicStatusMakerMVActivity;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;

public class EncodeCompletionCallback implements ExecuteCallback {
    /**
     * This path goes to the media scanner; the share screen instead receives the activity's
     * outputPath.
     */
    public final String filePath;
    public final jpMagicStatusMakerMVActivity activity;

    @Override
    public void apply(long execId, final int rc) {
        Config.printLastCommandOutput(Log.INFO);
        Queue<Callable<Object>> queue = jpMagicStatusMakerMVActivity.pendingTasks;
        queue.add(new EmptyCallable(this.activity));
        queue.add(new Callable<Object>() {
            @Override
            public Object call() {
                // Only return code 0 reaches the scan-and-share step. An exception there is
                // logged, and the task still returns null.
                if (rc == 0) {
                    try {
                        Log.d("BackGround", "Encode completed successfully; playing video.");
                        MediaScannerConnection.scanFile(EncodeCompletionCallback.this.activity.hostActivity, new String[]{EncodeCompletionCallback.this.filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String s, Uri uri) {
                                Log.v("MediaScanWork", "file " + s + " was scanned seccessfully: " + uri);
                            }
                        });
                        System.gc();
                        Intent i = new Intent(EncodeCompletionCallback.this.activity.hostActivity, jpMagicActivityShare.class);
                        i.putExtra("android.intent.extra.TEXT", EncodeCompletionCallback.this.activity.outputPath);
                        i.putExtra("backFromGallery", false);
                        // With CLEAR_TOP, an existing share screen in the task has the activities
                        // above it cleared rather than another copy being stacked.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        EncodeCompletionCallback.this.activity.startActivity(i);
                        EncodeCompletionCallback.this.activity.finish();
                        return null;
                    } catch (Exception e) {
                        e.getMessage();
                        Log.d("BackGround", String.format("%s", e.getMessage()));
                        return null;
                    }
                }
                Log.d("BackGround", String.format("Encode failed with rc=%d.", new Object[]{Integer.valueOf(rc)}));
                return null;
            }
        });
    }

    public EncodeCompletionCallback(jpMagicStatusMakerMVActivity activity, String filePath){
        this.activity = activity;
        this.filePath = filePath;
    }
}

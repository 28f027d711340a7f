/*
 * Handles the end of an FFmpeg run that a background service started, and passes the follow-up
 * work to the save screen. apply() logs the last command output. It then adds two items to
 * jpMagicSaveActivity.callableQueue: an EmptyCallable and a Callable that branches on the return
 * code. On success that Callable sets the second progress bar to 100, has the media scanner index
 * outputPath, opens the share screen with that path and stops the service. On failure it deletes
 * any partial output file and stops the service. apply() only enqueues these items and never calls
 * the Callable itself.
 */
package app.export;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import app.language.EmptyCallable;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicSaveActivity;
import zalvotec.hpmagiclyricalvideo.hpmagicService.jpMagicBackgroundService;

import java.io.File;
import java.util.concurrent.Callable;

import brarimex.lipsync.wombo.hpmagicactivity.jpMagicActivityShare;

public class FfmpegExportCallback implements ExecuteCallback {
  public final jpMagicBackgroundService service;
  public final String outputPath;

  @Override
  public void apply(long executionId, final int returnCode) {
    // Writes the FFmpeg session log at INFO level first, so the command output is logged on both
    // the success and the failure path.
    Config.printLastCommandOutput(Log.INFO);
    jpMagicSaveActivity.callableQueue.add(
            new EmptyCallable());

    Callable callable =
            new Callable() {
              @Override
              public Object call() throws Exception {
                // Only Config.RETURN_CODE_SUCCESS counts as success; any other return code, a
                // cancelled run included, takes the cleanup branch below.
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                  jpMagicSaveActivity.secondProgressBar.setProgress(100);
                  try {
                    // Passing null MIME types leaves type detection to the scanner from the file
                    // name; the completion listener only logs the scanned path and its content
                    // Uri.
                    MediaScannerConnection.scanFile(service.getApplicationContext(),
                            new String[]{outputPath}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                              @Override
                              public void onScanCompleted(String path, Uri uri) {
                                Log.v("MediaScanWork", "file " + path
                                        + " was scanned seccessfully: " + uri);
                              }
                            });
                    System.gc();
                    Context appContext = jpMagicBackgroundService.appContext;
                    // This shared flag is cleared on both branches once the export has ended.
                    jpMagicSaveActivity.backgroundRunning = false;
                    try {
                      Intent shareIntent = new Intent(service.getApplicationContext(), jpMagicActivityShare.class);
                      // NEW_TASK is required because the activity is started from a Service
                      // context. Combined with CLEAR_TASK, it clears the existing task so the
                      // share screen starts a fresh one.
                      shareIntent.setFlags(
                              Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                      | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                      // The share screen receives the output file path as EXTRA_TEXT and
                      // backFromGallery set to false.
                      shareIntent.putExtra(Intent.EXTRA_TEXT, outputPath);
                      shareIntent.putExtra("backFromGallery", false);
                      // If the share screen fails to start, the exception is only printed, so the
                      // service shutdown steps below still run.
                      service.startActivity(shareIntent);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                    if (service.notification != null) {
                      // Notification id 500 is cancelled only when the service holds a
                      // notification object.
                      service.notificationManager.cancel(500);
                    }
                    if (service.serviceIntent != null) {
                      service.stopService(service.serviceIntent);
                    }
                    // stopForeground(true) also removes the foreground notification, and
                    // stopSelf() then ends the service; both run even when serviceIntent is null.
                    service.stopForeground(true);
                    service.stopSelf();
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                } else {
                  Log.e("BackGround_FFMPEG -->>>", "onFailure  ==>>");
                  // Removes whatever partial file the failed run left at outputPath; the result of
                  // delete() is not checked.
                  File file = new File(outputPath);
                  if (file.exists()) {
                    file.delete();
                  }
                  jpMagicSaveActivity.backgroundRunning = false;
                  if (service.notification != null) {
                    service.notificationManager.cancel(500);
                  }
                  if (service.serviceIntent != null) {
                    service.stopService(service.serviceIntent);
                  }
                  service.stopForeground(true);
                  service.stopSelf();
                }

                return null;
              }
            };
    jpMagicSaveActivity.callableQueue.add(
            callable);
    return;
  }

  public FfmpegExportCallback(jpMagicBackgroundService service, String outputPath) {
    this.service = service;
    this.outputPath = outputPath;
  }
}

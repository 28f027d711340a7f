/*
 * Handles the end of an FFmpeg run started through mobile-ffmpeg. It logs the command output,
 * dismisses the loading dialog, and queues work onto jpMagicSaveActivity.callableQueue. The queued
 * Callable asks the media scanner to index the output file at path, but only when the run returned
 * the success code.
 */
package app.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import zalvotec.hpmagiclyricalvideo.hpmagicActivity.jpMagicSaveActivity;

import java.util.concurrent.Callable;

import app.ads.AppStorage;

public final class MediaScanCallback implements ExecuteCallback {

  public final Context context;
  public final String path;

  @Override
  public void apply(long executionId, int returnCode) {
    Config.printLastCommandOutput(Log.INFO);
    AppStorage.dismissLoadingDialog();
    // Nothing is scanned inside apply. The scan happens later, when the queued Callable is called,
    // and the call always returns null.
    Callable rAVCall = new Callable() {
      @Override
      public Object call() {
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
          try {
            /*insert the file into the media database*/
            MediaScannerConnection.scanFile(context, new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                  @Override
                  public void onScanCompleted(String path, Uri uri) {
                    Log.v("MediaScanWork", "file " + path + " was scanned seccessfully: " + uri);
                  }
                });
            System.gc();
          } catch (Exception e) {
            e.getMessage();
          }
        }
        return null;
      }
    };
    jpMagicSaveActivity.callableQueue.add(rAVCall);
  }

  public MediaScanCallback(Context context, String path) {
    this.context = context;
    this.path = path;
  }

}

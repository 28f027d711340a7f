/*
 * Logs a failed request along with the URL it was for, then hands the stored callback a null
 * result.
 */
package app.web.error;

import app.core.android.services.common.net.ErrorListener;
import app.core.android.services.common.net.RequestError;
import app.core.android.services.util.Logger;

public final class UrlLoadFailureListener implements ErrorListener {
  public final LoadCallback callback;
  public final String url;

  /**
   * onError uses the callback without a null check, so a null callback would throw there.
   */
  public UrlLoadFailureListener(String url, LoadCallback callback){
    this.url = url;
    this.callback = callback;
  }

  @Override
  public final void onError(RequestError error){
    // The capacity 21 is the fixed text: the 20-character prefix plus the newline. String.valueOf
    // turns a null url into "null", so the size estimate matches what append writes.
    Logger.logError(new StringBuilder(
        21 + String.valueOf(this.url).length() + String.valueOf(error.toString()).length())
        .append("Failed to load URL: ")
        .append(this.url)
        .append("\n")
        .append(error.toString())
        .toString());
    // A failed load is reported to the callback as a null result.
    this.callback.onResult(null);
  }

}

// Stand-in for Google Mobile Ads' LoadAdError (ad service, not rebuilt). noFill() is the one error
// the stand-ins report: every load ends without an ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Delivers the no-fill result on the main thread, as the SDK answers a load later. */
    static void failLater(AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                listener.onAdFailedToLoad(noFill());
            });
        }
    }
}

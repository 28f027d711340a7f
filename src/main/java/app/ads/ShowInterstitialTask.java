/*
 * Shows whichever Facebook interstitial AdManager holds when this posted task runs.
 */
package app.ads;

public final class ShowInterstitialTask implements Runnable {
    public ShowInterstitialTask() {
    }

    public final void run() {
        AdManager.fbInterstitial.show();
    }
}

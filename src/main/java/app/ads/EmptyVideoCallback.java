package app.ads;

import com.google.android.gms.ads.VideoController;

/**
 * A no-op callback, registered only when the native ad's video controller hasVideoContent() returns true.
 */
public final class EmptyVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public EmptyVideoCallback() {
    }

    @Override
    public void onVideoEnd() {
    }
}

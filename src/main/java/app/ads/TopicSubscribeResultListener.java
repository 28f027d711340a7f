/*
 * Shared completion callback for a Firebase topic subscription that logs a warning-level line on
 * success and does nothing on failure; one stateless instance serves every call.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import brarimex.lipsync.wombo.jpMagicMyApplication;

public final class TopicSubscribeResultListener implements OnCompleteListener<Void> {

    public static final TopicSubscribeResultListener INSTANCE = new TopicSubscribeResultListener();

    @Override
    public final void onComplete(Task<Void> task) {
        String TAG = jpMagicMyApplication.appVersionTag;

        if (task.isSuccessful()) {
            String msg = "Topic subscribe: MagicalVideoStatusNews";

            Log.w("FirebaseNotification", msg);
        }
    }
}

/*
 * Shared completion callback for a Firebase instance-ID request: it logs the token at debug level
 * on success, or a warning with the task's exception on failure, and hands nothing back to the
 * caller.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import brarimex.lipsync.wombo.jpMagicMyApplication;

public final class InstanceIdResultListener implements OnCompleteListener<InstanceIdResult> {

    /**
     * One stateless instance serves every request.
     */
    public static final InstanceIdResultListener INSTANCE = new InstanceIdResultListener();

    @Override
    public final void onComplete(Task<InstanceIdResult> task) {
        String TAG = jpMagicMyApplication.appVersionTag;

        if (!task.isSuccessful()) {
            Log.w("FBAudienceNetwork", "getInstanceId failed", task.getException());

        } else {
            InstanceIdResult result = task.getResult();
            Log.d("FirebaseNotification", result.getToken());
        }
    }
}

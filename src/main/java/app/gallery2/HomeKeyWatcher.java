/*
 * Turns the close-system-dialogs broadcast into callback calls: reason "homekey" calls
 * onHomeKeyPressed and "recentapps" calls onRecentAppsPressed. The receiver and callback are
 * public fields set from outside; callback is read again at each broadcast.
 */
package app.gallery2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {
    public Context context;
    public IntentFilter filter;
    public SystemDialogCallback callback;
    public SystemDialogReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public class SystemDialogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // A broadcast without a reason extra, with any other reason, or before a callback
                // is set is ignored.
                if (reason != null && callback != null) {
                    if (reason.equals("homekey")) {
                        callback.onHomeKeyPressed();
                    } else if (reason.equals("recentapps")) {
                        callback.onRecentAppsPressed();
                    }
                }
            }
        }
    }
}

/*
 * After a rewarded ad closes, checks that every entry in the status maker screen's imagePaths is
 * filled and, if so, starts the video render. Otherwise it records the first empty slot and asks
 * the user to select all images. AdContentCallback attaches it to each loaded ad, and it reaches
 * the activity through that parent.
 */
package app.ui.handler;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AdDismissCallback extends FullScreenContentCallback {
    public final AdContentCallback parent;

    public AdDismissCallback(AdContentCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d(parent.activity.logTag, "onAdDismissedFullScreenContent");
        try {
            Boolean selectedAll = true;
            for(int i=0;i<parent.activity.imagePaths.size();i++){
                if(parent.activity.imagePaths.get(i) == ""){
                    if(parent.activity.firstEmptyIndex==null)
                        parent.activity.firstEmptyIndex = i;
                    selectedAll = false;
                }
            }

            if (selectedAll) {
                try {
                    parent.activity.startVideoRender();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            else {
                // This toast is the only feedback when any slot is empty: no render starts, and
                // firstEmptyIndex holds the first gap found.
                Toast.makeText(parent.activity.getApplicationContext(), "Please Select All Image First!", Toast.LENGTH_LONG).show();
                return;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        Log.d(parent.activity.logTag, "onAdShowedFullScreenContent");
    }
}

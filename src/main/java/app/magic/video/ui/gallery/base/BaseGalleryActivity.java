package app.magic.video.ui.gallery.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Base of the photo picker screens: the storage permissions they ask for, the view that holds
 * their lists, and the reload a subclass starts once the permissions are granted.
 */
public abstract class BaseGalleryActivity extends Activity {

    public final String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public View view;

    public void setView(View view) {
        this.view = view;
    }

    /** Starts loading the photos. */
    public abstract void sendUpdateMessage();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendUpdateMessage();
        }
    }
}

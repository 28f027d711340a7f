/*
 * Receives HomeKeyWatcher's home-key and recent-apps events, one method per reason.
 */
package app.gallery2;

public interface SystemDialogCallback {
    public void onHomeKeyPressed();

    void onRecentAppsPressed();
}

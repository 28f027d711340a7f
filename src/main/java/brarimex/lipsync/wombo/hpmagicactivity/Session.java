package brarimex.lipsync.wombo.hpmagicactivity;

import app.ads.AppStorage;

/**
 * The more-apps screen's loading session: ending it (back key) closes the loading dialog that
 * waits for the feed.
 */
public class Session {
    public static void end() {
        AppStorage.dismissLoadingDialog();
    }
}

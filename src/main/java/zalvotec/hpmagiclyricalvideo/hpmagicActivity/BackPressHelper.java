package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import app.config.AppConfig;

/**
 * Leaving the save screen: the frames it captured are not needed any more.
 */
public class BackPressHelper {

    public static void handle() {
        AppConfig.reset();
    }
}

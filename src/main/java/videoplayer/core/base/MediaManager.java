package videoplayer.core.base;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

import fm.jiecao.magicjcvideoplayer_lib.jpMagicJCVideoPlayerStandard;

/**
 * Holds the one framework MediaPlayer that the app's player view (jpMagicJCVideoPlayerStandard)
 * plays through; screens pause and restart it through getInstance().mediaPlayer.
 */
public class MediaManager {
    public static MediaManager instance;
    public MediaPlayer mediaPlayer;
    public Surface surface;

    public static MediaManager getInstance() {
        if (instance == null) {
            instance = new MediaManager();
        }
        return instance;
    }

    /** Drops the current player and prepares a new one for url; the view gets its callbacks. */
    public void prepare(String url, jpMagicJCVideoPlayerStandard player) throws IOException {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(player);
        mediaPlayer.setOnCompletionListener(player);
        mediaPlayer.setOnErrorListener(player);
        mediaPlayer.setDataSource(url);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.prepareAsync();
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

package app.ads.media.player;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;

/**
 * The playback controls over the video view (ExoPlayer's control view): play/pause, time bar and
 * skip buttons. A tap on the video goes first to tapListener, which can take it; else it shows or
 * hides the controls.
 */
public class ExoPlayerWrapper extends PlayerControlView {

    public interface OnControlsTapListener {
        /** @return true when the tap was handled and the controls should stay as they are */
        boolean onTap(View view, boolean isControlVisible);
    }

    /** Player events for the controls' owner; every method has a default. */
    public interface PlayerEventListener extends Player.Listener {
    }

    public int showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
    /** Whether the rewind, fast forward, previous and next buttons show; applied by updateButtons. */
    public boolean buttonsEnabled = true;
    public OnControlsTapListener tapListener;
    public PlayerEventListener eventListener;

    public ExoPlayerWrapper(Context context) {
        super(context);
    }

    @Override
    public void show() {
        setShowTimeoutMs(showTimeoutMs);
        super.show();
    }

    public void updateButtons() {
        setShowRewindButton(buttonsEnabled);
        setShowFastForwardButton(buttonsEnabled);
        setShowPreviousButton(buttonsEnabled);
        setShowNextButton(buttonsEnabled);
    }

    public void onTap(View view) {
        if (tapListener != null && tapListener.onTap(view, isVisible())) {
            return;
        }
        if (isVisible()) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void setPlayer(Player player) {
        if (getPlayer() != null && eventListener != null) {
            getPlayer().removeListener(eventListener);
        }
        super.setPlayer(player);
        if (player != null && eventListener != null) {
            player.addListener(eventListener);
        }
    }
}

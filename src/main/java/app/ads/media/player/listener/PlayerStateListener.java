package app.ads.media.player.listener;

import com.google.android.exoplayer2.Player;

/**
 * Player events for the screen that shows the video view (playback state, errors...); every
 * method has a default, so a screen overrides only what it needs.
 */
public interface PlayerStateListener extends Player.Listener {
}

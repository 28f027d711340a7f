/*
 * Keeps at most one ExoPlayer, drawn on a full-size SurfaceView with the ExoPlayerWrapper controls
 * stacked above it. setSource drops any current player, stores the new source and play flag with
 * position zero, then builds a fresh player through initPlayer. releasePlayer saves the current
 * position before releasing, so resumePlayer can rebuild from there when player is null but a
 * source is set. pausePlayer records whether playback was wanted, so resumePlayer can restore that
 * choice instead of always playing.
 */
package brarimex.lipsync.wombo.hpwhatsaap.hpVideo_ExoPlayer_Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;

import app.ads.media.player.ExoPlayerWrapper;
import app.ads.media.player.listener.PlayerStateListener;
import app.ads.media.player.source.UriMediaSource;

/**
 * Video surface with the playback controls (controller) over it, playing one source with
 * ExoPlayer. The player is released when the screen stops and made again, at the same position,
 * when it resumes.
 */
public class jpExoVideoView extends FrameLayout {
    public final SurfaceView surfaceView;
    public ExoPlayerWrapper controller;
    public boolean useController = true;
    public int controllerShowTimeoutMs = PlayerControlView.DEFAULT_SHOW_TIMEOUT_MS;
    public PlayerStateListener stateListener;
    public SimpleExoPlayer player;
    public UriMediaSource source;
    public boolean playWhenReady;
    public long resumePosition;

    public jpExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        // The surface is added first, so the controller added next is drawn over the video.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new ExoPlayerWrapper(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSource(UriMediaSource source, boolean playWhenReady) {
        // The old player is released first, which saves its position; the zero set below then
        // overwrites it, so a new source always starts from the beginning.
        releasePlayer();
        this.source = source;
        this.playWhenReady = playWhenReady;
        this.resumePosition = 0;
        initPlayer();
    }

    public void initPlayer() {
        player = new SimpleExoPlayer.Builder(getContext()).build();
        player.setVideoSurfaceView(surfaceView);
        if (stateListener != null) {
            player.addListener(stateListener);
        }
        // initPlayer needs source to be set. resumePosition is the start offset: after a release
        // at 12000 ms, the rebuilt player starts at 12000 ms.
        player.setMediaSource(source.create(getContext()), resumePosition);
        player.prepare();
        player.setPlayWhenReady(playWhenReady);
        controller.setPlayer(player);
    }

    public void pausePlayer() {
        if (player != null) {
            // The wish to play is read before it is forced off; reading it afterwards would always
            // give false, and resumePlayer would never restart playback.
            playWhenReady = player.getPlayWhenReady();
            player.setPlayWhenReady(false);
        }
    }

    public void resumePlayer() {
        // After a release there is no player, so it is rebuilt at resumePosition with the saved
        // playWhenReady; an existing player only gets its play flag back.
        if (player == null && source != null) {
            initPlayer();
        } else if (player != null) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    public void releasePlayer() {
        if (player != null) {
            resumePosition = player.getCurrentPosition();
            // The controller is detached before the release, so it no longer refers to the player
            // that is about to be released.
            controller.setPlayer(null);
            player.release();
            player = null;
        }
    }

    public void hideController() {
        controller.hide();
    }

    /** True while nothing plays (no player, idle, ended or paused): the controls then stay. */
    public boolean shouldShowControllerIndefinitely() {
        if (player == null) {
            return true;
        }
        int state = player.getPlaybackState();
        return state == Player.STATE_IDLE || state == Player.STATE_ENDED || !player.getPlayWhenReady();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the controller turned off, touches are not consumed and fall through to the views
        // beneath.
        if (!useController) {
            return false;
        }
        // Only the lifting finger counts as a tap. Returning true for every event keeps the
        // gesture delivered here, which is what lets ACTION_UP arrive.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            controller.onTap(this);
        }
        return true;
    }
}

/*
 * Playback itself lives in the player held by MediaManager.getInstance(). This view supplies the
 * URL through prepare, hands over a Surface when its TextureView's texture appears and clears it
 * when the texture goes away. currentState is written only in setState, which also updates the
 * button icon and thumbnail, so the two always match the state. A click starts preparing from a
 * fresh or finished state; onPrepared then starts playback, and later clicks toggle the shared
 * MediaPlayer between playing and paused. Detaching releases the manager's player unless this view
 * is still in STATE_NORMAL.
 */
package fm.jiecao.magicjcvideoplayer_lib;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import videoplayer.core.base.MediaManager;

import brarimex.lipsync.wombo.R;

/**
 * The app's video player view: the video on a TextureView, its thumbnail until it plays, a title
 * and a play/pause button. Playback runs in MediaManager's MediaPlayer. A screen pausing it sets
 * STATE_PAUSING, pauses the player and calls onPlaybackPaused (STATE_PAUSE); resuming goes through
 * STATE_RESUMING and onPlaybackResumed (STATE_PLAYING).
 */
public class jpMagicJCVideoPlayerStandard extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        View.OnClickListener {

    /**
     * The order of these values matters: setState shows the thumbnail for every value up to
     * STATE_PREPARING, which covers NORMAL and PREPARING, plus ERROR.
     */
    public static final int STATE_NORMAL = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSING = 3,
            STATE_RESUMING = 4, STATE_PAUSE = 5, STATE_COMPLETE = 6, STATE_ERROR = 7;

    public int currentState = STATE_NORMAL;
    public String url;
    public ImageView thumbImageView, startButton;
    public TextView titleTextView;

    public jpMagicJCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public jpMagicJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hpjc_layout_standard, this);
        thumbImageView = findViewById(R.id.jcThumb);
        startButton = findViewById(R.id.jcStart);
        titleTextView = findViewById(R.id.jcTitle);
        ((TextureView) findViewById(R.id.jcSurface)).setSurfaceTextureListener(this);
        startButton.setOnClickListener(this);
    }

    /**
     * Resetting to STATE_NORMAL shows the thumbnail and play icon again for the new URL.
     */
    public void setUp(String url, int screen, String title) {
        this.url = url;
        titleTextView.setText(title);
        setState(STATE_NORMAL);
    }

    public void startVideo() {
        setState(STATE_PREPARING);
        try {
            // A failure thrown here, whether IOException or RuntimeException, sets STATE_ERROR at
            // once.
            MediaManager.getInstance().prepare(url, this);
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    public void setState(int state) {
        currentState = state;
        startButton.setImageResource(state == STATE_PLAYING ? R.drawable.btn_pause1 : R.drawable.btn_play1);
        // The thumbnail covers the video while NORMAL, PREPARING or ERROR. In the PAUSING,
        // RESUMING, PAUSE and COMPLETE states the last frame stays visible.
        thumbImageView.setVisibility(state <= STATE_PREPARING || state == STATE_ERROR ? VISIBLE : INVISIBLE);
    }

    public void onPlaybackResumed() {
        setState(STATE_PLAYING);
    }

    public void onPlaybackPaused() {
        setState(STATE_PAUSE);
    }

    @Override
    public void onClick(View v) {
        MediaPlayer player = MediaManager.getInstance().mediaPlayer;
        // PAUSING and RESUMING last only for the length of this call; the state always ends as
        // PAUSE or PLAYING.
        if (currentState == STATE_PLAYING) {
            setState(STATE_PAUSING);
            player.pause();
            onPlaybackPaused();
        } else if (currentState == STATE_PAUSE) {
            setState(STATE_RESUMING);
            player.start();
            onPlaybackResumed();
        } else if (currentState != STATE_PREPARING) {
            startVideo();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as the player is prepared, with no further click needed.
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setState(STATE_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface wraps each texture the TextureView provides.
        MediaManager.getInstance().setSurface(new Surface(surface));
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        MediaManager.getInstance().setSurface(null);
        // Returning true lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onDetachedFromWindow() {
        // In STATE_NORMAL this view has started nothing, so nothing is released.
        if (currentState != STATE_NORMAL) {
            MediaManager.getInstance().release();
        }
        super.onDetachedFromWindow();
    }
}

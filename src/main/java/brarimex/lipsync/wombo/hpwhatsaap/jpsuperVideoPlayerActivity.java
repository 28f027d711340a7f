/*
 * Plays one local video full-screen in a jpExoVideoView, with lock, rotate, back and play-with
 * buttons around it. onCreate reads the path from the "medium" extra, wires the buttons, then
 * calls initPlayer, which sets up the controller and hands it the file as a URI source; a failure
 * at any of these steps finishes the activity. After creation, posted runnables hide the action
 * bar and then the system bars. The player is paused in onPause, resumed in onResume, and released
 * in onStop, in onDestroy and on leaving by back. While controlsLocked is true, the back key does
 * nothing.
 */
package brarimex.lipsync.wombo.hpwhatsaap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import java.io.File;

import app.ads.media.BaseMediaActivity;
import app.ads.media.player.ExoPlayerWrapper;
import app.ads.media.player.listener.PlayerStateListener;
import app.ads.media.player.source.UriMediaSource;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpwhatsaap.hpVideo_ExoPlayer_Control.jpExoVideoView;

public class jpsuperVideoPlayerActivity extends BaseMediaActivity {

    public jpExoVideoView videoView;
    /**
     * Main-thread handler that runs the delayed hiding runnables posted from onPostCreate.
     */
    public final Handler handler = new Handler();
    public String videoPath;
   
    public View overlayView;
    public ImageView backButton, moreButton;
    public TextView titleText;
    public ImageView playPauseButton;
    public ImageView lockButton, rotateButton;
    /**
     * Static, so the lock state is shared by every instance of this activity.
     */
    public static boolean controlsLocked ;
    /**
     * Static reference to the top bar; onDestroy clears it only if it still points at this
     * activity's view.
     */
    public static RelativeLayout topLayout;
    /**
     * Tracks what the rotate button last asked for. It starts false, matching the landscape
     * request in initPlayer.
     */
    public boolean isPortrait= false;

    @Override
    public void onBackPressed() {
        // While controls are locked the back key is ignored completely; it works again only after
        // unlocking.
        if (!controlsLocked) {
            super.onBackPressed();
            // The player is released here as well as in onStop, so leaving by back frees it at
            // once.
            videoView.releasePlayer();
			finish();
            Log.d("Videoplayer", "onBackPressed finish");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

		// Window flags are set before super.onCreate and setContentView, so the first layout is
		// already full-screen. On Android P and later the content may extend into the short-edge
		// display cutout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
													 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		}
		try {
            super.onCreate(savedInstanceState);
			setContentView(R.layout.hpvideoplayerlayout);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			Bundle bundle = getIntent().getExtras();
			videoPath = getIntent().getStringExtra("medium");
			int videoPos = getIntent().getIntExtra("videoPos",0);
			// finish() only schedules the close, so the rest of onCreate still runs with the
			// missing path.
			if (videoPath == null || videoPath.equals("")) {
                Log.d("Videoplayer", "onCreate videopath finish");
                finish();
            }
			
            lockButton = (ImageView) findViewById(R.id.lockvideo);
            ImageView shareButton = (ImageView) findViewById(R.id.playwith);
            backButton = (ImageView) findViewById(R.id.backbutton);
            titleText = (TextView) findViewById(R.id.titlename);
			moreButton = (ImageView) findViewById(R.id.morevideoop);
			// The more button starts hidden, and hideControlsRunnable hides it again.
			moreButton.setVisibility(View.INVISIBLE);
            rotateButton = (ImageView) findViewById(R.id.screnrotation);
            topLayout = (RelativeLayout) findViewById(R.id.uperlayout);
            topLayout.setVisibility(View.GONE);

            lockButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!controlsLocked) {
                        topLayout.setVisibility(View.INVISIBLE);
                        rotateButton.setVisibility(View.INVISIBLE);
                        controlsLocked = true;
                        // Locking hides the top bar, the rotate button and the player's
                        // controller.
                        videoView.hideController();

                    } else {
                        topLayout.setVisibility(View.VISIBLE);
                        rotateButton.setVisibility(View.VISIBLE);
                        // show the player controls again
                        jpExoVideoView exoView = videoView;
                        // The controller is reshown only if the view uses one. Its timeout is 0
                        // when the view asks to keep it up indefinitely, otherwise the view's
                        // controllerShowTimeoutMs.
                        boolean showIndefinitely = exoView.shouldShowControllerIndefinitely();
                        if (exoView.useController) {
                            ExoPlayerWrapper controller = exoView.controller;
                            controller.showTimeoutMs = showIndefinitely ? 0 : exoView.controllerShowTimeoutMs;
                            controller.show();
                        }
                        controlsLocked = false;
                    }
                }
            });
            rotateButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // 1 and 0 are SCREEN_ORIENTATION_PORTRAIT and SCREEN_ORIENTATION_LANDSCAPE.
                    // The first tap flips isPortrait from false to true and asks for portrait; the
                    // next tap asks for landscape.
                    isPortrait = !isPortrait;
                    setRequestedOrientation(isPortrait ? 1 : 0);
                }
            });
            moreButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The button is kept invisible, so this is never reached.
                    throw new NullPointerException();
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    
						// Unlike the back key, this button closes the player even while controls
						// are locked.
						finish();
						videoView.releasePlayer();
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // "Play with": offers the video to the other players on the device.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The content URI uses the authority <package name>.fileprovider, which must
                    // match the app's declared provider; the read grant lets the chosen player
                    // open it.
                    intent.setDataAndType(FileProvider.getUriForFile(jpsuperVideoPlayerActivity.this,
                            getPackageName() + ".fileprovider", new File(videoPath)), "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Play with"));
                }
            });
			
            // Assigned last in this block. The listeners above read videoView only when clicked,
            // by which time it is set.
            videoView = (jpExoVideoView) findViewById(R.id.exo_player_view);
        } catch (RuntimeException e) {
            e.printStackTrace();
            finish();
            Log.d("Videoplayer", "onCreate Runtime finish");
            return;
        }
        try {
            // A separate try, so an exception thrown out of initPlayer finishes the activity.
            initPlayer();
        } catch (Exception ex) {
            try {
                finish();
                Log.d("Videoplayer", "initvideoview finish");
            } catch (RuntimeException ex0) {
                ex0.printStackTrace();
                finish();
                Log.d("Videoplayer", "onCreate Runtime finish");
                return;
            }
        }
        try {
            overlayView = findViewById(R.id.superplayer_overlay);
            RelativeLayout rl_nameplay =
                (RelativeLayout) findViewById(R.id.superplayer_namelay);
            playPauseButton =
                (ImageView) findViewById(R.id.superplayer_videoplaypause);
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Shows the pause icon for 1000 ms, then hides it; the listener changes
                        // only the icon and its visibility.
                        playPauseButton.setVisibility(View.VISIBLE);
                        playPauseButton.setImageResource(R.drawable.exo_controls_pause);
                        new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    playPauseButton.setVisibility(View.INVISIBLE);
                                 }
                            },1000);
                    }
            });

        } catch (RuntimeException e) {
            e.printStackTrace();
            finish();
            Log.d("Videoplayer", "onCreate Runtime finish");
            return;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Any pending hide is removed before posting, so at most one is queued; it runs 100 ms
        // after creation.
        this.handler.removeCallbacks(this.hideControlsRunnable);
        this.handler.postDelayed(this.hideControlsRunnable, 100);

        Log.d("Videoplayer", "onPostCreate");
    }

    public final Runnable hideControlsRunnable = new Runnable() {
        public void run() {
            ActionBar actionBar = jpsuperVideoPlayerActivity.this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            // Cancels a pending action-bar show and hides the system bars 300 ms later, about 400
            // ms after onPostCreate in total.
            handler.removeCallbacks(showActionBarRunnable);
            handler.postDelayed(hideSystemUiRunnable, 300L);
            moreButton.setVisibility(View.INVISIBLE);
        }
    };

    public final void initPlayer() {
        // controller may be null, so each use of it below is guarded; here its buttons are
        // disabled.
        ExoPlayerWrapper player = this.videoView.controller;
        if (player != null) {
            player.buttonsEnabled = false;
            player.updateButtons();
        }

        // Starts in sensor landscape; the rotate button later replaces this with a fixed
        // orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if ((WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE) != null) {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

		// Any tap on the controls finishes the activity through closeOnTap.
		ExoPlayerWrapper.OnControlsTapListener controlsTapListener = new ExoPlayerWrapper.OnControlsTapListener() {
            public final boolean onTap(View view, boolean isControlVisible) {
                return jpsuperVideoPlayerActivity.this.closeOnTap();
            }
        };
		// The event and state listeners are empty anonymous implementations, so the wrapper
		// receives listeners with no custom handling.
		final ExoPlayerWrapper.PlayerEventListener playerEventListener = new ExoPlayerWrapper.PlayerEventListener() {

		};
        ExoPlayerWrapper.OnControlsTapListener controlsTapListenern = controlsTapListener;
        jpExoVideoView videoView1 =
            (jpExoVideoView) videoView;
        ExoPlayerWrapper player1 = videoView1.controller;
        if (player1 != null) {
            player = player1;
            player.tapListener = controlsTapListenern;
        }

        final ExoPlayerWrapper.PlayerEventListener listener =
            playerEventListener;
        videoView1 = (jpExoVideoView) videoView;
        player1 = videoView1.controller;
        if (player1 != null) {
            player = player1;
            player.eventListener = listener;
        }
		// Any exception while building the source or handing it to the view finishes the activity;
		// a null path reaches this point and fails at new File(null).
		try
		{
			Uri uri = Uri.parse(String.valueOf(Uri.fromFile(new File(videoPath))));
			UriMediaSource uriMediaSource = new UriMediaSource(uri);
			File file = new File(videoPath);
			// Shows only the file name: "/storage/x/clip.mp4" gives "clip.mp4".
			titleText.setText(String.valueOf(new File(file.getName())));
			PlayerStateListener playerStateListener = new PlayerStateListener() {

			};
			videoView1 = (jpExoVideoView) videoView;
			videoView1.stateListener = playerStateListener;
			videoView1.setSource(uriMediaSource, true);
		}
		catch (Exception e)
		{
			finish();
			Log.d("Videoplayer", "initvideoview in finish");
		}
    }

    /**
     * Closes the player; the false result goes back to the controller's tap listener.
     */
    public boolean closeOnTap() {
        this.finish();
        return false;
    }

    /**
     * Shows the action bar again; hideControlsRunnable removes any pending post of it.
     */
    public final Runnable showActionBarRunnable = new Runnable() {
        public void run() {
            ActionBar actionBar = jpsuperVideoPlayerActivity.this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };

    public final Runnable hideSystemUiRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        public void run() {
            // Applies the same system UI flags as initPlayer, at the end of the delayed hide
            // chain.
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
            try {
                Log.d("Exovideo", "onDestroy");
                // The static field is cleared only while it is still this activity's view, so a
                // view set by a newer instance is left alone.
                if (topLayout == findViewById(R.id.uperlayout)) {
                    topLayout = null;
                }
                // Releases here only above API 23 (Android M); onStop also releases the player
                // earlier in the lifecycle.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    videoView.releasePlayer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Exovideo", "onPause");
        // Pausing keeps the player, so onResume can continue it.
        videoView.pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
		try
		{
			// Hides the navigation bar again each time the activity comes back.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Log.d("Exovideo", "onResume");
        videoView.resumePlayer();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("Exovideo", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("Exovideo", "onStop");
        // The player is released whenever the activity stops being visible.
        videoView.releasePlayer();
    }
}

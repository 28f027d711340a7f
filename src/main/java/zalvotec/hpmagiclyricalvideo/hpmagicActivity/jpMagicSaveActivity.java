/*
 * Plays eight stored frames as a paged slideshow with animated lyric lines and photographs the
 * video area into numbered JPEG files while it plays. Once that is done it starts
 * jpMagicBackgroundService with the audio path and output file. onCreate asks for a file name in a
 * full-screen dialog and calls restartProcess, which posts progressTicker. Each tick moves the
 * pager on, rebuilds the lyric lines through LyricTextHelper and lets animateEffect choose an
 * animation from jpMagicVideoEditActivity.themeIndex and textDirection. The first tick starts
 * screenshotRunnable. onStop drops a run that is still idle, and onResume restarts it from page 0
 * once outputFile is set, while static views, flags and a polled task queue are shared with code
 * outside the instance.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eftimoff.viewpagertransformers.AccordionTransformer;
import com.eftimoff.viewpagertransformers.BackgroundToForegroundTransformer;
import com.eftimoff.viewpagertransformers.CubeInTransformer;
import com.eftimoff.viewpagertransformers.CubeOutTransformer;
import com.eftimoff.viewpagertransformers.DefaultTransformer;
import com.eftimoff.viewpagertransformers.DepthPageTransformer;
import com.eftimoff.viewpagertransformers.DrawFromBackTransformer;
import com.eftimoff.viewpagertransformers.FlipHorizontalTransformer;
import com.eftimoff.viewpagertransformers.FlipVerticalTransformer;
import com.eftimoff.viewpagertransformers.ForegroundToBackgroundTransformer;
import com.eftimoff.viewpagertransformers.RotateDownTransformer;
import com.eftimoff.viewpagertransformers.RotateUpTransformer;
import com.eftimoff.viewpagertransformers.StackTransformer;
import com.eftimoff.viewpagertransformers.TabletTransformer;
import com.eftimoff.viewpagertransformers.ZoomInTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutSlideTransformer;
import com.eftimoff.viewpagertransformers.ZoomOutTranformer;

import app.ads.BannerAds;
import app.animation.AnimationHelper;
import app.animation.AnimationType;
import app.lyrical.color.FfmpegSettings;
import app.lyrical.color.FfmpegTask;
import app.lyrical.color.FfmpegTaskBuilder;
import app.gallery.LyricTextHelper;
import app.language.CancelClickListener;
import app.language.ProgressCallback;
import app.language.SaveConfirmClickListener;
import ui.transform.FadePageTransformer;
import ui.transform.ScalePageTransformer;

import app.config.AppConfig;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.Statistics;

import zalvotec.hpmagiclyricalvideo.hpmagicService.jpMagicBackgroundService;
import zalvotec.hpmagiclyricalvideo.hpmagicutils.jpMagicCustomViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

@SuppressLint("SetTextI18n")
public class jpMagicSaveActivity extends AppCompatActivity {

    /**
     * The progress bars and the text views below are static so that the static updateProgress can
     * reach them without an activity reference. They hold the views of the instance whose onCreate
     * ran most recently.
     */
    public static ProgressBar mainProgressBar, secondProgressBar;
    public ImagePagerAdapter pagerAdapter;
    /**
     * These are loaded only in onCreate's non-background branch and stay null in the background
     * branch. animateEffect starts one instance on up to three lines at once.
     */
    public Animation swipeRightAnim, swipeLeftAnim, headInAnim, handRightAnim, handLeftAnim, arrowAnim, cross1Anim, cross2Anim, cross4Anim, cross3Anim, zoomRotateAnim, zoomInAnim, zoomOutAnim;
    /**
     * Cleared when the eighth page has been handled. screenshotRunnable keeps capturing only while
     * this and visible are both true.
     */
    public Boolean running = true;
    public jpMagicCustomViewPager viewPager;
    public ObjectAnimator textAnimator;
    public static TextView renderText;
    public static TextView effectsText;
    /**
     * The lyric lines of the current page, replaced on every tick. Callers guard it for null and
     * for up to three entries, never assuming a length.
     */
    public TextView[] textViews;
    public BitmapFactory.Options bitmapOptions;
    public Button runButton;
    /**
     * Numbers the capture files. It is read and then incremented for each file name, so the first
     * capture is Image-0.jpg, and onStop sets it back to 0.
     */
    public int screenshotCount = 0;
    /**
     * onBackPressed does nothing until this is true.
     */
    public Boolean done = false;
    public FrameLayout animationContainer;
    /**
     * Set false in onStop while the run is still idle. progressTicker and screenshotRunnable then
     * stop reposting, and onResume uses the false value as its cue to restart.
     */
    public Boolean visible = true;
    public static TextView titleText;
    public static Statistics statistics;
    /**
     * Selects which branch of onCreate runs. When it is true the activity only shows progress and
     * a button that leads to the home screen, and no capture starts.
     */
    public static Boolean backgroundRunning = Boolean.FALSE;
    /**
     * A static list filled once, by the static initializer, when the class is loaded.
     */
    public static ArrayList<EffectEntry> effectEntries = new ArrayList<EffectEntry>();
    public File outputFile = null;
    public TextView redText;
    public int charIndex = 0;
    public Boolean swipeToggled = true;
    public LinearLayout bannerLayout;

    /**
     * Wraps a page transformer class as a printable entry whose text is the class's simple name.
     */
    public static final class EffectEntry {

        public final String className;

        /**
         * Only the simple name is kept, so the entry holds no reference to the class or to an
         * instance of it.
         */
        public EffectEntry(Class<? extends ViewPager.PageTransformer> page) {
            className = page.getSimpleName();
        }

        @Override
        public String toString() {
            return className;
        }
    }

    static {
        // The seventeen entries go in this order, so an index into effectEntries picks the
        // transformer at the same position.
        effectEntries.add(new EffectEntry(DefaultTransformer.class));
        effectEntries.add(new EffectEntry(AccordionTransformer.class));
        effectEntries.add(new EffectEntry(BackgroundToForegroundTransformer.class));
        effectEntries.add(new EffectEntry(DepthPageTransformer.class));
        effectEntries.add(new EffectEntry(ForegroundToBackgroundTransformer.class));
        effectEntries.add(new EffectEntry(CubeInTransformer.class));
        effectEntries.add(new EffectEntry(CubeOutTransformer.class));
        effectEntries.add(new EffectEntry(FlipHorizontalTransformer.class));
        effectEntries.add(new EffectEntry(FlipVerticalTransformer.class));
        effectEntries.add(new EffectEntry(RotateDownTransformer.class));
        effectEntries.add(new EffectEntry(RotateUpTransformer.class));
        effectEntries.add(new EffectEntry(StackTransformer.class));
        effectEntries.add(new EffectEntry(TabletTransformer.class));
        effectEntries.add(new EffectEntry(ZoomInTransformer.class));
        effectEntries.add(new EffectEntry(ZoomOutTranformer.class));
        effectEntries.add(new EffectEntry(ZoomOutSlideTransformer.class));
        effectEntries.add(new EffectEntry(DrawFromBackTransformer.class));
    }

    /**
     * restartProcess adds an FfmpegTask for themes 6, 9 and 11, starts every queued task and
     * clears the list. The end of progressTicker drains it again the same way.
     */
    public final List<FfmpegTask> ffmpegTasks = new ArrayList<>();
    public View videoFrame;
    /**
     * These colours are passed to FfmpegTaskBuilder together with animationContainer.
     */
    public int[] rainbowColors = new int[]{Color.YELLOW, Color.GREEN, Color.WHITE, Color.RED};
    /**
     * A percentage that rises by 12.5 on each tick, so eight ticks reach exactly 100.
     */
    public float progressValue = 0;
    /**
     * Counts the pages already shown. At 8 the ticker stops paging and runs its end branch.
     */
    public int tickCount = 0;
    /**
     * Both handlers are created with the activity on the main thread's looper. The end of
     * progressTicker sets them to null, and restartProcess creates fresh ones.
     */
    public Handler progressHandler = new Handler(), screenshotHandler = new Handler();
    /**
     * True during the capture phase. progressTicker sets it false when the second phase starts,
     * after which onStop and onResume leave the run alone and the run button starts to act.
     */
    public Boolean idle = true;
    /**
     * Read by the end branch of progressTicker to choose between only raising saveFlag and
     * starting the service.
     */
    public Boolean pendingSave = false;
    /**
     * The index of the next page to show, post-incremented by each tick and set back to 0 by
     * restartProcess.
     */
    public int pageIndex = 0;
    /**
     * Set true by progressTicker when capture ends while pendingSave is still false.
     */
    public Boolean saveFlag = false;
    // Shows the next page every 5 seconds; after 8 pages it hands the rendering over to the background service.
    public Runnable progressTicker = new Runnable() {
        // The runnable ends the chain simply by not reposting. While visible is false it returns
        // at once, and onResume starts a new chain through restartProcess.
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            if (visible) {
                // Eight ticks match the eight pages of ImagePagerAdapter. The ninth run, about 35
                // s after the first one, takes the end branch.
                if (tickCount < 8) {
                    // Animations on the previous page's lines are cleared before those views are
                    // hidden and replaced.
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].clearAnimation();
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].clearAnimation();
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].clearAnimation();
                            }
                        }
                    }
                    // pageIndex++ yields the old value. The first tick shows page 0 and leaves
                    // pageIndex at 1, so pageIndex - 1 below names the page that was just shown.
                    int nextIndex = pageIndex++;
                    viewPager.setCurrentItem(nextIndex, true);
                    // The previous lines are removed from the container before new ones are
                    // created into it, so only one page's lyrics are present.
                    if (textContainer.getChildCount() > 0) {
                        textContainer.removeAllViews();
                        textContainer.removeAllViewsInLayout();
                    }
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].setVisibility(View.GONE);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].setVisibility(View.GONE);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].setVisibility(View.GONE);
                            }
                        }
                    }
                    // Builds the lyric lines for the page just shown at 12.0F. The result may be
                    // null or shorter than three, which the guards after it allow for.
                    textViews = LyricTextHelper.createLyricViews(jpMagicSaveActivity.this, textContainer, pageIndex - 1, 12.0F);
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].setVisibility(View.VISIBLE);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].setVisibility(View.VISIBLE);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // themeIndex and textDirection pick the text animation. Types 0 and 6 to 11
                    // go to case 0, which branches on themeIndex again. Type 1 picks case 1 or
                    // case 2. Types 2 to 5 map to cases 3 to 6.
                    if (jpMagicVideoEditActivity.themeIndex == 0) {
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                animateEffect(0);
                                break;
                            case 0:
                                if (jpMagicVideoEditActivity.flipDirection) {
                                    animateEffect(0);
                                } else {
                                    animateEffect(0);
                                }
                                break;
                        }
                    } else if (jpMagicVideoEditActivity.themeIndex == 1) {
                        // Transitions 1 and 3 use the entry from the left, and transitions 2 and 4
                        // the entry from the right. Transition 0 takes the left only when flipDirection
                        // is set.
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 1:
                            case 3:
                                animateEffect(1);
                                break;
                            case 2:
                            case 4:
                                animateEffect(2);
                                break;
                            case 0:
                                if (jpMagicVideoEditActivity.flipDirection) {
                                    animateEffect(1);
                                } else {
                                    animateEffect(2);
                                }
                                break;
                        }
                    } else if (jpMagicVideoEditActivity.themeIndex == 2) {
                        animateEffect(3);
                    } else if (jpMagicVideoEditActivity.themeIndex == 3) {
                        animateEffect(4);
                    } else if (jpMagicVideoEditActivity.themeIndex == 4) {
                        animateEffect(5);
                    } else if (jpMagicVideoEditActivity.themeIndex == 5) {
                        animateEffect(6);
                    } else if (jpMagicVideoEditActivity.themeIndex == 6) {
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                animateEffect(0);
                                break;
                            case 0:
                                if (jpMagicVideoEditActivity.flipDirection) {
                                    animateEffect(0);
                                } else {
                                    animateEffect(0);
                                }
                                break;
                        }
                    } else if (jpMagicVideoEditActivity.themeIndex == 7) {
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                animateEffect(0);
                                break;
                            case 0:
                                if (jpMagicVideoEditActivity.flipDirection) {
                                    animateEffect(0);
                                } else {
                                    animateEffect(0);
                                }
                                break;
                        }
                    } else if (jpMagicVideoEditActivity.themeIndex == 8) {
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                animateEffect(0);
                                break;
                            case 0:
                                if (jpMagicVideoEditActivity.flipDirection) {
                                    animateEffect(0);
                                } else {
                                    animateEffect(0);
                                }
                                break;
                        }
                    } else if (jpMagicVideoEditActivity.themeIndex == 9) {
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                animateEffect(0);
                                break;
                            case 0:
                                if (jpMagicVideoEditActivity.flipDirection) {
                                    animateEffect(0);
                                } else {
                                    animateEffect(0);
                                }
                                break;
                        }
                    } else if (jpMagicVideoEditActivity.themeIndex == 10) {
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                animateEffect(0);
                                break;
                            case 0:
                                if (jpMagicVideoEditActivity.flipDirection) {
                                    animateEffect(0);
                                } else {
                                    animateEffect(0);
                                }
                                break;
                        }
                    } else if (jpMagicVideoEditActivity.themeIndex == 11) {
                        animateEffect(0);
                    }

                    // Only the first tick after a start or restart begins capture.
                    // screenshotRunnable then keeps posting itself every 45 ms, so later ticks
                    // must not start a second loop.
                    if (needsScreenshot) {
                        needsScreenshot = false;
                        screenshotHandler.postDelayed(screenshotRunnable, 45);
                    }

                    tickCount++;
                    // For example, the third tick gives 37.5. The int cast makes that 37, so the
                    // bar animates to 3700 of 10000 and the label reads (37%).
                    progressValue += 12.5;
                    setProgressAnimated(mainProgressBar, (int) progressValue);
                    effectsText.setText(progressValue >= 100f ? "(100%)" : "(" + (int) progressValue + "%)");
                    System.gc();
                    // Five seconds per page, so paging runs about 40 s from the first tick to the
                    // end branch.
                    progressHandler.postDelayed(this, 5000);
                } else {
                    // Stops the capture loop and the character reveal before the handlers are
                    // dropped. Otherwise a queued runnable could run against the null handlers.
                    running = false;
                    screenshotHandler.removeCallbacks(screenshotRunnable);
                    screenshotHandler.removeCallbacksAndMessages(null);
                    progressHandler.removeCallbacks(this);
                    progressHandler.removeCallbacksAndMessages(null);
                    try {
                        if (charHandler != null && charRevealer != null) {
                            try {
                                charHandler.removeCallbacks(charRevealer);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The handlers and screenshotRunnable are dropped here. restartProcess creates
                    // new handlers before any further posting.
                    screenshotHandler = null;
                    progressHandler = null;
                    screenshotRunnable = null;

                    // Capture has finished. With pendingSave still false only saveFlag records
                    // this, and nothing else starts from here.
                    if (!pendingSave) {
                        Log.d("11BackGround", "call mSaveBooleanmagic true");
                        saveFlag = true;
                    } else if (outputFile != null) {
                        Log.d("11BackGround", "call btn enable");
                        // Leaving idle makes onStop and onResume ignore the activity and lets the
                        // run button send the user to the home screen.
                        idle = false;
                        redText.setVisibility(View.INVISIBLE);
                        runButton.setEnabled(true);
                        runButton.setTextColor(Color.WHITE);
                        runButton.setText("Run in Background");
                        // saveSetting is cleared before it is read, so both service intents below
                        // carry false under "setSave".
                        saveSetting = false;
                        titleText.setText("Process Running (2/2) ");
                        try {
                            // Starts any FfmpegTask still queued, then clears the list so that no
                            // task starts twice.
                            if (ffmpegTasks.size() != 0) {
                                try {
                                    for (FfmpegTask task : ffmpegTasks) {
                                        task.start();
                                    }
                                    ffmpegTasks.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // From API 26 a service meant to keep running while the app is in the
                            // background has to be started with startForegroundService. Older
                            // versions use startService with the same extras.
                            if (isOreoOrLater()) {
                                Intent serviceIntent = new Intent(jpMagicSaveActivity.this, jpMagicBackgroundService.class);
                                serviceIntent.putExtra("audiopath", jpMagicHomeFragment.cachedUrl);
                                serviceIntent.putExtra("OutputPath", outputFile);
                                serviceIntent.putExtra("setSave", saveSetting);
                                Log.d("intent", "saveaudio-- " + outputFile);
                                Log.d("intent", "save2-- " + jpMagicHomeFragment.cachedUrl);
                                startForegroundService(serviceIntent);
                            } else {
                                Intent serviceIntent = new Intent(jpMagicSaveActivity.this, jpMagicBackgroundService.class);
                                serviceIntent.putExtra("audiopath", jpMagicHomeFragment.cachedUrl);
                                serviceIntent.putExtra("OutputPath", outputFile);
                                Log.d("intent", "saveaudio-- " + outputFile);
                                Log.d("intent", "save2-- " + jpMagicHomeFragment.cachedUrl);
                                serviceIntent.putExtra("setSave", saveSetting);
                                startService(serviceIntent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Resets the swipe alternation so that a later run begins with a right swipe
                    // again.
                    swipeToggled = true;
                }
            }
        }
    };

    /**
     * whichText selects the animation family. Case 0 branches further on themeIndex.
     */
    public void animateEffect(int whichText) {
        // FadeIn is the default type for every AnimationHelper use below except case 5, which
        // builds its own RubberBand type.
        AnimationType animationType = AnimationType.FadeIn;
        try {
            // A still-running rainbow animator would keep writing its old SpannableString into
            // textViews[0], because its listener reads the field on every update. It is therefore
            // cancelled before anything new starts.
            if (textAnimator != null) {
                try {
                    textAnimator.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (whichText) {
            case 0:
                // Theme 6 paints the first line with a moving RainbowSpan, and any second and
                // third lines fade in over 2500 ms.
                if (jpMagicVideoEditActivity.themeIndex == 6) {
                    if (textViews != null && textViews[0] != null) {
                        String fullTitle = textViews[0].getText().toString();
                        RainbowSpan rainbowSpan = new RainbowSpan(this);
                        SpannableString spannableString = new SpannableString(fullTitle);
                        spannableString.setSpan(rainbowSpan, 0, fullTitle.length(), 0);
                        // The animator drives RainbowSpan.shift from 0 to 100 through
                        // colorSpanProperty.
                        textAnimator = ObjectAnimator.ofFloat(rainbowSpan, colorSpanProperty, 0f, 100f);
                        textAnimator.setEvaluator(new FloatEvaluator());
                        // Changing shift alone does not redraw the TextView, so each update sets
                        // the same spannable text again, which makes the span repaint with the new
                        // shift.
                        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                textViews[0].setText(spannableString);
                            }
                        });
                        textAnimator.setInterpolator(new LinearInterpolator());
                        // 180000 ms with one repeat gives two passes, far longer than a 5 s page.
                        // It is normally ended by the cancel at the next call.
                        textAnimator.setDuration(180000);
                        textAnimator.setRepeatCount(1);
                        textAnimator.start();
                        if (textViews.length > 1 && textViews[1] != null) {
                            AnimationHelper.AnimationBuilder secondComposer = AnimationHelper.with(animationType);
                            secondComposer.duration = 2500L;
                            secondComposer.playOn(textViews[1]);
                            if (textViews.length > 2 && textViews[2] != null) {
                                AnimationHelper.AnimationBuilder thirdComposer = AnimationHelper.with(animationType);
                                thirdComposer.duration = 2500L;
                                thirdComposer.playOn(textViews[2]);
                            }
                        }
                    }
                } else if (jpMagicVideoEditActivity.themeIndex == 7) {
                    if (textViews != null && textViews[0] != null) {
                        // Theme 7 chooses a cross-in animation by direction. Direction 0 uses
                        // cross4Anim when LyricTextHelper.flipped is set, otherwise cross1Anim,
                        // and other values start nothing.
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 0:
                                if (LyricTextHelper.flipped) {
                                    textViews[0].startAnimation(cross4Anim);
                                } else {
                                    textViews[0].startAnimation(cross1Anim);
                                }
                                break;
                            case 1:
                                textViews[0].startAnimation(cross1Anim);
                                break;
                            case 2:
                                textViews[0].startAnimation(cross2Anim);
                                break;
                            case 3:
                                textViews[0].startAnimation(cross3Anim);
                                break;
                            case 4:
                                textViews[0].startAnimation(cross4Anim);
                                break;
                        }
                    }
                } else if (jpMagicVideoEditActivity.themeIndex == 8) {
                    if (textViews != null && textViews[0] != null) {
                        // Theme 8 plays zoomRotateAnim on the first line for every direction from
                        // 0 to 4. Any other direction value leaves the line still.
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 0:
                                if (LyricTextHelper.flipped) {
                                    textViews[0].startAnimation(zoomRotateAnim);
                                } else {
                                    textViews[0].startAnimation(zoomRotateAnim);
                                }
                                break;
                            case 1:
                                textViews[0].startAnimation(zoomRotateAnim);
                                break;
                            case 2:
                                textViews[0].startAnimation(zoomRotateAnim);
                                break;
                            case 3:
                                textViews[0].startAnimation(zoomRotateAnim);
                                break;
                            case 4:
                                textViews[0].startAnimation(zoomRotateAnim);
                                break;
                        }
                    }
                } else if (jpMagicVideoEditActivity.themeIndex == 9) {
                    if (textViews != null && textViews[0] != null) {
                        // Theme 9 restarts the letter-by-letter reveal from the first character of
                        // the new line's text.
                        charIndex = 0;
                        fullText = textViews[0].getText().toString();
                        int length = fullText.length();
                        // The cut-offs are strict. A 40-character line gets 2500 ms, so 2500 / 40
                        // = 62 ms per letter, while 35 characters get 2000 / 35 = 57 ms.
                        int letterAnimationDuration = length > 40 ? 1500 : (length < 40 && length > 30) ? 2000 : 2500;
                        // Integer division: 25 characters give 2500 / 25 = 100 ms per letter, and
                        // 50 characters give 1500 / 50 = 30 ms. An empty lyric waits the whole
                        // duration.
                        charDelay = length > 0 ? letterAnimationDuration / length : letterAnimationDuration;
                        // A new handler is created for every page, and charRevealer is posted at
                        // once. It then reposts itself with charDelay.
                        charHandler = new Handler();
                        charHandler.post(charRevealer);
                    }
                } else if (jpMagicVideoEditActivity.themeIndex == 10) {
                    if (textViews != null && textViews[0] != null) {
                        // Theme 10 plays zoomInAnim on the first line for directions 0 to 4,
                        // whether or not the text is flipped.
                        switch (jpMagicVideoEditActivity.textDirection) {
                            case 0:
                                if (LyricTextHelper.flipped) {
                                    textViews[0].startAnimation(zoomInAnim);
                                } else {
                                    textViews[0].startAnimation(zoomInAnim);
                                }
                                break;
                            case 1:
                                textViews[0].startAnimation(zoomInAnim);
                                break;
                            case 2:
                                textViews[0].startAnimation(zoomInAnim);
                                break;
                            case 3:
                                textViews[0].startAnimation(zoomInAnim);
                                break;
                            case 4:
                                textViews[0].startAnimation(zoomInAnim);
                                break;
                        }
                    }
                } else if (jpMagicVideoEditActivity.themeIndex == 11) {
                    // Theme 11 animates only the first line. Any second or third lines appear
                    // without animation.
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(zoomOutAnim);
                    }
                } else {
                    // Theme 0 and any theme index that is not handled above fade in all lines over
                    // 2500 ms.
                    if (textViews != null && textViews[0] != null) {
                        AnimationHelper.AnimationBuilder firstComposer = AnimationHelper.with(animationType);
                        firstComposer.duration = 2500L;
                        firstComposer.playOn(textViews[0]);
                        if (textViews.length > 1 && textViews[1] != null) {
                            AnimationHelper.AnimationBuilder secondComposer = AnimationHelper.with(animationType);
                            secondComposer.duration = 2500L;
                            secondComposer.playOn(textViews[1]);
                            if (textViews.length > 2 && textViews[2] != null) {
                                AnimationHelper.AnimationBuilder thirdComposer = AnimationHelper.with(animationType);
                                thirdComposer.duration = 2500L;
                                thirdComposer.playOn(textViews[2]);
                            }
                        }
                    }
                }
                break;
            case 1:
                // The first line and any third line play head_in, and the second line comes in
                // from the left.
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(headInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(handLeftAnim);
                    }
                }
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(headInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(handLeftAnim);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].startAnimation(headInAnim);
                        }
                    }
                }
                break;
            case 2:
                // The mirror of case 1: the second line comes in from the right.
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(headInAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(handRightAnim);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].startAnimation(headInAnim);
                        }
                    }
                }
                break;
            case 3:
                // Every line plays the arrow fade in and out.
                if (textViews != null && textViews[0] != null) {
                    textViews[0].startAnimation(arrowAnim);
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].startAnimation(arrowAnim);
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].startAnimation(arrowAnim);
                        }
                    }
                }
                break;
            case 4:
                // The direction alternates on every call. Page 1 swipes right, page 2 left, page 3
                // right, and so on, until progressTicker or restartProcess resets swipeToggled to
                // true.
                if (swipeToggled) {
                    swipeToggled = false;
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(swipeRightAnim);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].startAnimation(swipeRightAnim);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].startAnimation(swipeRightAnim);
                            }
                        }
                    }
                } else {
                    swipeToggled = true;
                    if (textViews != null && textViews[0] != null) {
                        textViews[0].startAnimation(swipeLeftAnim);
                        if (textViews.length > 1 && textViews[1] != null) {
                            textViews[1].startAnimation(swipeLeftAnim);
                            if (textViews.length > 2 && textViews[2] != null) {
                                textViews[2].startAnimation(swipeLeftAnim);
                            }
                        }
                    }
                }
                break;
            case 5:
                if (textViews != null && textViews[0] != null) {
                    // A short 700 ms rubber-band bounce on each line, against 2500 ms for the
                    // fades.
                    AnimationType rubberBand = AnimationType.RubberBand;
                    AnimationHelper.AnimationBuilder firstComposer = AnimationHelper.with(rubberBand);
                    firstComposer.duration = 700L;
                    firstComposer.playOn(textViews[0]);
                    if (textViews.length > 1 && textViews[1] != null) {
                        AnimationHelper.AnimationBuilder secondComposer = AnimationHelper.with(rubberBand);
                        secondComposer.duration = 700L;
                        secondComposer.playOn(textViews[1]);
                        if (textViews.length > 2 && textViews[2] != null) {
                            AnimationHelper.AnimationBuilder thirdComposer = AnimationHelper.with(rubberBand);
                            thirdComposer.duration = 700L;
                            thirdComposer.playOn(textViews[2]);
                        }
                    }
                }
                break;
            case 6:
                // The same fade-in as the default of case 0, reached through themeIndex 5.
                if (textViews != null && textViews[0] != null) {
                    AnimationHelper.AnimationBuilder firstComposer = AnimationHelper.with(animationType);
                    firstComposer.duration = 2500L;
                    firstComposer.playOn(textViews[0]);
                    if (textViews.length > 1 && textViews[1] != null) {
                        AnimationHelper.AnimationBuilder secondComposer = AnimationHelper.with(animationType);
                        secondComposer.duration = 2500L;
                        secondComposer.playOn(textViews[1]);
                        if (textViews.length > 2 && textViews[2] != null) {
                            AnimationHelper.AnimationBuilder thirdComposer = AnimationHelper.with(animationType);
                            thirdComposer.duration = 2500L;
                            thirdComposer.playOn(textViews[2]);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Restores immersive mode, starts the queue poller and registers the FFmpeg statistics
     * callback. It restarts capture only when the run was dropped by onStop.
     */
    public void onResume() {
        super.onResume();
        try {
            // Hides the navigation bar. Sticky immersive mode lets it reappear briefly on a swipe
            // and then hide again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each resume posts another pollRunnable, which keeps reposting itself every 250 ms.
        pollHandler.postDelayed(pollRunnable, 250);
        String mode = jpMagicMyApplication.appVersionTag;
        // All four must hold: no background run, still in the capture phase, an output file
        // chosen, and visible cleared by onStop. Only then does capture begin again from the first
        // page.
        if (!backgroundRunning && idle && outputFile != null && !visible) {
            try {
                AppConfig.reset();
                visible = true;
                running = true;
                // needsScreenshot is raised again so that the first tick of the new run restarts
                // the capture loop.
                needsScreenshot = true;
                restartProcess();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Sends mobile-ffmpeg execution statistics to a ProgressCallback holding this
            // activity. Any failure to register is ignored.
            Config.enableStatisticsCallback(new ProgressCallback(jpMagicSaveActivity.this));
        } catch (Exception e) {
        }
    }

    /**
     * Starts paging and capture from the first page. It recreates the handlers, resets the pager
     * and swipe state, starts any FFmpeg task the theme needs, and posts progressTicker after 100
     * ms.
     */
    public void restartProcess() {
        // The end of progressTicker sets both handlers to null, so fresh ones are needed before
        // anything can be posted.
        progressHandler = new Handler();
        screenshotHandler = new Handler();
        progressHandler.removeCallbacks(progressTicker);
        progressHandler.removeCallbacksAndMessages(null);
        if (progressHandler != null && progressTicker != null) {
            progressHandler.removeCallbacks(progressTicker);
        }
        if (screenshotHandler != null && screenshotRunnable != null) {
            screenshotHandler.removeCallbacks(screenshotRunnable);
        }
        pageIndex = 0;
        swipeToggled = true;
        if (textContainer.getChildCount() > 0) {
            textContainer.removeAllViews();
        }
        // A new adapter makes the pager build its page fragments again from AppConfig.frameDir.
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        if (textViews != null && textViews[0] != null) {
            textViews[0].clearAnimation();
            if (textViews.length > 1 && textViews[1] != null) {
                textViews[1].clearAnimation();
                if (textViews.length > 2 && textViews[2] != null) {
                    textViews[2].clearAnimation();
                }
            }
        }
        if (progressHandler != null && progressTicker != null) {
            try {
                // Only themes 6, 9 and 11 queue an FfmpegTask built over animationContainer and
                // rainbowColors, after setting FfmpegSettings.enabled.
                if (jpMagicVideoEditActivity.themeIndex == 6 || jpMagicVideoEditActivity.themeIndex == 9 || jpMagicVideoEditActivity.themeIndex == 11) {
                    try {
                        FfmpegSettings.enabled = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ffmpegTasks.add(FfmpegTaskBuilder.with(animationContainer, rainbowColors).build());
                }
                try {
                    if (ffmpegTasks.size() != 0) {
                        try {
                            for (FfmpegTask task : ffmpegTasks) {
                                task.start();
                            }
                            ffmpegTasks.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first tick runs 100 ms later. It shows page 0 and starts the screenshot
                // loop.
                progressHandler.postDelayed(progressTicker, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A thread-safe queue, so tasks can be added from any thread. pollRunnable runs them on
     * pollHandler's thread.
     */
    public static final Queue<Callable<Object>> callableQueue = new ConcurrentLinkedQueue<>();
    /**
     * A static Handler bound to the looper of the thread that first initialises this class.
     */
    public static final Handler pollHandler = new Handler();
    // Runs every queued task, then checks the queue again after 250 ms.
    public static final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            Callable<Object> callable;
            do {
                // Drains the queue completely on each run. A task that throws is skipped silently,
                // and the next one still runs.
                callable = callableQueue.poll();
                if (callable != null) {
                    try {
                        callable.call();
                    } catch (Exception e) {
                    }
                }
            } while (callable != null);

            // Polls again after 250 ms even when nothing was queued, so the loop never ends by
            // itself.
            pollHandler.postDelayed(this, 250);
        }
    };
    public LinearLayout progressLayout;
    public LinearLayout textContainer;

    @Override
    public void onBackPressed() {
        // Back is ignored until done is true. Then the task is cleared and the drawer activity
        // opens as the only screen.
        if (done) {
            BackPressHelper.handle();
            System.gc();
            Intent intent = new Intent(this, jpMagicDrawerActivity.class);
            // CLEAR_TASK together with CLEAR_TOP removes this activity and anything beneath it
            // from the task before the drawer activity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_right, R.anim.anim_left);
            finish();
        }
    }

    /**
     * Sets up a full-screen layout and the banner. It then either shows progress for a background
     * run, or loads the animations, builds the pager, asks for a file name and calls
     * restartProcess.
     */
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // On API 28 and later the window may draw into the display cutout along the short
            // edges, so the captured frame covers the whole screen.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hpmagic_activity_save);
        bannerLayout = findViewById(R.id.llBanner);
        BannerAds.show(this, bannerLayout);

        viewPager = findViewById(R.id.container);
        RelativeLayout mainLayout = findViewById(R.id.video_frame);
        videoFrame = findViewById(R.id.video_frame);
        RelativeLayout viewLayout = (RelativeLayout) findViewById(R.id.lv_touch);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.lv_hide);
        ImageView playButton = (ImageView) findViewById(R.id.play_button);
        renderText = findViewById(R.id.tv_randder);
        effectsText = findViewById(R.id.tv_effects);
        titleText = findViewById(R.id.tv_title);
        runButton = findViewById(R.id.btn_backprocess);
        animationContainer = findViewById(R.id.animation_lv);
        textContainer = findViewById(R.id.rlText);
        RelativeLayout runLayout = (RelativeLayout) findViewById(R.id.rl_back_process_btn);
        progressLayout = findViewById(R.id.progress_lv);
        LinearLayout progressLayout1 = (LinearLayout) findViewById(R.id.progress_lv1);
        mainProgressBar = findViewById(R.id.progressBar);
        secondProgressBar = findViewById(R.id.progressBar1);
        // A maximum of 10000 lets percentages be stored times 100, as setProgressAnimated does, so
        // the bar moves smoothly between whole percents.
        mainProgressBar.setMax(10000);
        secondProgressBar.setMax(10000);
        Drawable progressDrawable = getResources().getDrawable(R.drawable.curved_progress_bar_main);
        mainProgressBar.setProgressDrawable(progressDrawable);
        progressDrawable = getResources().getDrawable(R.drawable.curved_progress_bar_main);
        secondProgressBar.setProgressDrawable(progressDrawable);
        redText = findViewById(R.id.tv_red);
        String mode = jpMagicMyApplication.appVersionTag;
        // When the background service is already running, no animations are loaded and no capture
        // starts. The run button only sends the user to the home screen.
        if (backgroundRunning) {
            redText.setVisibility(View.INVISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            Log.d("11BackGround", "call Activated");
            if (outputFile == null) {
                Log.d("11BackGround", "noull");
                setProgressAnimated(mainProgressBar, 100);
                mainProgressBar.setProgress(100);
                effectsText.setText("(100%)");
            }
            runButton.setEnabled(true);
            runButton.setTextColor(Color.WHITE);
            runButton.setText("Run in Background");

            runButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // From API 26 the home intent also carries FLAG_ACTIVITY_NEW_TASK. The two
                    // branches differ only in that flag.
                    if (isOreoOrLater()) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } else {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_HOME);
                        startActivity(i);
                    }
                }
            });

        } else {
            Log.d("11BackGround", "call not");
            swipeRightAnim = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
            swipeLeftAnim = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
            Animation enterRightToLeft = AnimationUtils.loadAnimation(this, R.anim.enter_anim_rtl);
            Animation exitLeftToRightnim = AnimationUtils.loadAnimation(this, R.anim.exit_anim_rtl);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            Animation leftAnim = AnimationUtils.loadAnimation(this, R.anim.anim_left);
            headInAnim = AnimationUtils.loadAnimation(this, R.anim.head_in);
            handLeftAnim = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
            handRightAnim = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
            arrowAnim = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);
            cross1Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
            cross2Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
            cross4Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
            cross3Anim = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
            zoomRotateAnim = AnimationUtils.loadAnimation(this, R.anim.center_zoom_rotate);
            zoomInAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text);
            zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text);

            boolean initialized = LyricTextHelper.capitalizeAll;
            // The line list is replaced before the first views are built, so text from an earlier
            // run is not reused.
            LyricTextHelper.textLines = new ArrayList<>();
            getResources().getDimension(R.dimen.textsize);
            // Builds the lines for page 0 at 12.0F before the pager is set up.
            textViews = LyricTextHelper.createLyricViews(this, textContainer, pageIndex, 12.0F);

            bitmapOptions = new BitmapFactory.Options();
            // A sample size of 8 reads one pixel in eight along each side, which is 1/64 of the
            // pixels.
            bitmapOptions.inSampleSize = 8;

            // Clears anything already posted to the field handlers before restartProcess posts new
            // work.
            progressHandler.removeCallbacksAndMessages(null);
            screenshotHandler.removeCallbacksAndMessages(null);

            // themeIndex picks the page transformer. Without a frame directory, neither a
            // transformer nor an adapter is set.
            if (AppConfig.frameDir != null) {
                // Themes 1 to 5 each get their own transformer, and themes 0 and 6 to 11 use
                // FadePageTransformer. A theme above 11 keeps the pager's default paging.
                if (jpMagicVideoEditActivity.themeIndex == 0) {
                    viewPager.setPageTransformer(true, new FadePageTransformer());
                } else if (jpMagicVideoEditActivity.themeIndex == 1) {
                    viewPager.setPageTransformer(true, new ZoomOutTranformer());
                } else if (jpMagicVideoEditActivity.themeIndex == 2) {
                    viewPager.setPageTransformer(true, new ScalePageTransformer());
                } else if (jpMagicVideoEditActivity.themeIndex == 3) {
                    viewPager.setPageTransformer(true, new StackTransformer());
                } else if (jpMagicVideoEditActivity.themeIndex == 4) {
                    viewPager.setPageTransformer(true, new FlipHorizontalTransformer());
                } else if (jpMagicVideoEditActivity.themeIndex == 5) {
                    viewPager.setPageTransformer(true, new DepthPageTransformer());
                } else if (jpMagicVideoEditActivity.themeIndex == 6) {
                    viewPager.setPageTransformer(true, new FadePageTransformer());
                } else if (jpMagicVideoEditActivity.themeIndex == 7) {
                    viewPager.setPageTransformer(true, new FadePageTransformer());
                } else if (jpMagicVideoEditActivity.themeIndex == 8) {
                    viewPager.setPageTransformer(true, new FadePageTransformer());
                } else if (jpMagicVideoEditActivity.themeIndex == 9 || jpMagicVideoEditActivity.themeIndex == 10 || jpMagicVideoEditActivity.themeIndex == 11) {
                    viewPager.setPageTransformer(true, new FadePageTransformer());
                }
            }

            // Without a frame directory the pager gets no adapter, and setCurrentItem is skipped
            // as well.
            if (AppConfig.frameDir != null) {
                pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
            }

            mainProgressBar.setMax(10000);
            secondProgressBar.setMax(10000);
            progressDrawable = getResources().getDrawable(R.drawable.curved_progress_bar_main);
            mainProgressBar.setProgressDrawable(progressDrawable);
            progressDrawable = getResources().getDrawable(R.drawable.curved_progress_bar_main);
            secondProgressBar.setProgressDrawable(progressDrawable);
            redText = findViewById(R.id.tv_red);
            runButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The button does nothing during the capture phase. Once progressTicker has
                    // set idle false, it sends the user to the home screen while the service
                    // works.
                    if (!idle) {
                        try {
                            idle = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Context serviceContext = jpMagicBackgroundService.serviceContext;
                            redText.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boolean oreoOrLater = isOreoOrLater();
                        try {
                            if (oreoOrLater) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The progress area stays hidden while the name dialog is shown.
            progressLayout.setVisibility(View.GONE);

            try {

                // The banner is hidden while the dialog is up.
                bannerLayout.setVisibility(View.GONE);
                final Dialog dialog = new Dialog(jpMagicSaveActivity.this, R.style.myFullscreenAlertDialogStyle);
                dialog.setContentView(R.layout.hpmagic_dialog_save);
                LinearLayout doneLyt = dialog.findViewById(R.id.llDone);
                LinearLayout cancelLyt = dialog.findViewById(R.id.llCancel);
                EditText edtName = dialog.findViewById(R.id.editText);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog fills the screen over a transparent, undimmed background and uses the
                // same immersive and cutout settings as the activity.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    dialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }

                try {
                    dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                long milliSecondsTime = System.currentTimeMillis();
                // The pattern gives two-digit day and month, a four-digit year, then minutes and
                // seconds. The hour is not included.
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyymmss");
                Time currentTime = new Time(System.currentTimeMillis());
                // The "MyPic_Lyrical_" prefix is added only when jpMagicHomeFragment.searchText is
                // not equal to the empty string.
                edtName.setText(!"".equals(jpMagicHomeFragment.searchText) ? "MyPic_Lyrical_" + sdf.format(currentTime) : sdf.format(currentTime));

                // Both listeners receive the dialog. The name field goes only to the confirm
                // listener.
                doneLyt.setOnClickListener(new SaveConfirmClickListener(jpMagicSaveActivity.this, edtName, dialog));
                cancelLyt.setOnClickListener(new CancelClickListener(jpMagicSaveActivity.this, dialog));
                // The dialog cannot be dismissed with back or an outside touch, so it closes only
                // through its own buttons.
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The title marks the first of two phases. progressTicker and updateProgress change it
            // to the second.
            titleText.setText("Process Running (1/2) ");
            // The pages play and are captured while the name is asked for.
            restartProcess();
        }
    }

    /**
     * While the run is still in the capture phase, it stops paging and capture and resets the
     * counters, the first bar and AppConfig. This lets onResume start over from page 0.
     */
    public void onStop() {
        super.onStop();
        String mode = jpMagicMyApplication.appVersionTag;
        if (!backgroundRunning && idle) {
            try {
                // With visible false, any runnable that is still queued returns without reposting,
                // even if a removeCallbacks call here is skipped.
                visible = false;
                if (progressHandler != null && progressTicker != null) {
                    progressHandler.removeCallbacks(progressTicker);
                }
                if (screenshotHandler != null && screenshotRunnable != null) {
                    screenshotHandler.removeCallbacks(screenshotRunnable);
                }
                if (textViews != null && textViews[0] != null) {
                    textViews[0].clearAnimation();
                    if (textViews.length > 1 && textViews[1] != null) {
                        textViews[1].clearAnimation();
                        if (textViews.length > 2 && textViews[2] != null) {
                            textViews[2].clearAnimation();
                        }
                    }
                }
                // All three counters go back to zero, so the restarted run pages from the start
                // and numbers its files from Image-0.jpg again.
                tickCount = 0;
                progressValue = 0;
                screenshotCount = 0;
                Log.d("11BackGround", "onresmeee");
                mainProgressBar.setProgress(0);
                effectsText.setText("0%");
                AppConfig.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only logs. Handlers and the static poll loop are not stopped here.
     */
    public void onDestroy() {
        super.onDestroy();
        Log.d("11BackGround", "onDestroyeee");
    }

    /**
     * Exposes RainbowSpan.shift as an animatable Float, so ObjectAnimator reads and writes the
     * field directly instead of looking up a setter by reflection.
     */
    public static final Property<RainbowSpan, Float> colorSpanProperty = new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Float get(RainbowSpan object) {
            return object.shift;
        }

        @Override
        public void set(RainbowSpan object, Float value) {
            object.shift = value;
        }
    };

    /**
     * A character style that paints text with a sliding gradient. UpdateAppearance marks it as a
     * span that changes only appearance, so a redraw is enough to show a new shift.
     */
    public static class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        public final int[] colors;
        public Shader shader = null;

        public Matrix matrix = new Matrix();
        /**
         * Offsets the gradient in whole gradient lengths. animateEffect drives it from 0 to 100.
         */
        public float shift = 0;

        public RainbowSpan(Context context) {
            // The gradient colours come from the R.array.rainbow resource, not from the
            // rainbowColors field.
            colors = context.getResources().getIntArray(R.array.rainbow);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setStyle(Paint.Style.FILL);
            // One text size per colour. For example, a 40 px text size with 5 colours gives a 200
            // px gradient.
            float gradientLength = textPaint.getTextSize() * colors.length;
            if (shader == null) {
                // The shader is built on the first draw only, so it keeps the length computed from
                // the text size at that moment.
                shader = new LinearGradient(0, 0, 0, gradientLength, colors, null, Shader.TileMode.MIRROR);
            }

            matrix.reset();
            // The gradient is built along y and then rotated 90 degrees, so the colours run across
            // the text.
            matrix.setRotate(90);
            // Translating by gradientLength * shift moves the bands. In the example above, a shift
            // of 0.5 moves them 100 px, and MIRROR tiling fills in beyond the ends.
            matrix.postTranslate(gradientLength * shift, 0);
            shader.setLocalMatrix(matrix);

            textPaint.setShader(shader);
        }
    }

    /**
     * Serves the eight frame pages. Each page is a new ImagePageFragment built from its position.
     */
    public final class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public int getCount() {
            // Fixed at 8 to match the eight ticks of progressTicker and the eight names in
            // ImagePageFragment.
            return 8;
        }

        public Fragment getItem(int position) {
            try {
                Bundle args = new Bundle();
                // The argument is one-based. Position 0 is stored as 1, and the fragment subtracts
                // 1 again to choose the file.
                args.putInt(ImagePageFragment.EXTRA_POSITION, position + 1);
                Fragment fragment = new ImagePageFragment();
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Shows one stored frame, chosen by the one-based position in its arguments.
     */
    public static class ImagePageFragment extends Fragment {
        private static final String EXTRA_POSITION = "EXTRA_POSITION";
        /**
         * Indexed by position - 1, so positions 1 to 8 map to 0.jpg to 7.jpg in
         * AppConfig.frameDir.
         */
        public String[] imageNames = {"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            int position = getArguments().getInt(EXTRA_POSITION);
            RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.hpmagic_adepter_save_viewpager, container, false);
            ImageView imageView = rootView.findViewById(R.id.imageview);
            System.gc();
            try {
                // The file is decoded in full by BitmapFactory before Glide receives the Bitmap.
                // Any failure leaves the image view empty and the page is still returned.
                Glide.with(getContext()).load(BitmapFactory.decodeFile(AppConfig.frameDir + "/" + imageNames[position - 1])).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rootView;
        }
    }

    /**
     * Copies the view's drawing cache into a new bitmap and writes it as the next numbered JPEG in
     * AppConfig.outputDir. Errors, including running out of memory, are logged and the capture is
     * skipped.
     */
    public void takeScreenShotOfViewmagic(View view) {
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache(true);
            // createBitmap copies the cache, so the cache can be switched off at once while the
            // copy is written.
            Bitmap whole = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            // The post-increment numbers the files 0, 1, 2 and so on. The count advances even if
            // writing the file fails.
            File file = new File(AppConfig.outputDir, "Image-" + screenshotCount++ + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG at quality 90.
                whole.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (whole != null) {
                // The copy is recycled right after writing to free its pixel memory before the
                // next capture 45 ms later.
                whole.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Milliseconds between letters in the theme 9 reveal, computed in animateEffect.
     */
    public int charDelay = 0;
    public String fullText = "";

    /**
     * API 26 (Oreo) or later. That decides startForegroundService and the NEW_TASK flag on the
     * home intent.
     */
    public Boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Takes a percentage and animates to progress * 100 over 500 ms, slowing at the end. For
     * example, 37 animates from the current value to 3700 of 10000.
     */
    public static void setProgressAnimated(final ProgressBar progressBar, final int progress) {
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress * 100);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * inRender true updates the first bar and its label. false marks the first phase as complete
     * at 10000, switches the title to phase 2 and moves the second bar. Any error, such as views
     * that are not yet created, is only logged.
     */
    public static void updateProgress(Boolean inRender, final int progress) {
        try {
            if (inRender == true) {
                try {
                    effectsText.setText("(" + progress + "%)");
                    setProgressAnimated(mainProgressBar, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    renderText.setText("(" + progress + "%)");
                    effectsText.setText("(100%)");
                    titleText.setText("Process Running (2/2) ");
                    mainProgressBar.setProgress(10000);
                    setProgressAnimated(secondProgressBar, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as the "setSave" extra. progressTicker sets it false just before building the service
     * intent.
     */
    public Boolean saveSetting = true;
    /**
     * Set true again by onResume before a restart so that the first tick restarts the capture
     * loop.
     */
    public Boolean needsScreenshot = true;
    public Handler charHandler = new Handler();

    // Colours one more letter of the lyric red on each run.
    public Runnable charRevealer = new Runnable() {
        @Override
        public void run() {
            // The bound is inclusive, so a line of n letters takes n + 1 steps. "Hi" shows 0, then
            // 1, then 2 red letters, and the fourth run resets charIndex and stops.
            if (charIndex <= fullText.length()) {
                final SpannableString spannedText = new SpannableString(fullText);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                // A span from 0 to 0 colours nothing, so the first step shows the plain text.
                spannedText.setSpan(redSpan, 0, charIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The text is set on the UI thread, and the span is built before that, so the
                // index read here is not affected by the increment that follows.
                runOnUiThread(new Runnable() {
                    public void run() {
                        textViews[0].setText(spannedText);
                    }
                });
                charIndex++;
                // A null handler, as after the end of progressTicker, ends the reveal and resets
                // the index.
                if (charHandler != null) {
                    charHandler.postDelayed(this, charDelay);
                } else {
                    charIndex = 0;
                }
            } else {
                charIndex = 0;
                if (charHandler != null) {
                    charHandler.removeCallbacks(this);
                }
            }
        }
    };

    /**
     * Captures videoFrame about every 45 ms plus the time each capture takes, so at most about 22
     * files per second.
     */
    public Runnable screenshotRunnable = new Runnable() {
        public void run() {
            try {
                // Once visible or running turns false the runnable stops reposting, and the
                // capture loop ends by itself.
                if (visible && running) {
                    try {
                        takeScreenShotOfViewmagic(videoFrame);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    screenshotHandler.postDelayed(this, 45);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}

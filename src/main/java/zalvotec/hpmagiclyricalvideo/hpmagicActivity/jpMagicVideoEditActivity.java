/*
 * Previews a lyric video: a pager steps through eight pictures from AppConfig.frameDir while audio
 * from jpMagicHomeFragment.cachedUrl plays and lyric lines built by LyricTextHelper are animated
 * over each picture. onCreate binds the views, tabs and listeners, then calls startPlayback.
 * startPlayback rewinds or recreates the player, starts or cancels FfmpegTask effects and posts
 * slideRunnable. Each tick of slideRunnable advances the pager, rebuilds the lyric views for that
 * slide and calls animateText with a case chosen from themeIndex and textDirection. The static
 * themeIndex, textDirection, textColor and backgroundColor hold the current choices. applyTheme,
 * refreshSlides and the background-color dialog call stopAnimations before startPlayback, and
 * stopAnimations releases the player, so startPlayback's IllegalStateException path creates a
 * fresh one.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;


import app.ads.AdManager;
import app.ads.BannerAds;
import app.animation.AnimationHelper;
import app.animation.AnimationType;
import app.lyrical.color.FfmpegSettings;
import app.lyrical.color.FfmpegTask;
import app.lyrical.color.FfmpegTaskBuilder;
import app.colorpicker.ColorDialogClickListener;
import app.colorpicker.ColorPickerDialogBuilder;
import app.colorpicker.ColorValue;
import app.colorpicker.flag.ColorFlagView;
import app.colorpicker.listeners.ColorEnvelopeListener;
import app.dialog.LoadingDialogFragment;
import app.editor.ColorAdapter;
import app.config.AppConfig;
import app.gallery.EnableOptionTwoAction;
import app.gallery.LyricTextHelper;
import app.language.VideoEditClickListener;
import app.language.PlayPauseClickListener;
import app.language.EditTabClickListener;
import app.utils.AppUtils;
import ui.transform.FadePageTransformer;
import ui.transform.ScalePageTransformer;

import zalvotec.hpmagiclyricalvideo.hpmagicutils.jpMagicCustomViewPager;
import zalvotec.skydoves.hpmagiccolorpickerview.jpMagicColorPickerView;

import java.util.ArrayList;
import java.util.List;

import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.jpMagicMyApplication;

/**
 * Serves as the single click handler for every tab, direction and navigation button registered in
 * onCreate. onClick tells them apart by view id. The play/pause container and the capitalization
 * toggle use their own anonymous listeners instead.
 */
public class jpMagicVideoEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Current lyric entry direction, as set by the position panel: 0 random, 1 top-left, 2
     * top-right, 3 bottom-left, 4 bottom-right. animateText and slideRunnable read it on every
     * slide. Because it is static, the value outlives this activity instance and is not reset in
     * onCreate.
     */
    public static int textDirection;
    /**
     * Selected theme, 0 to 11, written by applyTheme and reset to 0 by onCreate and the theme tab.
     * It picks the animateText case in slideRunnable. Themes 6, 9 and 11 make startPlayback start
     * an FfmpegTask effect. Theme 3 blocks the position panel.
     */
    public static int themeIndex;
    /**
     * Assigned from an asset font in onCreate. Being static, it stays reachable after this
     * activity is gone.
     */
    public static Typeface regularFont;
    /**
     * Lets ObjectAnimator drive RainbowSpan.progress through get and set without reflection.
     * animateText animates it from 0 to 100 for theme 6, and each update shifts the span's
     * gradient.
     */
    public static final Property<RainbowSpan, Float> ANIMATED_COLOR_SPAN_FLOAT_PROPERTY = new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Float get(RainbowSpan rainbowSpan) {
            return rainbowSpan.progress;
        }

        @Override
        public void set(RainbowSpan rainbowSpan, Float value) {
            rainbowSpan.progress = value;
        }
    };
    /**
     * Integer.MIN_VALUE is 0x80000000: alpha 0x80 with all color bits zero, so the default
     * background is half-transparent black. applyTheme restores this value for theme 0.
     */
    public static int backgroundColor = Integer.MIN_VALUE;
    public static int textColor = Color.WHITE;
    /**
     * Holds one entry per page transformer class added in the static block below, 17 in all. Each
     * entry's toString gives the class's simple name.
     */
    public static ArrayList<ThemeItem> animationTypes = new ArrayList<>();
    /**
     * Read only when textDirection is 0. For theme 1 it chooses animateText case 1 when TRUE and
     * case 2 otherwise.
     */
    public static Boolean flipDirection = Boolean.TRUE;

    public Animation centerZoomRotateAnimation;
    public TextView[] lyricTextViews;
    public Animation crossCome1Animation;
    public RecyclerView themeRecyclerView;
    public Animation crossCome2Animation;
    public RecyclerView fontRecycler;
    public Animation crossCome4Animation;
    public TextView themeTab;
    public Animation crossCome3Animation;
    public TextView colorTab;
    public RecyclerView textColorRecycler;
    public TextView textColorTab;
    public RecyclerView backgroundColorRecycler;
    public TextView styleTab;
    public Animation handComeRightAnimation;
    public TextView positionTab;
    public LinearLayoutManager horizontalLayoutManager;
    public Animation handComeLeftAnimation;
    public Animation headInAnimation;
    public Animation zoomInTextAnimation;
    public ImageView capImageView;
    public Animation zoomOutTextAnimation;
    public RelativeLayout capContainer;
    public LinearLayout textColorPanel;
    public LinearLayout themePanel;
    public LinearLayout backgroundColorPanel;
    public ThemePagerAdapter themePagerAdapter;
    public ImageView randomDirectionImage;
    public ImageView backImage;
    public ImageView topLeftDirectionImage;
    public ImageView closePanelImage;
    public ImageView topRightDirectionImage;
    public ImageView nextImage;
    public ImageView bottomLeftDirectionImage;
    public ImageView themeBackImage;
    public ImageView bottomRightDirectionImage;
    public LinearLayout textDirectionPanel;
    public TextView randomDirectionText;
    public LinearLayout themeAdapterPanel;
    public TextView topLeftDirectionText;
    public LinearLayout textPanel;
    public TextView topRightDirectionText;
    public jpMagicCustomViewPager viewPager;
    public TextView bottomLeftDirectionText;
    public TextView bottomRightDirectionText;
    public RelativeLayout colorButton;
    public RelativeLayout positionButton;
    public RelativeLayout styleButton;
    public RelativeLayout textColorButton;
    public RelativeLayout themeButton;
    public ImageView playPauseButton;
    public MediaPlayer mediaPlayer;
    public RelativeLayout bottomLeftDirectionButton;
    public RelativeLayout bottomRightDirectionButton;
    public RelativeLayout randomDirectionButton;
    public RelativeLayout topLeftDirectionButton;
    public RelativeLayout topRightDirectionButton;
    public RelativeLayout playPauseContainer;
    public ObjectAnimator textAnimator;
    public TextView backgroundColorTV;
    public TextView textColorSelectButton;
    public Animation swipeLeftAnimation;
    public Animation swipeRightAnimation;
    public LinearLayout textContainer;
    public View themeIndicator;
    public View colorIndicator;
    public View textColorIndicator;
    public Animation bottomToOriginalAnimation;
    public View styleIndicator;
    public Animation topToOriginalAnimation;
    public View positionIndicator;
    public RelativeLayout animationContainer;
    public Animation arrowFadeAnimation;
    /**
     * Gate for slideRunnable: a tick that finds it false clears the line animations, resets
     * swipeToggle and does not reschedule itself, which ends the chain. Restart paths drop it,
     * reset the pager adapter, then raise it again before startPlayback.
     */
    public Boolean slideshowRunning;
    /**
     * Count of leading characters typewriterTask colors red on its next run. It runs from 0 to the
     * text length, and animateText and the task itself reset it to 0.
     */
    public int typewriterIndex;
    /**
     * Alternates the swipe direction of animateText case 4 between slides. startPlayback and a
     * stopped tick set it back to TRUE, so each run starts with a swipe to the right.
     */
    public Boolean swipeToggle;
    /**
     * Effect tasks started by startPlayback for themes 6, 9 and 11. They are cancelled and the
     * list is cleared by stopAnimations, by a start with any other theme, and by the completion
     * listeners that startPlayback installs.
     */
    public final List<FfmpegTask> activeEffects;
    /**
     * Cleared and replaced by a new list on every restart path.
     */
    public ArrayList<Bitmap> bitmapList;
    public int[] colorPalette;
    /**
     * Carries the pending slideRunnable ticks. stopAnimations drops everything queued on it and
     * swaps in a new Handler, so later posts go to the replacement.
     */
    public Handler handler;
    /**
     * Cleared when audio completes, on pause and on stop. The play/pause container reads it to
     * decide whether a visible button may be hidden.
     */
    public Boolean isPlaying;
    /**
     * Index of the next slide to show. slideRunnable post-increments it, so after a tick pageIndex
     * - 1 is the slide and lyric line just shown. startPlayback resets it to 0, and a tick also
     * resets it after the last page.
     */
    public int pageIndex;
    public int lastPosition;
    public Runnable slideRunnable;
    public Runnable typewriterTask;
    public Handler typewriterHandler;
    /**
     * Text of the first lyric line captured by animateText for theme 9, which typewriterTask
     * colors step by step.
     */
    public String typewriterText;
    /**
     * Milliseconds between typewriter steps, worked out in animateText from the line length.
     */
    public int typewriterDelay;
    /**
     * Font choices shown by FontAdapter, in load order. Item position equals list index, and the
     * adapter count follows the list size, so a partial load only shortens the list.
     */
    public ArrayList<Typeface> typefaces;

    static {
        // The order of these additions fixes each transformer name's index in animationTypes.
        animationTypes.add(new ThemeItem(DefaultTransformer.class));
        animationTypes.add(new ThemeItem(AccordionTransformer.class));
        animationTypes.add(new ThemeItem(BackgroundToForegroundTransformer.class));
        animationTypes.add(new ThemeItem(DepthPageTransformer.class));
        animationTypes.add(new ThemeItem(ForegroundToBackgroundTransformer.class));
        animationTypes.add(new ThemeItem(CubeInTransformer.class));
        animationTypes.add(new ThemeItem(CubeOutTransformer.class));
        animationTypes.add(new ThemeItem(FlipHorizontalTransformer.class));
        animationTypes.add(new ThemeItem(FlipVerticalTransformer.class));
        animationTypes.add(new ThemeItem(RotateDownTransformer.class));
        animationTypes.add(new ThemeItem(RotateUpTransformer.class));
        animationTypes.add(new ThemeItem(StackTransformer.class));
        animationTypes.add(new ThemeItem(TabletTransformer.class));
        animationTypes.add(new ThemeItem(ZoomInTransformer.class));
        animationTypes.add(new ThemeItem(ZoomOutTranformer.class));
        animationTypes.add(new ThemeItem(ZoomOutSlideTransformer.class));
        animationTypes.add(new ThemeItem(DrawFromBackTransformer.class));
    }

    /**
     * While the theme panel is showing, back hides it with the slide-out animation instead of
     * leaving the screen. Only when the panel is not visible does back fall through to the default
     * behavior.
     */
    @Override
    public void onBackPressed() {
        if (themePanel.getVisibility() == View.VISIBLE) {
            themePanel.setVisibility(View.GONE);
            if (topToOriginalAnimation != null) {
                // Cancelling first makes the slide-out start from its beginning even if it was
                // already running.
                topToOriginalAnimation.cancel();
            }
            themePanel.startAnimation(topToOriginalAnimation);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Every case returns, so exactly one branch runs per click. Ids not listed reach default and
     * do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Playback is stopped before finish, so the handler's pending ticks, the effects and
            // the player do not outlive the screen.
            case R.id.iv_back:
                try {
                    stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                return;
            // Same hide-with-animation step as onBackPressed, triggered from the panel's own close
            // icon. It does nothing when the panel is already hidden.
            case R.id.iv_back1:
                if (themePanel.getVisibility() == View.VISIBLE) {
                    themePanel.setVisibility(View.GONE);
                    if (topToOriginalAnimation != null) {
                        topToOriginalAnimation.cancel();
                    }
                    themePanel.startAnimation(topToOriginalAnimation);
                }
                return;
            // Stops playback and releases the player before opening the save screen. This activity
            // stays in the back stack, and onResume does not restart playback, so returning shows
            // the play button that onStop made visible.
            case R.id.iv_next:
                try {
                    stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getApplicationContext(), jpMagicSaveActivity.class));
                return;
            // Background-color tab: shows only the background color panel. It marks this tab
            // through three signals at once: selected state, the app color on its label, and its
            // indicator view. All four other tabs are reset on the same three signals.
            case R.id.lv_color:
                try {
                    textDirectionPanel.setVisibility(View.GONE);
                    textPanel.setVisibility(View.GONE);
                    themeTab.setSelected(false);
                    colorTab.setSelected(true);
                    textColorTab.setSelected(false);
                    styleTab.setSelected(false);
                    positionTab.setSelected(false);
                    textColorPanel.setVisibility(View.GONE);
                    backgroundColorPanel.setVisibility(View.VISIBLE);
                    themePanel.setVisibility(View.GONE);
                    themeTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    colorTab.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                    textColorTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    styleTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    positionTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    themeIndicator.setVisibility(View.GONE);
                    colorIndicator.setVisibility(View.VISIBLE);
                    textColorIndicator.setVisibility(View.GONE);
                    styleIndicator.setVisibility(View.GONE);
                    positionIndicator.setVisibility(View.GONE);
                    themeIndicator.setVisibility(View.GONE);
                    colorIndicator.setVisibility(View.VISIBLE);
                    textColorIndicator.setVisibility(View.GONE);
                    styleIndicator.setVisibility(View.GONE);
                    positionIndicator.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Each direction button stores its code in textDirection, then calls refreshSlides.
            // refreshSlides restarts the slideshow from the first slide, so the new direction
            // applies at once. Exactly one icon then gets its _sel drawable, exactly one label
            // gets the app color, and the panel closes.
            case R.id.lv_direction_bottom_left:
                try {
                    // Code 3 means bottom-left. For theme 7, animateText maps it to
                    // crossCome3Animation.
                    textDirection = 3;
                    refreshSlides();
                    randomDirectionImage.setImageResource(R.drawable.lyrics_random);
                    topLeftDirectionImage.setImageResource(R.drawable.lyrics_top_left);
                    topRightDirectionImage.setImageResource(R.drawable.lyrics_top_right);
                    bottomLeftDirectionImage.setImageResource(R.drawable.lyrics_bottom_left_sel);
                    bottomRightDirectionImage.setImageResource(R.drawable.lyrics_bottom_right);
                    randomDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    topLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    topRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    bottomLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                    bottomRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    textDirectionPanel.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.lv_direction_bottom_right:
                try {
                    // Code 4 means bottom-right. For theme 7, animateText maps it to
                    // crossCome4Animation.
                    textDirection = 4;
                    refreshSlides();
                    randomDirectionImage.setImageResource(R.drawable.lyrics_random);
                    topLeftDirectionImage.setImageResource(R.drawable.lyrics_top_left);
                    topRightDirectionImage.setImageResource(R.drawable.lyrics_top_right);
                    bottomLeftDirectionImage.setImageResource(R.drawable.lyrics_bottom_left);
                    bottomRightDirectionImage.setImageResource(R.drawable.lyrics_bottom_right_sel);
                    randomDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    topLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    topRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    bottomLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    bottomRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                    textDirectionPanel.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.lv_direction_random:
                try {
                    // Code 0 means random. For theme 7, animateText then picks the top-left or
                    // bottom-right entry from LyricTextHelper.flipped.
                    textDirection = 0;
                    refreshSlides();
                    randomDirectionImage.setImageResource(R.drawable.lyrics_random_sel);
                    topLeftDirectionImage.setImageResource(R.drawable.lyrics_top_left);
                    topRightDirectionImage.setImageResource(R.drawable.lyrics_top_right);
                    bottomLeftDirectionImage.setImageResource(R.drawable.lyrics_bottom_left);
                    bottomRightDirectionImage.setImageResource(R.drawable.lyrics_bottom_right);
                    randomDirectionText.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                    topLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    topRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    bottomLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    bottomRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    textDirectionPanel.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.lv_direction_top_left:
                try {
                    // Code 1 means top-left. For theme 7, animateText maps it to
                    // crossCome1Animation.
                    textDirection = 1;
                    refreshSlides();
                    randomDirectionImage.setImageResource(R.drawable.lyrics_random);
                    topLeftDirectionImage.setImageResource(R.drawable.lyrics_top_left_sel);
                    topRightDirectionImage.setImageResource(R.drawable.lyrics_top_right);
                    bottomLeftDirectionImage.setImageResource(R.drawable.lyrics_bottom_left);
                    bottomRightDirectionImage.setImageResource(R.drawable.lyrics_bottom_right);
                    textDirectionPanel.setVisibility(View.GONE);
                    randomDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    topLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                    topRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    bottomLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    bottomRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.lv_direction_top_right:
                try {
                    // Code 2 means top-right. For theme 7, animateText maps it to
                    // crossCome2Animation.
                    textDirection = 2;
                    refreshSlides();
                    randomDirectionImage.setImageResource(R.drawable.lyrics_random);
                    topLeftDirectionImage.setImageResource(R.drawable.lyrics_top_left);
                    topRightDirectionImage.setImageResource(R.drawable.lyrics_top_right_sel);
                    bottomLeftDirectionImage.setImageResource(R.drawable.lyrics_bottom_left);
                    bottomRightDirectionImage.setImageResource(R.drawable.lyrics_bottom_right);
                    textDirectionPanel.setVisibility(View.GONE);
                    randomDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    topLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    topRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                    bottomLeftDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    bottomRightDirectionText.setTextColor(getApplicationContext().getColor(R.color.white1));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Position tab: hides every panel and marks this tab. It then reopens the direction
            // panel unless theme 3 is active. Under theme 3, slideRunnable always calls
            // animateText(4), whatever the direction, so the panel stays hidden and a toast is
            // shown.
            case R.id.lv_position:
                textDirectionPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);
                themePanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                themeTab.setSelected(false);
                colorTab.setSelected(false);
                textColorTab.setSelected(false);
                styleTab.setSelected(false);
                positionTab.setSelected(true);
                themeTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                colorTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                textColorTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                styleTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                positionTab.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                themeIndicator.setVisibility(View.GONE);
                colorIndicator.setVisibility(View.GONE);
                textColorIndicator.setVisibility(View.GONE);
                styleIndicator.setVisibility(View.GONE);
                positionIndicator.setVisibility(View.VISIBLE);
                if (themeIndex != 3) {
                    textDirectionPanel.setVisibility(View.VISIBLE);
                    return;
                }
                Toast.makeText(getApplicationContext(), "can't change text diection in this theme", Toast.LENGTH_SHORT).show();
                return;
            // Style tab: shows the font list panel, textPanel, which holds fontRecycler, and hides
            // the direction, theme and color panels.
            case R.id.lv_style:
                try {
                    textDirectionPanel.setVisibility(View.GONE);
                    textPanel.setVisibility(View.VISIBLE);
                    themeTab.setSelected(false);
                    colorTab.setSelected(false);
                    textColorTab.setSelected(false);
                    styleTab.setSelected(true);
                    positionTab.setSelected(false);
                    themeIndicator.setVisibility(View.GONE);
                    colorIndicator.setVisibility(View.GONE);
                    textColorIndicator.setVisibility(View.GONE);
                    styleIndicator.setVisibility(View.VISIBLE);
                    positionIndicator.setVisibility(View.GONE);
                    themePanel.setVisibility(View.GONE);
                    textColorPanel.setVisibility(View.GONE);
                    backgroundColorPanel.setVisibility(View.GONE);
                    themeTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    colorTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    textColorTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    styleTab.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                    positionTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Text-color tab: shows the text color swatches bound to textColorRecycler and hides
            // the other panels.
            case R.id.lv_text_color:
                try {
                    textDirectionPanel.setVisibility(View.GONE);
                    textPanel.setVisibility(View.GONE);
                    themeTab.setSelected(false);
                    colorTab.setSelected(false);
                    textColorTab.setSelected(true);
                    styleTab.setSelected(false);
                    positionTab.setSelected(false);
                    themePanel.setVisibility(View.GONE);
                    textColorPanel.setVisibility(View.VISIBLE);
                    backgroundColorPanel.setVisibility(View.GONE);
                    themeTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    colorTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    textColorTab.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                    styleTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    positionTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                    themeIndicator.setVisibility(View.GONE);
                    colorIndicator.setVisibility(View.GONE);
                    textColorIndicator.setVisibility(View.VISIBLE);
                    styleIndicator.setVisibility(View.GONE);
                    positionIndicator.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Both ids stop playback and slide the theme panel in from the bottom. Nothing here
            // restarts the slideshow, so the preview stays stopped until applyTheme, refreshSlides
            // or the play button starts it again.
            case R.id.lv_theme:
            case R.id.rl_textcolor:
                stopAnimations();
                textDirectionPanel.setVisibility(View.GONE);
                textPanel.setVisibility(View.GONE);
                textColorPanel.setVisibility(View.GONE);
                backgroundColorPanel.setVisibility(View.GONE);
                themeTab.setSelected(true);
                colorTab.setSelected(false);
                textColorTab.setSelected(false);
                styleTab.setSelected(false);
                positionTab.setSelected(false);
                themeTab.setTextColor(getApplicationContext().getColor(R.color.appcolour));
                colorTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                textColorTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                styleTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                positionTab.setTextColor(getApplicationContext().getColor(R.color.deSelectColor));
                themeIndicator.setVisibility(View.VISIBLE);
                colorIndicator.setVisibility(View.GONE);
                textColorIndicator.setVisibility(View.GONE);
                styleIndicator.setVisibility(View.GONE);
                positionIndicator.setVisibility(View.GONE);
                themePanel.setVisibility(View.VISIBLE);
                if (bottomToOriginalAnimation != null) {
                    bottomToOriginalAnimation.cancel();
                }
                themePanel.startAnimation(bottomToOriginalAnimation);
                // Only the index goes back to 0. textColor, backgroundColor and the page
                // transformer keep the values of the previous theme until applyTheme runs.
                themeIndex = 0;
                return;
            case R.id.rl_textcolor1: {
                // Builds the background-color picker. The preference name "background" is passed
                // to jpMagicColorPickerView, and the alpha slider is hidden because the listener
                // sets alpha itself.
                ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(this, 4);
                builder.setTitle("Text Background Color");
                jpMagicColorPickerView pickerView = builder.colorPickerView;
                if (pickerView != null) {
                    pickerView.setPreferenceName("background");
                }
                builder.showAlphaSlider = false;
                // Runs with the picked color. It stores the raw ARGB in the "ColorL" preferences
                // under the R.string.setcolor key, then restarts the slideshow so the new
                // background shows from the first slide. Each step is wrapped, so a failure only
                // prints a stack trace.
                ColorEnvelopeListener selectionListener = new ColorEnvelopeListener() {
                    @Override
                    public void onColorEnvelopeChanged(ColorValue colorValue, boolean fromUser) {
                        try {
                            getSharedPreferences("ColorL", Context.MODE_PRIVATE).edit().putInt(getString(R.string.setcolor), colorValue.argb).apply();
                            try {
                                stopAnimations();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // keep the chosen color but force it half transparent
                            jpMagicVideoEditActivity.backgroundColor = colorValue.argb & 0xffffff | 0x80000000;
                            // With the mask above, an opaque red 0xFFFF0000 becomes 0x80FF0000 and
                            // a pure blue 0xFF0000FF becomes 0x800000FF. The steps that follow
                            // match refreshSlides: drop the gate, re-set the pager adapter so the
                            // pages start over, clear the lyric views, raise the gate, then
                            // startPlayback posts the first tick.
                            slideshowRunning = Boolean.FALSE;
                            bitmapList.clear();
                            bitmapList = new ArrayList<>();
                            viewPager.setAdapter(themePagerAdapter);
                            // Removing the old line views here means the next tick starts with an
                            // empty container before it builds the new lines.
                            textContainer.removeAllViews();
                            textContainer.removeAllViewsInLayout();
                            slideshowRunning = Boolean.TRUE;
                            startPlayback();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                ColorDialogClickListener doneListener = new ColorDialogClickListener(builder, selectionListener);
                builder.setPositiveButton("Done", doneListener);
                String cancelText = getString(R.string.cancel);
                // Cancel only dismisses the dialog. Playback and the stored color stay as they
                // were.
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            dialogInterface.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                builder.setNegativeButton(cancelText, cancelListener);
                // Attaches a flag view inflated from hpmagic_flag_layout to the picker view before
                // the dialog is shown.
                builder.colorPickerView.setFlagView(new ColorFlagView(this, R.layout.hpmagic_flag_layout));
                builder.showDialog();
                return;
            }
            // Hides the theme adapter panel and leaves playback and the selected tab unchanged.
            case R.id.theme_back:
                try {
                    themeAdapterPanel.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // The title bar acts like the back icon: it stops playback, then closes the screen.
            case R.id.titleappbar:
                try {
                    stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                return;
            // Same path as the next icon: it stops playback, then opens the save screen.
            case R.id.tv_next:
                try {
                    stopAnimations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(getApplicationContext(), jpMagicSaveActivity.class));
                return;
            default:
                return;
        }
    }

    /**
     * Sets up the window, loads fonts, binds the views, wires the color and font lists, registers
     * the listeners and creates the player. Only then does it call startPlayback. startPlayback
     * comes last because it uses handler, playPauseButton, mediaPlayer and animationContainer,
     * which must already be set.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // On API 28 and above, content may extend into a display cutout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The screen stays on while the preview plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hpmagic_activity_edit_video);
        // Fonts load in a fixed order that becomes FontAdapter's positions. A missing asset
        // throws, and the catch then skips every later font, leaving a shorter list.
        try {
            typefaces = new ArrayList<>();
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (2).otf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (3).otf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (5).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (6).otf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (6).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (7).otf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (7).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (8).otf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (8).TTF"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (9).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (10).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (11).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (12).TTF"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (13).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (14).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (15).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (16).TTF"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (17).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (18).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (19).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (20).TTF"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (21).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (22).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (23).TTF"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (24).ttf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (4).otf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/efonts (5).otf"));
            typefaces.add(Typeface.createFromAsset(getAssets(), "fonts/default_font.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager.fetchRemoteConfig();
        backgroundColorRecycler = findViewById(R.id.recyclerView_font1);
        textColorRecycler = findViewById(R.id.recyclerView_font);
        // Picking a swatch only updates the static textColor. Nothing in this listener restarts
        // the slideshow or redraws the lines already shown.
        ColorAdapter textColorAdapter = new ColorAdapter(AppUtils.getContext());
        textColorRecycler.setLayoutManager(new LinearLayoutManager(AppUtils.getContext(), LinearLayoutManager.HORIZONTAL, false));
        textColorRecycler.setItemAnimator(new DefaultItemAnimator());
        textColorRecycler.setAdapter(textColorAdapter);
        textColorAdapter.listener = new ColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                jpMagicVideoEditActivity.textColor = color;
            }
        };
        // Stores the swatch color in backgroundColor as it is, with no alpha forced. The dialog
        // path instead forces alpha to 0x80.
        ColorAdapter backgroundColorAdapter = new ColorAdapter(AppUtils.getContext());
        backgroundColorRecycler.setLayoutManager(new LinearLayoutManager(AppUtils.getContext(), LinearLayoutManager.HORIZONTAL, false));
        backgroundColorRecycler.setItemAnimator(new DefaultItemAnimator());
        backgroundColorRecycler.setAdapter(backgroundColorAdapter);
        backgroundColorAdapter.listener = new ColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                jpMagicVideoEditActivity.backgroundColor = color;
            }
        };
        BannerAds.show(this, (LinearLayout) findViewById(R.id.llBanner));
        themeTab = findViewById(R.id.text);
        colorTab = findViewById(R.id.text1);
        textColorTab = findViewById(R.id.text2);
        styleTab = findViewById(R.id.text3);
        positionTab = findViewById(R.id.text4);
        ImageView imSel = findViewById(R.id.im_sel);
        ImageView im1Sel = findViewById(R.id.im1_sel);
        ImageView im2Sel = findViewById(R.id.im2_sel);
        ImageView im3Sel = findViewById(R.id.im3_sel);
        ImageView im4Sel = findViewById(R.id.im4_sel);
        textPanel = findViewById(R.id.text_li);
        themeIndicator = findViewById(R.id.view);
        colorIndicator = findViewById(R.id.view1);
        textColorIndicator = findViewById(R.id.view2);
        styleIndicator = findViewById(R.id.view3);
        positionIndicator = findViewById(R.id.view4);
        // Starts on the theme tab with themeIndex 0, because the static index would otherwise
        // carry over from a previous launch of this screen.
        themeTab.setSelected(true);
        themeIndex = 0;
        viewPager = findViewById(R.id.container);
        themeButton = findViewById(R.id.lv_theme);
        colorButton = findViewById(R.id.lv_color);
        textColorButton = findViewById(R.id.lv_text_color);
        styleButton = findViewById(R.id.lv_style);
        positionButton = findViewById(R.id.lv_position);
        backImage = findViewById(R.id.iv_back);
        closePanelImage = findViewById(R.id.iv_back1);
        nextImage = findViewById(R.id.iv_next);
        fontRecycler = findViewById(R.id.listviewview);
        randomDirectionImage = findViewById(R.id.lv_direction_random_img);
        bottomLeftDirectionImage = findViewById(R.id.lv_direction_bottom_left_img);
        topRightDirectionImage = findViewById(R.id.lv_direction_top_right_img);
        bottomRightDirectionImage = findViewById(R.id.lv_direction_bottom_right_img);
        topLeftDirectionImage = findViewById(R.id.lv_direction_top_left_img);
        randomDirectionText = findViewById(R.id.lv_direction_random_txt);
        bottomLeftDirectionText = findViewById(R.id.lv_direction_bottom_left_txt);
        topRightDirectionText = findViewById(R.id.lv_direction_top_right_txt);
        bottomRightDirectionText = findViewById(R.id.lv_direction_bottom_right_txt);
        topLeftDirectionText = findViewById(R.id.lv_direction_top_left_txt);
        // One row laid out horizontally.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AppUtils.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        fontRecycler.setLayoutManager(gridLayoutManager);
        fontRecycler.setAdapter(new FontAdapter(this));
        themeBackImage = findViewById(R.id.theme_back);
        playPauseContainer = findViewById(R.id.rl_playpauseview);
        playPauseButton = findViewById(R.id.btn_playpause);
        capImageView = findViewById(R.id.iv_cap);
        capContainer = findViewById(R.id.lv_cap);
        animationContainer = findViewById(R.id.animation_lv);
        RelativeLayout rootAnimationLayout = findViewById(R.id.root_animation_lv);
        themePanel = findViewById(R.id.lv_theme1);
        randomDirectionButton = findViewById(R.id.lv_direction_random);
        topLeftDirectionButton = findViewById(R.id.lv_direction_top_left);
        topRightDirectionButton = findViewById(R.id.lv_direction_top_right);
        bottomLeftDirectionButton = findViewById(R.id.lv_direction_bottom_left);
        bottomRightDirectionButton = findViewById(R.id.lv_direction_bottom_right);
        themeAdapterPanel = findViewById(R.id.theme_adepter);
        LinearLayout bottomContainer = findViewById(R.id.lv_bottom_container);
        textDirectionPanel = findViewById(R.id.textDirection_adepter);
        GridView gridView = findViewById(R.id.theme_gridview);
        themeRecyclerView = findViewById(R.id.rvThemes);
        backgroundColorTV = findViewById(R.id.rl_textcolor1);
        textColorSelectButton = findViewById(R.id.rl_textcolor);
        textColorPanel = findViewById(R.id.colorpicktextcolor);
        backgroundColorPanel = findViewById(R.id.backroundcolor);
        ImageView im = findViewById(R.id.im);
        ImageView im1 = findViewById(R.id.im1);
        ImageView im2 = findViewById(R.id.im2);
        ImageView im3 = findViewById(R.id.im3);
        ImageView im4 = findViewById(R.id.im4);
        themeRecyclerView.setHasFixedSize(false);
        // Kept as a field so the theme thumbnails scroll horizontally in one row.
        horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        themeRecyclerView.setLayoutManager(horizontalLayoutManager);
        // SpacingDecoration always applies 8 px on every side of each thumbnail.
        themeRecyclerView.addItemDecoration(new SpacingDecoration(8));
        try {
            getIntent().getStringArrayListExtra("patharray");
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnimationUtils.loadAnimation(this, R.anim.center_zoom);
        swipeRightAnimation = AnimationUtils.loadAnimation(this, R.anim.swipe_right);
        swipeLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.swipe_left);
        AnimationUtils.loadAnimation(this, R.anim.enter_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.exit_anim_rtl);
        AnimationUtils.loadAnimation(this, R.anim.shake);
        AnimationUtils.loadAnimation(this, R.anim.anim_left);
        headInAnimation = AnimationUtils.loadAnimation(this, R.anim.head_in);
        handComeLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_come_left);
        handComeRightAnimation = AnimationUtils.loadAnimation(this, R.anim.hand_come_right);
        arrowFadeAnimation = AnimationUtils.loadAnimation(this, R.anim.arrow_fadein_out);
        bottomToOriginalAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_to_original);
        topToOriginalAnimation = AnimationUtils.loadAnimation(this, R.anim.top_to_original);
        zoomInTextAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_text);
        zoomOutTextAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_text);
        crossCome1Animation = AnimationUtils.loadAnimation(this, R.anim.cross_come1);
        crossCome2Animation = AnimationUtils.loadAnimation(this, R.anim.cross_come2);
        crossCome4Animation = AnimationUtils.loadAnimation(this, R.anim.cross_come4);
        crossCome3Animation = AnimationUtils.loadAnimation(this, R.anim.cross_come3);
        centerZoomRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.center_zoom_rotate);
        textContainer = findViewById(R.id.rlText);
        new LoadingDialogFragment().setCancelable(false);
        // First-run guide keyed "9": it highlights the theme button with a tap target that cannot
        // be dismissed by tapping outside. An EnableOptionTwoAction built with this activity is
        // handed to showFor as the listener.
        if (AppUtils.shouldShowGuide(this, "9")) {
            View themeView = findViewById(R.id.lv_theme);
            TapTarget target = TapTarget.forView(themeView, "Choose Lyrical Theme",
                    "Click here to set new lyrical theme to Create your video");
            target.targetCircleColor(R.color.white);
            target.outerCircleAlpha(0.96F);
            target.outerCircleColor(R.color.app_tranparent);
            target.titleTextSize(22);
            target.titleTextColor(R.color.blue);
            target.descriptionTextColor(R.color.blue);
            target.descriptionTextColor(R.color.brown);
            target.descriptionTextSize(18);
            Typeface typeface = Typeface.DEFAULT_BOLD;
            target.textTypeface(typeface);
            target.drawShadow(true);
            target.cancelable(false);
            target.tintTarget(false);
            target.transparentTarget(false);
            target.targetRadius(30);
            TapTargetView.showFor(this, target, new EnableOptionTwoAction(this));
        }
        try {
            getResources().getDimension(R.dimen.viewpagetwidthtemp);
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.decodeFile(AppConfig.frameDir + "/0.jpg", options);
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT).addRule(RelativeLayout.END_OF);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean capitalizeAll = LyricTextHelper.capitalizeAll;
        // The shared textLines list is replaced with an empty one before the first lyric views are
        // built for slide 0.
        LyricTextHelper.textLines = new ArrayList<>();
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular_0.otf");
        // Builds the lyric lines for slide 0 at size 18 inside textContainer. The returned array
        // may hold fewer than three views, which is why every later use checks length before
        // indexing 1 and 2.
        lyricTextViews = LyricTextHelper.createLyricViews(this, textContainer, pageIndex, 18.0F);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The initial FadePageTransformer matches what applyTheme sets for theme 0, so a first
        // start and a later theme 0 look the same.
        themePagerAdapter = new ThemePagerAdapter(fragmentManager);
        viewPager.setPageTransformer(true, new FadePageTransformer());
        viewPager.setAdapter(themePagerAdapter);
        viewPager.setCurrentItem(0);
        try {
            // MediaPlayer.create returns null when the source cannot be prepared. A null player is
            // then handled by startPlayback's null branch, and the setOnCompletionListener call
            // below throws into its own catch.
            mediaPlayer = MediaPlayer.create(this, Uri.parse(jpMagicHomeFragment.cachedUrl));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Twelve thumbnails, positions 0 to 11, the same range applyTheme handles. Each position
        // is passed to an EditTabClickListener when its item is bound.
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Integer.valueOf(R.drawable.none));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme1));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme2));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme3));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme4));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme5));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme6));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme7));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme8));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme9));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme10));
        arrayList.add(Integer.valueOf(R.drawable.ic_theme11));
        themeRecyclerView.setAdapter(new ThemeAdapter(arrayList));

        themeButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        textColorButton.setOnClickListener(this);
        styleButton.setOnClickListener(this);
        positionButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        closePanelImage.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        themeBackImage.setOnClickListener(this);
        randomDirectionButton.setOnClickListener(this);
        topLeftDirectionButton.setOnClickListener(this);
        topRightDirectionButton.setOnClickListener(this);
        bottomLeftDirectionButton.setOnClickListener(this);
        bottomRightDirectionButton.setOnClickListener(this);
        backgroundColorTV.setOnClickListener(this);
        textColorSelectButton.setOnClickListener(this);
        try {
            // Covers only the player created in onCreate. Players created later by startPlayback
            // get their own listeners, which also cancel effects.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    try {
                        // isPlaying turns false when the audio ends, and stopAnimations then
                        // releases the player.
                        isPlaying = Boolean.FALSE;
                        try {
                            stopAnimations();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playPauseButton.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taps on the preview area: a visible button is hidden only while isPlaying is true. A
        // hidden button comes back showing the pause icon. A visible button while not playing is
        // left as it is.
        playPauseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (playPauseButton.getVisibility() == View.VISIBLE) {
                        if (isPlaying) {
                            playPauseButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        playPauseButton.setImageResource(R.drawable.pause_share);
                        playPauseButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        if (LyricTextHelper.capitalizeAll) {
            capImageView.setImageResource(R.drawable.ic_capall);
        } else {
            capImageView.setImageResource(R.drawable.ic_cap);
        }
        // Toggles capitalizeAll, saves it in the "CapAll_SettingL" preferences, and swaps the icon
        // to match. It then calls refreshSlides so the lines are rebuilt from the first slide with
        // the new setting.
        capContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LyricTextHelper.capitalizeAll) {
                    LyricTextHelper.capitalizeAll = false;
                } else {
                    LyricTextHelper.capitalizeAll = true;
                }
                getSharedPreferences("CapAll_SettingL", Context.MODE_PRIVATE).edit().putBoolean("CapAll_", LyricTextHelper.capitalizeAll).apply();
                if (LyricTextHelper.capitalizeAll) {
                    capImageView.setImageResource(R.drawable.ic_capall);
                } else {
                    capImageView.setImageResource(R.drawable.ic_cap);
                }
                refreshSlides();
            }
        });
        Paint paint = FfmpegSettings.paint;
        // Inverts the shared flipped flag on every creation of this screen. With textDirection 0
        // and theme 7, animateText uses it to pick crossCome1Animation when false and
        // crossCome4Animation when true.
        LyricTextHelper.flipped = !LyricTextHelper.flipped;
        startPlayback();
    }

    /**
     * Starts the text animation for the current slide. It first cancels the rainbow animator and
     * any queued typewriter step, so at most one of those runs at a time. Case 0 branches again on
     * themeIndex, while cases 1 to 6 apply one view animation to the lines. Values outside 0 to 6
     * do nothing.
     */
    public void animateText(int animationIndex) {
        AnimationType fadeIn = AnimationType.FadeIn;
        try {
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
        try {
            if (typewriterHandler != null && typewriterTask != null) {
                try {
                    typewriterHandler.removeCallbacks(typewriterTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (animationIndex) {
            case 0: {
                int theme = themeIndex;
                // Theme 6: a RainbowSpan covers the whole first line, and the animator moves its
                // progress from 0 to 100. Re-setting the same spannable on each update makes the
                // TextView redraw with the shifted gradient. The second and third lines, when
                // present, fade in over 2.5 s.
                if (theme == 6) {
                    TextView[] views = lyricTextViews;
                    if (views != null && views[0] != null) {
                        String text = views[0].getText().toString();
                        RainbowSpan rainbowSpan = new RainbowSpan(this);
                        final SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(rainbowSpan, 0, text.length(), 0);
                        textAnimator = ObjectAnimator.ofFloat(rainbowSpan, ANIMATED_COLOR_SPAN_FLOAT_PROPERTY, new float[]{0.0f, 100.0f});
                        textAnimator.setEvaluator(new FloatEvaluator());
                        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                lyricTextViews[0].setText(spannableString);
                            }
                        });
                        textAnimator.setInterpolator(new LinearInterpolator());
                        textAnimator.setDuration(180000L);
                        // One repeat means two passes of 180 s. In practice the next slide's call
                        // to animateText cancels it after about 3.5 s.
                        textAnimator.setRepeatCount(1);
                        textAnimator.start();
                        TextView[] secondViews = lyricTextViews;
                        if (secondViews.length > 1 && secondViews[1] != null) {
                            AnimationHelper.AnimationBuilder builder = AnimationHelper.with(fadeIn);
                            builder.duration = 2500L;
                            builder.playOn(lyricTextViews[1]);
                            TextView[] thirdViews = lyricTextViews;
                            if (thirdViews.length > 2 && thirdViews[2] != null) {
                                AnimationHelper.AnimationBuilder builder2 = AnimationHelper.with(fadeIn);
                                builder2.duration = 2500L;
                                builder2.playOn(lyricTextViews[2]);
                            }
                        }
                    }
                    return;
                }
                // Theme 7: the first line enters along a diagonal. Codes 1 to 4 map to cross-come
                // animations 1, 2, 3 and 4. Code 0 uses the flipped flag instead. Any other code
                // starts nothing.
                if (theme == 7) {
                    TextView[] views = lyricTextViews;
                    if (views != null && views[0] != null) {
                        int direction = textDirection;
                        if (direction == 0) {
                            if (!LyricTextHelper.flipped) {
                                lyricTextViews[0].startAnimation(crossCome1Animation);
                                return;
                            }
                            lyricTextViews[0].startAnimation(crossCome4Animation);
                            return;
                        }
                        if (direction == 1) {
                            views[0].startAnimation(crossCome1Animation);
                            return;
                        }
                        if (direction == 2) {
                            views[0].startAnimation(crossCome2Animation);
                            return;
                        }
                        if (direction == 3) {
                            views[0].startAnimation(crossCome3Animation);
                            return;
                        }
                        if (direction == 4) {
                            views[0].startAnimation(crossCome4Animation);
                        }
                    }
                    return;
                }
                // Theme 8: every direction ends in the same centered zoom-and-rotate on the first
                // line, so textDirection makes no visible difference here.
                if (theme == 8) {
                    TextView[] views = lyricTextViews;
                    if (views != null && views[0] != null) {
                        int direction = textDirection;
                        if (direction == 0) {
                            if (!LyricTextHelper.flipped) {
                                lyricTextViews[0].startAnimation(centerZoomRotateAnimation);
                                return;
                            }
                            lyricTextViews[0].startAnimation(centerZoomRotateAnimation);
                            return;
                        }
                        if (direction == 1) {
                            views[0].startAnimation(centerZoomRotateAnimation);
                            return;
                        }
                        if (direction == 2) {
                            views[0].startAnimation(centerZoomRotateAnimation);
                            return;
                        }
                        if (direction == 3) {
                            views[0].startAnimation(centerZoomRotateAnimation);
                            return;
                        }
                        if (direction == 4) {
                            views[0].startAnimation(centerZoomRotateAnimation);
                        }
                    }
                    return;
                }
                // Theme 9: a typewriter pass over the first line. The total time is 1500 ms above
                // 40 characters, 2000 ms for 31 to 39, and 2500 ms otherwise, including exactly
                // 40. The delay per step is total / length in integer division. Example: 25
                // characters give 2500 / 25 = 100 ms, 50 give 1500 / 50 = 30 ms, 40 give 62 ms. An
                // empty line keeps 2500 ms.
                if (theme == 9) {
                    TextView[] views = lyricTextViews;
                    if (views != null && views[0] != null) {
                        typewriterIndex = 0;
                        typewriterText = views[0].getText().toString();
                        int length = typewriterText.length();
                        int totalDuration = 2500;
                        if (length > 40) {
                            totalDuration = 1500;
                        } else if (length < 40 && length > 30) {
                            totalDuration = 2000;
                        }
                        typewriterDelay = length > 0 ? totalDuration / length : totalDuration;
                        // A new Handler each time; the previous one's queued step was already
                        // removed at the top of this method.
                        typewriterHandler = new Handler();
                        typewriterHandler.post(typewriterTask);
                    }
                    return;
                }
                // Theme 10: every direction applies the same zoom-in to the first line.
                if (theme == 10) {
                    TextView[] views = lyricTextViews;
                    if (views != null && views[0] != null) {
                        int direction = textDirection;
                        if (direction == 0) {
                            if (!LyricTextHelper.flipped) {
                                lyricTextViews[0].startAnimation(zoomInTextAnimation);
                                return;
                            }
                            lyricTextViews[0].startAnimation(zoomInTextAnimation);
                            return;
                        }
                        if (direction == 1) {
                            views[0].startAnimation(zoomInTextAnimation);
                            return;
                        }
                        if (direction == 2) {
                            views[0].startAnimation(zoomInTextAnimation);
                            return;
                        }
                        if (direction == 3) {
                            views[0].startAnimation(zoomInTextAnimation);
                            return;
                        }
                        if (direction == 4) {
                            views[0].startAnimation(zoomInTextAnimation);
                        }
                    }
                    return;
                }
                // Theme 11: only the first line zooms out, and the other lines get no animation.
                if (theme == 11) {
                    TextView[] views = lyricTextViews;
                    if (views != null && views[0] != null) {
                        views[0].startAnimation(zoomOutTextAnimation);
                    }
                    return;
                }
                // Remaining themes that reach case 0, which slideRunnable sends for theme 0, fade
                // in up to three lines over 2.5 s each.
                TextView[] views = lyricTextViews;
                if (views != null && views[0] != null) {
                    AnimationHelper.AnimationBuilder builder = AnimationHelper.with(fadeIn);
                    builder.duration = 2500L;
                    builder.playOn(lyricTextViews[0]);
                    TextView[] secondViews = lyricTextViews;
                    if (secondViews.length > 1 && secondViews[1] != null) {
                        AnimationHelper.AnimationBuilder builder2 = AnimationHelper.with(fadeIn);
                        builder2.duration = 2500L;
                        builder2.playOn(lyricTextViews[1]);
                        TextView[] thirdViews = lyricTextViews;
                        if (thirdViews.length > 2 && thirdViews[2] != null) {
                            AnimationHelper.AnimationBuilder builder3 = AnimationHelper.with(fadeIn);
                            builder3.duration = 2500L;
                            builder3.playOn(lyricTextViews[2]);
                        }
                    }
                }
                return;
            }
            // Head-in on the first line and a left hand-come on the second. The second block
            // starts the same animations again and also adds head-in on the third line, so the
            // lines show the restarted animations.
            case 1: {
                TextView[] views = lyricTextViews;
                if (views != null && views[0] != null) {
                    views[0].startAnimation(headInAnimation);
                    TextView[] secondViews = lyricTextViews;
                    if (secondViews.length > 1 && secondViews[1] != null) {
                        secondViews[1].startAnimation(handComeLeftAnimation);
                    }
                }
                TextView[] againViews = lyricTextViews;
                if (againViews != null && againViews[0] != null) {
                    againViews[0].startAnimation(headInAnimation);
                    TextView[] secondViews = lyricTextViews;
                    if (secondViews.length > 1 && secondViews[1] != null) {
                        secondViews[1].startAnimation(handComeLeftAnimation);
                        TextView[] thirdViews = lyricTextViews;
                        if (thirdViews.length > 2 && thirdViews[2] != null) {
                            thirdViews[2].startAnimation(headInAnimation);
                        }
                    }
                }
                return;
            }
            // Mirror of case 1 with the second line coming from the right. slideRunnable uses it
            // for directions 2 and 4, and for 0 when flipDirection is false.
            case 2: {
                TextView[] views = lyricTextViews;
                if (views != null && views[0] != null) {
                    views[0].startAnimation(headInAnimation);
                    TextView[] secondViews = lyricTextViews;
                    if (secondViews.length > 1 && secondViews[1] != null) {
                        secondViews[1].startAnimation(handComeRightAnimation);
                        TextView[] thirdViews = lyricTextViews;
                        if (thirdViews.length > 2 && thirdViews[2] != null) {
                            thirdViews[2].startAnimation(headInAnimation);
                        }
                    }
                }
                return;
            }
            // All present lines share one fading arrow animation instance.
            case 3: {
                TextView[] views = lyricTextViews;
                if (views != null && views[0] != null) {
                    views[0].startAnimation(arrowFadeAnimation);
                    TextView[] secondViews = lyricTextViews;
                    if (secondViews.length > 1 && secondViews[1] != null) {
                        secondViews[1].startAnimation(arrowFadeAnimation);
                        TextView[] thirdViews = lyricTextViews;
                        if (thirdViews.length > 2 && thirdViews[2] != null) {
                            thirdViews[2].startAnimation(arrowFadeAnimation);
                        }
                    }
                }
                return;
            }
            // The direction alternates per slide. swipeToggle starts TRUE, so slide 0 swipes
            // right, slide 1 left, slide 2 right, and so on. The toggle flips before the lines are
            // checked, so it advances even when there are no line views.
            case 4: {
                if (swipeToggle) {
                    swipeToggle = Boolean.FALSE;
                    TextView[] views = lyricTextViews;
                    if (views != null && views[0] != null) {
                        views[0].startAnimation(swipeRightAnimation);
                        TextView[] secondViews = lyricTextViews;
                        if (secondViews.length > 1 && secondViews[1] != null) {
                            secondViews[1].startAnimation(swipeRightAnimation);
                            TextView[] thirdViews = lyricTextViews;
                            if (thirdViews.length > 2 && thirdViews[2] != null) {
                                thirdViews[2].startAnimation(swipeRightAnimation);
                            }
                        }
                    }
                    return;
                }
                swipeToggle = Boolean.TRUE;
                TextView[] views = lyricTextViews;
                if (views != null && views[0] != null) {
                    views[0].startAnimation(swipeLeftAnimation);
                    TextView[] secondViews = lyricTextViews;
                    if (secondViews.length > 1 && secondViews[1] != null) {
                        secondViews[1].startAnimation(swipeLeftAnimation);
                        TextView[] thirdViews = lyricTextViews;
                        if (thirdViews.length > 2 && thirdViews[2] != null) {
                            thirdViews[2].startAnimation(swipeLeftAnimation);
                        }
                    }
                }
                return;
            }
            // Rubber-band effect, 700 ms per line, for up to three lines.
            case 5: {
                TextView[] views = lyricTextViews;
                if (views != null && views[0] != null) {
                    AnimationType rubberBand = AnimationType.RubberBand;
                    AnimationHelper.AnimationBuilder builder = AnimationHelper.with(rubberBand);
                    builder.duration = 700L;
                    builder.playOn(lyricTextViews[0]);
                    TextView[] secondViews = lyricTextViews;
                    if (secondViews.length > 1 && secondViews[1] != null) {
                        AnimationHelper.AnimationBuilder builder2 = AnimationHelper.with(rubberBand);
                        builder2.duration = 700L;
                        builder2.playOn(lyricTextViews[1]);
                        TextView[] thirdViews = lyricTextViews;
                        if (thirdViews.length > 2 && thirdViews[2] != null) {
                            AnimationHelper.AnimationBuilder builder3 = AnimationHelper.with(rubberBand);
                            builder3.duration = 700L;
                            builder3.playOn(lyricTextViews[2]);
                        }
                    }
                }
                return;
            }
            // Same 2.5 s fade as the default branch of case 0, used for theme 5.
            case 6: {
                TextView[] views = lyricTextViews;
                if (views != null && views[0] != null) {
                    AnimationHelper.AnimationBuilder builder = AnimationHelper.with(fadeIn);
                    builder.duration = 2500L;
                    builder.playOn(lyricTextViews[0]);
                    TextView[] secondViews = lyricTextViews;
                    if (secondViews.length > 1 && secondViews[1] != null) {
                        AnimationHelper.AnimationBuilder builder2 = AnimationHelper.with(fadeIn);
                        builder2.duration = 2500L;
                        builder2.playOn(lyricTextViews[1]);
                        TextView[] thirdViews = lyricTextViews;
                        if (thirdViews.length > 2 && thirdViews[2] != null) {
                            AnimationHelper.AnimationBuilder builder3 = AnimationHelper.with(fadeIn);
                            builder3.duration = 2500L;
                            builder3.playOn(lyricTextViews[2]);
                        }
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Initializes the shared state the runnables read. The Handlers are created here, on the
     * thread that builds the activity, so posted ticks run on that thread's looper.
     * slideshowRunning starts TRUE, so the first startPlayback from onCreate proceeds without
     * another restart step.
     */
    public jpMagicVideoEditActivity() {
        Boolean enabled = Boolean.TRUE;
        slideshowRunning = enabled;
        typewriterIndex = 0;
        swipeToggle = enabled;
        activeEffects = new ArrayList<>();
        bitmapList = new ArrayList<>();
        // Passed to the effect task for themes 6, 9 and 11.
        colorPalette = new int[]{Color.YELLOW, Color.GREEN, Color.WHITE, Color.RED};
        handler = new Handler();
        isPlaying = enabled;
        pageIndex = 0;
        new ArrayList<>();
        lastPosition = 0;
        // shows the next slide with its lyric line every 3.5 seconds
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Animations from the previous slide are cleared before the gate check, so
                    // even a stopping tick leaves the lines still.
                    TextView[] views = lyricTextViews;
                    if (views != null && views[0] != null) {
                        views[0].clearAnimation();
                        TextView[] secondViews = lyricTextViews;
                        if (secondViews.length > 1 && secondViews[1] != null) {
                            secondViews[1].clearAnimation();
                            TextView[] thirdViews = lyricTextViews;
                            if (thirdViews.length > 2 && thirdViews[2] != null) {
                                thirdViews[2].clearAnimation();
                            }
                        }
                    }
                    if (!slideshowRunning) {
                        swipeToggle = Boolean.TRUE;
                        return;
                    }
                    int position = pageIndex++;
                    viewPager.setCurrentItem(position, true);
                    String lyrics = jpMagicMyApplication.lyricsText;
                    // The container is emptied first, so the new lines do not stack under the old
                    // ones.
                    if (textContainer.getChildCount() > 0) {
                        textContainer.removeAllViews();
                        textContainer.removeAllViewsInLayout();
                    }
                    TextView[] oldViews = lyricTextViews;
                    if (oldViews != null && oldViews[0] != null) {
                        oldViews[0].setVisibility(View.GONE);
                        TextView[] secondViews = lyricTextViews;
                        if (secondViews.length > 1 && secondViews[1] != null) {
                            secondViews[1].setVisibility(View.GONE);
                            TextView[] thirdViews = lyricTextViews;
                            if (thirdViews.length > 2 && thirdViews[2] != null) {
                                thirdViews[2].setVisibility(View.GONE);
                            }
                        }
                    }
                    lyricTextViews = new TextView[2];
                    // The lines for the slide just shown are rebuilt each tick. Older views are
                    // hidden before removal and the new ones are made visible explicitly.
                    lyricTextViews = LyricTextHelper.createLyricViews(jpMagicVideoEditActivity.this, textContainer, pageIndex - 1, 18.0F);
                    TextView[] newViews = lyricTextViews;
                    if (newViews != null && newViews[0] != null) {
                        newViews[0].setVisibility(View.VISIBLE);
                        TextView[] secondViews = lyricTextViews;
                        if (secondViews != null && secondViews.length > 1 && secondViews[1] != null) {
                            secondViews[1].setVisibility(View.VISIBLE);
                            TextView[] thirdViews = lyricTextViews;
                            if (thirdViews.length > 2 && thirdViews[2] != null) {
                                thirdViews[2].setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Maps theme to animateText case. Themes 0 and 6 to 10 use case 0 for every
                    // direction 0 to 4. Theme 1 uses case 1 for directions 1 and 3, case 2 for 2
                    // and 4, and for 0 follows flipDirection. Themes 2, 3, 4 and 5 use cases 3, 4,
                    // 5 and 6, and theme 11 uses case 0. Theme 1 with a direction outside 0 to 4
                    // animates nothing.
                    int theme = themeIndex;
                    if (theme == 0 || theme == 6 || theme == 7 || theme == 8 || theme == 9 || theme == 10) {
                        int direction = textDirection;
                        if (direction == 0) {
                            if (flipDirection.booleanValue()) {
                                animateText(0);
                            } else {
                                animateText(0);
                            }
                        } else if (direction == 1) {
                            animateText(0);
                        } else if (direction == 2) {
                            animateText(0);
                        } else if (direction == 3) {
                            animateText(0);
                        } else if (direction == 4) {
                            animateText(0);
                        }
                    } else if (theme == 1) {
                        int direction = textDirection;
                        if (direction == 0) {
                            if (flipDirection) {
                                animateText(1);
                            } else {
                                animateText(2);
                            }
                        } else if (direction == 1) {
                            animateText(1);
                        } else if (direction == 2) {
                            animateText(2);
                        } else if (direction == 3) {
                            animateText(1);
                        } else if (direction == 4) {
                            animateText(2);
                        }
                    } else if (theme == 2) {
                        animateText(3);
                    } else if (theme == 3) {
                        animateText(4);
                    } else if (theme == 4) {
                        animateText(5);
                    } else if (theme == 5) {
                        animateText(6);
                    } else if (theme == 11) {
                        animateText(0);
                    }
                    // themePagerAdapter.getCount() returns 8, so the chain ends right after the eighth
                    // slide (index 7), with pageIndex back at 0 and slideshowRunning false. The
                    // first slide runs 100 ms after startPlayback and the rest follow every 3500
                    // ms, so the last one appears at 100 + 7 × 3500 = 24 600 ms. Audio is not
                    // stopped here and plays on.
                    if (pageIndex == themePagerAdapter.getCount()) {
                        pageIndex = 0;
                        slideshowRunning = Boolean.FALSE;
                        return;
                    }
                    // Reschedules on the current handler, so stopAnimations, which removes
                    // callbacks and swaps the handler, ends the chain.
                    handler.postDelayed(this, 3500L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // colors the lyric line letter by letter
        typewriterTask = new Runnable() {
            @Override
            public void run() {
                if (typewriterIndex <= typewriterText.length()) {
                    final SpannableString spannableString = new SpannableString(typewriterText);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, typewriterIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // The handler posts on the main looper, so runOnUiThread runs this at once. It
                    // still keeps the setText on the UI thread if the task is ever posted
                    // elsewhere.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lyricTextViews[0].setText(spannableString);
                        }
                    });
                    typewriterIndex++;
                    if (typewriterHandler != null) {
                        typewriterHandler.postDelayed(this, typewriterDelay);
                    } else {
                        typewriterIndex = 0;
                    }
                } else {
                    typewriterIndex = 0;
                    if (typewriterHandler != null) {
                        typewriterHandler.removeCallbacks(this);
                    }
                }
            }
        };
        // Non-null defaults let animateText's removeCallbacks and an early typewriter run work
        // before theme 9 has set real values.
        typewriterHandler = new Handler();
        typewriterText = "";
        typewriterDelay = 0;
        typefaces = new ArrayList<>();
    }

    /**
     * Restarts from slide 0: it resets pageIndex and swipeToggle and posts the first tick after
     * 100 ms. It does not raise slideshowRunning itself, so callers must have it TRUE or the first
     * tick stops the chain. The audio then plays from the start. For themes 6, 9 and 11 a new
     * effect task is added, and for any other theme existing effects are cancelled.
     */
    public void startPlayback() {
        try {
            pageIndex = 0;
            swipeToggle = Boolean.TRUE;
            handler.postDelayed(slideRunnable, 100L);
            playPauseButton.setVisibility(View.INVISIBLE);
            try {
                // An existing player is rewound and started. A player already released by
                // stopAnimations, onPause or onStop makes this throw, which leads to the catch
                // below.
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                    int theme = themeIndex;
                    if (theme == 6 || theme == 9 || theme == 11) {
                        try {
                            // The shared FfmpegSettings.running flag is set to false just before
                            // each new effect task is started.
                            FfmpegSettings.running = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activeEffects.add(FfmpegTaskBuilder.with(animationContainer, colorPalette).start());
                    } else {
                        try {
                            if (activeEffects.size() != 0) {
                                try {
                                    for (FfmpegTask effect : activeEffects) {
                                        effect.cancel();
                                    }
                                    activeEffects.clear();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Reached when onCreate could not create a player. It tries again, applies the
                    // same effect rule, and adds a completion listener that also cancels effects.
                    // If create returns null again, start throws into the catch.
                    try {
                        mediaPlayer = MediaPlayer.create(this, Uri.parse(jpMagicHomeFragment.cachedUrl));
                        mediaPlayer.start();
                        int theme = themeIndex;
                        if (theme != 6 && theme != 9 && theme != 11) {
                            try {
                                if (activeEffects.size() != 0) {
                                    try {
                                        for (FfmpegTask effect : activeEffects) {
                                            effect.cancel();
                                        }
                                        activeEffects.clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                FfmpegSettings.running = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            activeEffects.add(FfmpegTaskBuilder.with(animationContainer, colorPalette).start());
                        }
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                try {
                                    isPlaying = Boolean.FALSE;
                                    try {
                                        stopAnimations();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    playPauseButton.setVisibility(View.VISIBLE);
                                    try {
                                        if (activeEffects.size() != 0) {
                                            try {
                                                for (FfmpegTask effect : activeEffects) {
                                                    effect.cancel();
                                                }
                                                activeEffects.clear();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IllegalStateException e) {
                // the player was already released, so a new one is created
                e.printStackTrace();
                try {
                    mediaPlayer = MediaPlayer.create(this, Uri.parse(jpMagicHomeFragment.cachedUrl));
                    mediaPlayer.start();
                    int theme = themeIndex;
                    if (theme != 6 && theme != 9 && theme != 11) {
                        try {
                            if (activeEffects.size() != 0) {
                                try {
                                    for (FfmpegTask effect : activeEffects) {
                                        effect.cancel();
                                    }
                                    activeEffects.clear();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        try {
                            FfmpegSettings.running = false;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        activeEffects.add(FfmpegTaskBuilder.with(animationContainer, colorPalette).start());
                    }
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            try {
                                isPlaying = Boolean.FALSE;
                                try {
                                    stopAnimations();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                playPauseButton.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (activeEffects.size() != 0) {
                                    try {
                                        for (FfmpegTask effect : activeEffects) {
                                            effect.cancel();
                                        }
                                        activeEffects.clear();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            mediaPlayer.release();
            isPlaying = Boolean.FALSE;
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            playPauseButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            AdManager.scheduleInterstitialRetry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            mediaPlayer.release();
            isPlaying = Boolean.FALSE;
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            playPauseButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies theme 0 to 11: it stops playback, sets the theme's colors and index, closes the
     * gate, and picks a page transformer. It then re-sets the adapter, raises the gate and calls
     * startPlayback. Theme 6 keeps both previous colors, and themes 7, 9 and 11 keep the previous
     * backgroundColor. Any other value only hides the play button and changes nothing else.
     */
    public void applyTheme(int theme) {
        ViewPager pager;
        ViewPager.PageTransformer transformer;
        if (theme == 0) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = Color.WHITE;
            // Resets to the same half-transparent black default as the static field.
            backgroundColor = Integer.MIN_VALUE;
            themeIndex = 0;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new FadePageTransformer();
        } else if (theme == 1) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme1text);
            backgroundColor = getResources().getColor(R.color.theme1back);
            themeIndex = 1;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new ZoomOutTranformer();
        } else if (theme == 2) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme2text);
            backgroundColor = getResources().getColor(R.color.theme2back);
            themeIndex = 2;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new ScalePageTransformer();
        } else if (theme == 3) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme3text);
            backgroundColor = getResources().getColor(R.color.theme3back);
            themeIndex = 3;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new StackTransformer();
        } else if (theme == 4) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme4text);
            backgroundColor = getResources().getColor(R.color.theme4back);
            themeIndex = 4;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new FlipHorizontalTransformer();
        } else if (theme == 5) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme5text);
            backgroundColor = getResources().getColor(R.color.theme5back);
            themeIndex = 5;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new DepthPageTransformer();
        } else if (theme == 6) {
            Paint paint = FfmpegSettings.paint;
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            themeIndex = 6;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new FadePageTransformer();
        } else if (theme == 7) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme7text);
            themeIndex = 7;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new FadePageTransformer();
        } else if (theme == 8) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme8text);
            backgroundColor = getResources().getColor(R.color.theme8back);
            themeIndex = 8;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new FadePageTransformer();
        } else if (theme == 9) {
            Paint paint = FfmpegSettings.paint;
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme9text);
            themeIndex = 9;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new FadePageTransformer();
        } else if (theme == 10) {
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme10text);
            backgroundColor = getResources().getColor(R.color.theme10back);
            themeIndex = 10;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new FadePageTransformer();
        } else {
            if (theme != 11) {
                playPauseButton.setVisibility(View.INVISIBLE);
                return;
            }
            Paint paint = FfmpegSettings.paint;
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            textColor = getResources().getColor(R.color.theme11text);
            themeIndex = 11;
            // Overrides the resource color just read, so theme 11 always ends with opaque black text.
            textColor = Color.BLACK;
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            pager = viewPager;
            transformer = new FadePageTransformer();
        }
        // The true flag makes the pager draw pages in reverse order, as the stacking transformers
        // expect.
        pager.setPageTransformer(true, transformer);
        // Setting the adapter again on ViewPager drops the current pages and returns to position
        // 0, matching pageIndex 0 in startPlayback.
        viewPager.setAdapter(themePagerAdapter);
        slideshowRunning = Boolean.TRUE;
        startPlayback();
        // startPlayback already hides the button; hiding it again after the restart keeps it
        // hidden even if startPlayback failed partway.
        playPauseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Restarts the slideshow from slide 0 with the current settings. The gate is raised before
     * stopAnimations, and stopAnimations drops every queued tick, so only the tick posted by
     * startPlayback survives.
     */
    public void refreshSlides() {
        try {
            slideshowRunning = Boolean.FALSE;
            bitmapList.clear();
            bitmapList = new ArrayList<>();
            viewPager.setAdapter(themePagerAdapter);
            slideshowRunning = Boolean.TRUE;
            try {
                stopAnimations();
            } catch (Exception e) {
                e.printStackTrace();
            }
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops everything that plays. It drops queued ticks and swaps in a new handler, releases the
     * player, clears the line animations, cancels and forgets effects, cancels the rainbow
     * animator, and removes queued typewriter steps. If mediaPlayer is null, release throws and
     * the outer catch skips every later step.
     */
    public void stopAnimations() {
        try {
            handler.removeCallbacks(slideRunnable);
            // Passing null removes every callback and message queued on this handler, not only
            // slideRunnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            handler = new Handler();
            mediaPlayer.release();
            try {
                TextView[] views = lyricTextViews;
                if (views != null && views[0] != null) {
                    try {
                        views[0].clearAnimation();
                        TextView[] secondViews = lyricTextViews;
                        if (secondViews.length > 1 && secondViews[1] != null) {
                            secondViews[1].clearAnimation();
                            TextView[] thirdViews = lyricTextViews;
                            if (thirdViews.length > 2 && thirdViews[2] != null) {
                                thirdViews[2].clearAnimation();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (activeEffects.size() != 0) {
                    try {
                        for (FfmpegTask effect : activeEffects) {
                            effect.cancel();
                        }
                        activeEffects.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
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
            try {
                if (typewriterHandler != null && typewriterTask != null) {
                    try {
                        typewriterHandler.removeCallbacks(typewriterTask);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists one sample per loaded typeface. selectedPosition picks the highlighted item, and each
     * item's clicks go to a VideoEditClickListener built with this adapter and the item's
     * position.
     */
    public class FontAdapter extends RecyclerView.Adapter {
        public int selectedPosition;
        public Context context;
        public jpMagicVideoEditActivity activity = jpMagicVideoEditActivity.this;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FontViewHolder fontHolder = (FontViewHolder) holder;
            fontHolder.fontText.setTypeface(typefaces.get(position));
            // The selected item gets the bg_font1 background with white text; every other item
            // gets bg_font with black text.
            if (selectedPosition == position) {
                fontHolder.fontText.setBackgroundResource(R.drawable.bg_font1);
                fontHolder.fontText.setTextColor(getApplicationContext().getColor(R.color.white));
            } else {
                fontHolder.fontText.setBackgroundResource(R.drawable.bg_font);
                fontHolder.fontText.setTextColor(getApplicationContext().getColor(R.color.black));
            }
            fontHolder.fontText.setOnClickListener(new VideoEditClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            // Inflates with the context given to the constructor, which onCreate passes as this
            // activity.
            View view = LayoutInflater.from(context).inflate(R.layout.hpmagic_dialog_font_adepter, group, false);
            return new FontViewHolder(view);
        }

        public FontAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return typefaces.size();
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontText;

            public FontViewHolder(View view) {
                super(view);
                fontText = view.findViewById(R.id.font);
            }
        }
    }

    /**
     * Gives every RecyclerView item the same 8 px offset on all four sides, whatever its position
     * or the value passed to the constructor.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            outRect.set(0, 0, 0, 0);
            outRect.set(8, 8, 8, 8);
        }

        public SpacingDecoration(int spacing) {
        }
    }

    /**
     * Shows theme thumbnails from the given drawable ids. Each item's click goes to an
     * EditTabClickListener built with this adapter and the item's position.
     */
    public class ThemeAdapter extends RecyclerView.Adapter {
        public ArrayList<Integer> themeImages;
        public jpMagicVideoEditActivity activity = jpMagicVideoEditActivity.this;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
            themeHolder.themeImage.setImageResource(themeImages.get(position).intValue());
            themeHolder.itemView.setOnClickListener(new EditTabClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            return new ThemeViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.hpmagic_adepter_themes1, group, false));
        }

        public ThemeAdapter(ArrayList<Integer> themeImages) {
            this.themeImages = themeImages;
        }

        @Override
        public int getItemCount() {
            return themeImages.size();
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public ImageView themeImage;

            public ThemeViewHolder(View view) {
                super(view);
                themeImage = view.findViewById(R.id.imageview);
            }
        }
    }

    /**
     * Wraps a page transformer class as a name. toString returns the simple class name, for
     * example "CubeInTransformer".
     */
    public static final class ThemeItem {
        public final String name;

        public ThemeItem(Class<? extends ViewPager.PageTransformer> transformerClass) {
            name = transformerClass.getSimpleName();
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * One per pager page. Shows the picture named by its 1-based EXTRA_POSITION from
     * AppConfig.frameDir.
     */
    public static class SlideFragment extends Fragment {
        public BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * Eight names, matching the eight pages of ThemePagerAdapter. Page p shows imageNames[p],
         * for example page 0 shows "0.jpg".
         */
        public String[] imageNames = {"0.jpg", "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg", "7.jpg"};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
            // EXTRA_POSITION is 1-based, so position 3 selects imageNames[2], which is "2.jpg". A
            // value of 0 or above 8 throws, and the inner catch leaves the image empty.
            int position = getArguments().getInt("EXTRA_POSITION");
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.hpmagic_adepter_viewpager, group, false);
            try {
                ImageView imageView = layout.findViewById(R.id.imageview);
                System.gc();
                try {
                    String imageDir = AppConfig.frameDir;
                    String imageName = imageNames[position - 1];
                    // The file is decoded to a Bitmap first, with default options, and that Bitmap
                    // is handed to Glide for display.
                    Glide.with(getContext()).load(BitmapFactory.decodeFile(imageDir + "/" + imageName, options)).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return layout;
        }
    }

    /**
     * Fixed at eight pages, which is also the count slideRunnable compares pageIndex against to
     * end a run. As a FragmentStatePagerAdapter it builds a fresh SlideFragment for each position
     * it needs.
     */
    public final class ThemePagerAdapter extends FragmentStatePagerAdapter {
        public ThemePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return 8;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Stores the 1-based position. For example, page 0 becomes 1, and SlideFragment maps
            // that back to "0.jpg".
            bundle.putInt("EXTRA_POSITION", position + 1);
            Fragment fragment = new SlideFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Paints text with a moving rainbow. A mirrored vertical gradient of the R.array.rainbow
     * colors is rotated to run horizontally and shifted by progress. The animator only changes
     * progress, and the new offset is applied on the next draw.
     */
    public static class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        public Matrix matrix = new Matrix();
        public Shader shader = null;
        public float progress = 0.0F;
        public final int[] colors;

        public RainbowSpan(Context context) {
            colors = context.getResources().getIntArray(R.array.rainbow);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setStyle(Paint.Style.FILL);
            float textSize = paint.getTextSize();
            int[] rainbowColors = colors;
            // The gradient spans one text height per color. For example, text size 40 px with 6
            // colors gives 240 px.
            float gradientHeight = textSize * rainbowColors.length;
            if (shader == null) {
                // Created once, on the first draw, so its length is fixed from the text size at
                // that time. MIRROR repeats the colors forward then backward beyond that length,
                // so the shift never runs out.
                shader = new LinearGradient(0.0F, 0.0F, 0.0F, gradientHeight, rainbowColors, null, Shader.TileMode.MIRROR);
            }
            matrix.reset();
            // Rotating 90 degrees turns the vertical gradient horizontal. The translation then
            // moves it by gradientHeight × progress: with 240 px, progress 0.5 shifts 120 px and
            // progress 1 shifts one full gradient length.
            matrix.setRotate(90.0F);
            matrix.postTranslate(gradientHeight * progress, 0.0F);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
    }
}

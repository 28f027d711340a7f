/*
 * Runs a photo editing screen. It decodes the image named by the "FilePath" intent extra, shows it
 * in a canvas with tint views and a sticker layer, and lets the user switch among filter, blur,
 * text and emoji panels before saving the composed layout as a JPEG. onCreate must run first,
 * because it creates the four panel fragments and the views that every other method dereferences.
 * Tab taps go through onClick, which picks a flipper child, calls the matching show method and
 * recolours the labels with highlightTab. Each show method calls dismissEditor, hideStickers or
 * showSelf on the other panels according to their state flags, then reveals its own fragment if
 * its flag is not yet set. Saving locks the sticker view, draws rootLayout into a bitmap, reports
 * the outcome through static fields of jpMagicSwapAndEditActivity and finishes the activity.
 */
package zalvotec.hpmagiclyricalvideo.hpmagicActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;
import app.ads.BannerAds;
import app.editor.fragments.AddTextFragment;
import app.editor.fragments.BlurFragment;
import app.editor.fragments.FilterFragment;
import app.editor.fragments.StickerFragment;
import app.language.EditorClickListener;
import app.language.HideEditorClickListener;
import app.language.ResetStickerClickListener;
import app.language.StickerListener;

import app.sticker.core.model.AddStickerRunnable;
import app.sticker.core.model.DeleteIconEvent;
import app.sticker.core.model.FlipHorizontallyEvent;
import app.sticker.core.model.StickerIcon;
import app.sticker.core.model.TextSticker;
import app.sticker.core.model.ZoomIconEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import zalvotec.xiaopo.flying.hpmagicsticker.jpMagicStickerView;

import media.image.scale.util.AppConfig;

import brarimex.lipsync.wombo.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Photo editor screen that shows the loaded image under a sticker layer, with filter, blur, text
 * and emoji panel fragments shown one at a time. editorFlipper, stickerView, bottomBar and
 * currentTextSticker are static, so they refer to the most recently created instance.
 */
public class jpMagicPhotoEditorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onClick shows child 1 for filter, 3 for emoji and 5 for blur, and addTextSticker also moves
     * it to child 5. onBackPressed reads its visibility to choose between hiding the panel and
     * finishing.
     */
    public static ViewFlipper editorFlipper;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Holds the sticker made by the latest addTextSticker call; nothing in this class clears it.
     */
    public static TextSticker currentTextSticker;
    public RelativeLayout filterButton, addTextButton;
    public View blurTab, filterTab, stickerTab, textTab;
    public TextView blurLabel, emojiLabel, filterLabel, addTextLabel;
    /**
     * Path from the "FilePath" extra. applyBlurBackground decodes it again on every call instead
     * of reusing a bitmap.
     */
    public String filePath;

    public static jpMagicStickerView stickerView;
    public FrameLayout mirrorFrame;
    /**
     * tintImage and overlayImage are built by createTintView only when the first decode succeeds,
     * so they stay null when it fails.
     */
    public ImageView backgroundBlur, mainImage, tintImage, overlayImage;
    public RelativeLayout rootLayout, mainContainer, canvasLayout;
    public ImageView backButton, saveButton;
    public View[] tabViews;
    public StickerFragment emojiFragment;
    public BlurFragment blurFragment;
    public AddTextFragment textFragment;
    public FilterFragment filterFragment;
    public static LinearLayout bottomBar;
    /**
     * Starts as the bitmap decoded in onCreate, and each applyBlurBackground call replaces it with
     * a newly blurred decode.
     */
    public Bitmap currentBitmap;
    /** The unblurred background that the blur panel restores at amount 0. */
    public Bitmap sourceBitmap;

    /**
     * Closes the text editor if it is open, calls showSelf on the filter and blur fragments whose
     * changed flag is set, then shows the stickers unless they are already visible. Each fragment
     * is looked up again by its tag before use. The flag checks sit outside the try blocks, so a
     * null fragment field throws from here rather than being caught.
     */
    public void showEmojiPanel() {
        if (textFragment.isEditing) {
            try {
                textFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textFragment.dismissEditor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (filterFragment.changed) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.showSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (blurFragment.changed) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.showSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!emojiFragment.stickersVisible) {
            try {
                emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.showStickers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Hides visible stickers and calls showSelf on a changed filter or blur fragment. Then, unless
     * the editor is already open, it marks isEditing and shows the text fragment with an open
     * transition.
     */
    public void showTextPanel() {
        if (emojiFragment.stickersVisible) {
            try {
                emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.hideStickers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (filterFragment.changed) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.showSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (blurFragment.changed) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.showSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!textFragment.isEditing) {
            try {
                textFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textFragment.isEditing = true;
                // The transaction goes through the fragment manager of the activity held in the
                // fragment's context field; if that is not a FragmentActivity, the cast throws and
                // the catch below prints it.
                FragmentTransaction ft = ((FragmentActivity) textFragment.context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.show(textFragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws rootLayout into an ARGB bitmap that is canvasLayout's width by rootLayout's height,
     * then writes it as a quality-100 JPEG. imageSaved is set even when writing fails. After a
     * failed write, savedImagePath becomes null. A failure before the write sets savedImagePath
     * to null and imageSaved to false.
     */
    public void saveImage() {
        try {
            Bitmap bitmap;
            File filecompressed;
            File dir = new File(Environment.getExternalStorageDirectory(), "com.lyricalvideo" + "/");
            if (!dir.exists())
                dir.mkdirs();
            // If the folder is missing because mkdirs failed, listFiles yields null and the length
            // read below throws into the inner catch, so the save is reported as failed.
            File[] all_files_name = dir.listFiles();
            try {
                // Drawing rootLayout renders its visible children, including the sticker view that
                // onClick locked beforehand. A zero width or height makes createBitmap throw, and
                // the inner catch turns that into a failed save.
                bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), rootLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                rootLayout.draw(c);
                // The file name is the number of entries already in the folder, so with three
                // files present the next save is "3.jpeg", or the next free number if that name is
                // taken. If listFiles returns null, the exception lands in the inner catch and
                // nothing is written.
                int fileNumber = all_files_name.length;
                filecompressed = new File(dir.getAbsoluteFile() + "/" + fileNumber + ".jpeg");
                while (filecompressed.exists()) {
                    fileNumber++;
                    filecompressed = new File(dir.getAbsoluteFile() + "/" + fileNumber + ".jpeg");
                }
                String destinationString = filecompressed.getAbsolutePath();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(new File(destinationString));
                    // Quality 100 is the highest JPEG setting, and compress writes straight to the
                    // open stream.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    destinationString = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    destinationString = null;
                }
                // Results are published only through static fields of jpMagicSwapAndEditActivity;
                // nothing is returned to a caller.
                jpMagicSwapAndEditActivity.savedImagePath = destinationString;
                jpMagicSwapAndEditActivity.imageSaved = true;
            } catch (Exception e) {
                e.printStackTrace();
                jpMagicSwapAndEditActivity.savedImagePath = null;
                jpMagicSwapAndEditActivity.imageSaved = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            jpMagicSwapAndEditActivity.savedImagePath = null;
            jpMagicSwapAndEditActivity.imageSaved = false;
        }
        // Leaves the editor by finishing the activity.
        finish();
    }

    /**
     * Shows resId as a faint tint over the image. android.R.color.transparent hides the tint view
     * instead, and any other id is loaded by Glide at 20% opacity. If onCreate could not decode
     * the photo, tintImage is null and the resulting exception is caught and printed.
     */
    public void setOverlayImage(int resId) {
        try {
            if (resId == android.R.color.transparent) {
                try {
                    tintImage.setVisibility(View.GONE);
                    return;
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }
            } else {
                try {
                    tintImage.setVisibility(View.VISIBLE);
                    Glide.with((Activity) this).load(resId).into(tintImage);
                    tintImage.setAlpha(0.2f);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Handles the blur, emoji, filter, save and back taps; the add-text button and the canvas use
     * their own listeners set in onCreate. Each panel tab shows only its own indicator view, opens
     * the flipper on that panel's child, runs the panel method and recolours the labels.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_blur: {
                try {
                    blurTab.setVisibility(View.VISIBLE);
                    filterTab.setVisibility(View.GONE);
                    stickerTab.setVisibility(View.GONE);
                    textTab.setVisibility(View.GONE);
                    editorFlipper.setVisibility(View.VISIBLE);
                    // Only the first call builds the tab array; later calls return at once.
                    initTabViews();
                    editorFlipper.setDisplayedChild(5);
                    showBlurPanel();
                    highlightTab(2);
                    // The filter label is made visible by every tab branch, whichever tab was
                    // tapped.
                    filterLabel.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            }
            case R.id.iv_emoji: {
                try {
                    editorFlipper.setVisibility(View.VISIBLE);
                    blurTab.setVisibility(View.GONE);
                    filterTab.setVisibility(View.GONE);
                    stickerTab.setVisibility(View.VISIBLE);
                    textTab.setVisibility(View.GONE);
                    initTabViews();
                    editorFlipper.setDisplayedChild(3);
                    showEmojiPanel();
                    highlightTab(3);
                    filterLabel.setVisibility(View.VISIBLE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            case R.id.iv_filter: {
                try {
                    blurTab.setVisibility(View.GONE);
                    filterTab.setVisibility(View.VISIBLE);
                    stickerTab.setVisibility(View.GONE);
                    textTab.setVisibility(View.GONE);
                    filterLabel.setVisibility(View.VISIBLE);
                    editorFlipper.setVisibility(View.VISIBLE);
                    initTabViews();
                    editorFlipper.setDisplayedChild(1);
                    showFilterPanel();
                    highlightTab(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            }
            case R.id.iv_save:
                // The bottom bar is hidden and the sticker view locked before saveImage draws the
                // layout. saveImage finishes the activity, so neither change is undone.
                bottomBar.setVisibility(View.GONE);
                try {
                    stickerView.locked = true;
                    stickerView.invalidate();
                    jpMagicPhotoEditorActivity.this.saveImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llBackMain:
                // Routed through onBackPressed, so the first press only hides an open panel.
                onBackPressed();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Android 9 and later the window may also lay out into the display cutout along the
        // short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        setContentView(R.layout.hpmagic_activity_photo_editor);

        LinearLayout mAdView;
        mAdView = findViewById(R.id.llBanner);
        BannerAds.showBanner(this, mAdView);

        mainImage = this.findViewById(R.id.img_main);
        backgroundBlur = findViewById(R.id.ivBackgroundBlur);
        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        backButton = findViewById(R.id.llBackMain);
        backButton.setOnClickListener(this);
        mirrorFrame = findViewById(R.id.frameLayoutMirror);
        rootLayout = findViewById(R.id.rlMainALl);
        canvasLayout = findViewById(R.id.rlMain);
        filterButton = findViewById(R.id.iv_filter);

        editorFlipper = findViewById(R.id.view_flipper_editor);
        // Child 1 is the filter panel, matching the filter fragment that is left visible at the
        // end of onCreate.
        editorFlipper.setDisplayedChild(1);
        ImageView Filter = findViewById(R.id.iv_ic_filter);
        ImageView Text = findViewById(R.id.iv_ic_addtext);
        ImageView Blur = findViewById(R.id.iv_ic_blur);
        ImageView Emoji = findViewById(R.id.iv_ic_emoji);
        bottomBar = findViewById(R.id.llBottom);

        filterLabel = findViewById(R.id.txt_ic_filter);
        addTextLabel = findViewById(R.id.txt_ic_addtext);
        blurLabel = findViewById(R.id.txt_ic_blur);
        emojiLabel = findViewById(R.id.txt_ic_emoji);

        blurTab = findViewById(R.id.view_blur);
        filterTab = findViewById(R.id.view_filter);
        stickerTab = findViewById(R.id.view_sticker);
        textTab = findViewById(R.id.view_text);
        mainContainer = findViewById(R.id.rlMain);
        addTextButton = findViewById(R.id.iv_addtext);
        // The add-text button is not routed through onClick; EditorClickListener handles its taps.
        addTextButton.setOnClickListener(new EditorClickListener(this));

        // mainContainer and canvasLayout both come from R.id.rlMain, so this listener sits on the
        // same view whose width saveImage uses.
        mainContainer.setOnClickListener(new ResetStickerClickListener(this));
        // This highlight is overwritten by highlightTab(0) once the filter fragment is set up.
        highlightTab(2);
        stickerView = findViewById(R.id.sticker_view);

        Drawable drawableClose = getDrawable(R.drawable.sticker_ic_close_white_18dp);
        StickerIcon stickerClose = new StickerIcon(drawableClose, 0);
        stickerClose.iconEvent = new DeleteIconEvent();

        Drawable drawableZoom = getDrawable(R.drawable.sticker_ic_scale_white_18dp);
        StickerIcon stickerZoom = new StickerIcon(drawableZoom, 3);
        stickerZoom.iconEvent = new ZoomIconEvent();

        Drawable drawableFlip = getDrawable(R.drawable.sticker_ic_flip_white_18dp);
        StickerIcon stickerFlip = new StickerIcon(drawableFlip, 1);
        stickerFlip.iconEvent = new FlipHorizontallyEvent();

        stickerView.setIcons(Arrays.asList(stickerClose, stickerZoom, stickerFlip));
        // Left unlocked for editing here; the save tap sets locked to true before the layout is
        // captured.
        stickerView.locked = false;
        stickerView.invalidate();
        stickerView.constrained = true;
        stickerView.postInvalidate();
        rootLayout.setOnClickListener(new HideEditorClickListener(this));

        // The blur, text and emoji fragments are added hidden, under the tags that the panel
        // methods later pass to findFragmentByTag.
        try {
            blurFragment = new BlurFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_blur, blurFragment, "Blur");
            ft.hide(blurFragment);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intentOpenEditor = getIntent();
        filePath = intentOpenEditor.getStringExtra("FilePath");
        int positionSelected = intentOpenEditor.getIntExtra("position", 0);
        String path = filePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        filePath = path;
        int targetFixedSize = AppConfig.imageWidth;
        // This decode only decides whether the editor is usable. The visible image and the
        // background are loaded separately by Glide from the same path.
        Bitmap bitmap = AppConfig.loadBitmap(path, AppConfig.resolvePath(path, targetFixedSize));
        currentBitmap = bitmap;
        if (bitmap != null) {
            layoutParams = new FrameLayout.LayoutParams(AppConfig.imageWidth, AppConfig.imageHeight);
            layoutParams.gravity = Gravity.CENTER;
            RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext()).asBitmap();
            builder.load(path);
            builder.into(mainImage);
            RequestBuilder<Bitmap> blurBuilder = Glide.with(getApplicationContext()).asBitmap();
            blurBuilder.load(path);
            blurBuilder.into(backgroundBlur);
            // Both views are appended to canvasLayout, so they draw above its earlier children,
            // with overlayImage topmost.
            tintImage = createTintView(AppConfig.imageWidth, AppConfig.imageHeight);
            canvasLayout.addView(tintImage);
            overlayImage = createTintView(AppConfig.imageWidth, AppConfig.imageHeight);
            canvasLayout.addView(overlayImage);
        } else {
            // On failure only the filter button is disabled, and the tint and overlay views are
            // never created.
            filterButton.setEnabled(false);
            Toast.makeText(this, "Images could not load", Toast.LENGTH_SHORT).show();
        }
        stickerView.stickerListener = new StickerListener(this);
        try {
            textFragment = new AddTextFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_text, textFragment, "TextSticker");
            ft.hide(textFragment);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            emojiFragment = new StickerFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_emoji, emojiFragment, "Emoji");
            ft.hide(emojiFragment);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Unlike the other three, the filter fragment is not hidden, so it is the panel shown
            // when the screen opens.
            filterFragment = new FilterFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frame_filter, filterFragment, "Filter");
            ft.commit();
            initTabViews();
            ft.show(filterFragment);
            highlightTab(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes an ImageView of the given width and height, centred and stretched with FIT_XY so that
     * any loaded image fills it exactly.
     */
    private ImageView createTintView(int width, int height) {
        ImageView tintImage = new ImageView(this);
        FrameLayout.LayoutParams tintParameters = new FrameLayout.LayoutParams(width, height);
        tintParameters.gravity = Gravity.CENTER;
        tintImage.setLayoutParams(tintParameters);
        tintImage.setScaleType(ImageView.ScaleType.FIT_XY);
        return tintImage;
    }

    /**
     * Creates a centred text sticker, adds it to the sticker view, closes the editor and moves the
     * flipper to child 5, the one the blur tab uses, with no label highlighted.
     */
    public void addTextSticker(String text) {
        TextSticker sticker = currentTextSticker = new TextSticker(jpMagicPhotoEditorActivity.this);
        sticker.text = text;
        sticker.textAlign = Layout.Alignment.ALIGN_CENTER;
        // The colour pickers act on currentTextSticker only while a text is selected (index > 0).
        AddTextFragment.selectedTextIndex++;
        // Add right away once the view has been laid out, otherwise wait for layout
        if (ViewCompat.isLaidOut(stickerView)) {
            stickerView.addStickerImmediately(sticker, 1);
        } else {
            stickerView.post(new AddStickerRunnable(stickerView, sticker, 1));
        }
        // On the immediate path the sticker is already on the view when its drawable and text size
        // are set here. On the posted path these two calls run before the sticker is added.
        sticker.setDrawable(getDrawable(R.drawable.tempdrawable));
        sticker.resizeText();
        textFragment.dismissEditor();
        initTabViews();
        editorFlipper.setDisplayedChild(5);
        // Index 4 sets all four labels to the deselected colour.
        highlightTab(4);
        // Runs EditorClickListener as if the add-text button were tapped.
        addTextButton.callOnClick();
    }

    /**
     * Hides visible stickers, calls showSelf on a changed filter fragment and closes the text
     * editor. Then it shows the blur fragment and marks it changed; while changed stays true,
     * later calls skip the show transaction.
     */
    public void showBlurPanel() {
        if (emojiFragment.stickersVisible) {
            try {
                emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.hideStickers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (filterFragment.changed) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.showSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (textFragment.isEditing) {
            try {
                textFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textFragment.dismissEditor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!blurFragment.changed) {
            try {
                blurFragment = (BlurFragment) getSupportFragmentManager().findFragmentByTag("Blur");
                blurFragment.changed = true;
                FragmentTransaction ft = ((FragmentActivity) blurFragment.context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.show(blurFragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike showBlurPanel, it does not touch a changed blur fragment. It only closes the text
     * editor and hides stickers before showing the filter fragment while its changed flag is still
     * false.
     */
    public void showFilterPanel() {
        if (textFragment.isEditing) {
            try {
                textFragment = (AddTextFragment) getSupportFragmentManager().findFragmentByTag("TextSticker");
                textFragment.dismissEditor();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (emojiFragment.stickersVisible) {
            try {
                emojiFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("Emoji");
                emojiFragment.hideStickers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!filterFragment.changed) {
            try {
                filterFragment = (FilterFragment) getSupportFragmentManager().findFragmentByTag("Filter");
                filterFragment.changed = true;
                FragmentTransaction ft = ((FragmentActivity) filterFragment.context).getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.show(filterFragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reapplies sticky immersive mode, then colours the four labels: 0 highlights filter and
     * paints the rest black, 1 highlights add-text with filter black, 2 highlights blur, 3
     * highlights emoji, 4 dims all four, and any other value leaves the colours as they are. For
     * example, i = 1 passes the first test, fails the second and falls out of the nested block
     * into the add-text colouring.
     */
    public void highlightTab(int i) {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return;
                        }
                        filterLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                        addTextLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                        blurLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                        emojiLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                        return;
                    } else {
                        filterLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                        addTextLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                        blurLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                        emojiLabel.setTextColor(getResources().getColor(R.color.select1));
                        return;
                    }
                } else {
                    filterLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                    addTextLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                    blurLabel.setTextColor(getResources().getColor(R.color.select1));
                    emojiLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
                    return;
                }
            }
            filterLabel.setTextColor(getResources().getColor(R.color.black));
            addTextLabel.setTextColor(getResources().getColor(R.color.select1));
            blurLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
            emojiLabel.setTextColor(getResources().getColor(R.color.deSelectColor));
        } else {
            filterLabel.setTextColor(getResources().getColor(R.color.select1));
            addTextLabel.setTextColor(getResources().getColor(R.color.black));
            blurLabel.setTextColor(getResources().getColor(R.color.black));
            emojiLabel.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Builds tabViews on the first call only. It has six slots but fills four, in the order blur,
     * filter, emoji, add-text, which differs from highlightTab's numbering; indices 4 and 5 stay
     * null.
     */
    public final void initTabViews() {
        if (tabViews == null) {
            try {
                tabViews = new View[6];
                tabViews[0] = findViewById(R.id.iv_blur);
                tabViews[1] = findViewById(R.id.iv_filter);
                tabViews[2] = findViewById(R.id.iv_emoji);
                tabViews[3] = findViewById(R.id.iv_addtext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces currentBitmap by a fresh decode blurred with progress and shows it as the
     * background.
     */
    public void applyBlurBackground(int progress) {
        try {
            backgroundBlur.setVisibility(View.VISIBLE);
            String path = filePath;
            // Each call decodes from disk again, so blurs never stack and progress 0 gives an
            // unblurred copy. If the decode returns null, boxBlur throws into the catch, leaving
            // the previous background bitmap in place.
            currentBitmap = boxBlur(AppConfig.loadBitmap(path, AppConfig.resolvePath(path, AppConfig.imageWidth)), progress);
            backgroundBlur.setImageBitmap(currentBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back works in two steps: while the panel flipper is showing it is hidden, and only a press
     * with the flipper already gone finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (editorFlipper.getVisibility() == View.GONE) {
            finish();
        } else {
            editorFlipper.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Reapplied on each resume, just as highlightTab does on each tab change.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Errors from the ad scheduler are caught, so they cannot stop the resume.
            AdManager.scheduleInterstitialRetry(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blurs in place on one pixel array, then copies that array into a new bitmap with the
     * source's size and config; the source itself is left unchanged. Radius 10 runs passes at
     * distances 10, 5, 2 and 1, while radius 0 or less runs none and returns an unchanged copy.
     */
    public final Bitmap boxBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pix = new int[(w * h)];
        source.getPixels(pix, 0, w, 0, 0, w, h);
        // Each pass replaces a pixel with the average of its eight neighbours at the current distance,
        // which halves after every pass
        for (int i = radius; i >= 1; i /= 2) {
            // Pixels within i of an edge are skipped in a pass, because their neighbours would
            // fall outside the array. An image no more than 2i wide or tall gets no change in that
            // pass.
            for (int y = i; y < h - i; y++) {
                for (int x = i; x < w - i; x++) {
                    // Pixels are updated in place, so the left and upper neighbours read here may
                    // already have been averaged earlier in the same pass.
                    int above = (y - i) * w + x;
                    int topLeft = pix[above - i];
                    int topRight = pix[above + i];
                    int top = pix[above];
                    int below = (y + i) * w + x;
                    int bottomLeft = pix[below - i];
                    int bottomRight = pix[below + i];
                    int bottom = pix[below];
                    int center = y * w + x;
                    int left = pix[center - i];
                    int right = pix[center + i];
                    // Each channel is masked in place, summed over the eight neighbours and
                    // shifted right by three to divide by eight; the mask after the shift drops
                    // remainder bits that slide below the channel. Eight reds of 0xff0000 sum to
                    // 0x7f80000, well inside an int. For blue, neighbours summing to 800 give 100.
                    int g = ((topLeft & 0xff00) + (topRight & 0xff00) + (top & 0xff00) + (bottomLeft & 0xff00)
                            + (bottomRight & 0xff00) + (bottom & 0xff00) + (left & 0xff00) + (right & 0xff00)) >> 3 & 0xff00;
                    int b = ((topLeft & 0xff) + (topRight & 0xff) + (top & 0xff) + (bottomLeft & 0xff)
                            + (bottomRight & 0xff) + (bottom & 0xff) + (left & 0xff) + (right & 0xff)) >> 3 & 0xff;
                    int r = ((topLeft & 0xff0000) + (topRight & 0xff0000) + (top & 0xff0000) + (bottomLeft & 0xff0000)
                            + (bottomRight & 0xff0000) + (bottom & 0xff0000) + (left & 0xff0000) + (right & 0xff0000)) >> 3 & 0xff0000;
                    // Alpha is forced to 0xff, so transparency is lost inside the processed
                    // region, while skipped border pixels keep their original alpha.
                    pix[center] = g | (b | r | 0xff000000);
                }
            }
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, source.getConfig());
        blurred.setPixels(pix, 0, w, 0, 0, w, h);
        return blurred;
    }
}

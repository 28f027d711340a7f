/*
 * Hosts a home screen with a five-tab bar and a child fragment area (frameContainer) beneath it.
 * When the view is created it does several things. It stores the hosting activity and the full
 * display size in static fields, and shows the jpBooMainActivity fragment first. It creates the
 * working folders on external storage and publishes their paths to AppConfig. If there is no
 * network, it shows a dialog that cannot be dismissed. Each tab tap runs onClick, which swaps the
 * tab icons, labels and backgrounds and replaces the child fragment. The lifecycle callbacks
 * dismiss the dialog and clear the static activity reference.
 */
package brarimex.lipsync.wombo.hpmagicFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.config.AppConfig;

import app.language.LanguageSelectFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.ads.AppStorage;
import magic.app.ui.face.FaceFragment;
import app.qualetra.EffectFragment;
import app.ui.home.HomeDialogClickListener;
import app.util.AppUtils;

import brarimex.lipsync.wombo.hpBooVideo.jpBooMainActivity;
import brarimex.lipsync.wombo.hpmagicactivity.jpMagicDrawerActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

/**
 * Acts as its own click listener for the five tab views, so all tab switching runs through the
 * single onClick switch below.
 */
public class jpMagicHomeFragment extends Fragment implements View.OnClickListener {
    public static String cachedUrl;

    /**
     * Fixed list of 27 category labels, in display order; nothing in this class reads it.
     */
    public static String[] categoryNames = new String[]{"Trending", "Mahadev", "Partically", "TikTik", "Birthday", "Love", "English", "Sad", "Attitude", "Festival", "Funny", "God", "Greetings", "Kannada", "Cool", "Lyrical", "Magical", "Punjabi", "Remix", "Rock", "Dialogue", "Tamil", "Unplugged", "Bengali", "Bhojpuri", "Marathi", "Rajasthani"};
    /**
     * Full physical display height in pixels, written on every onCreateView from getRealMetrics,
     * so it includes areas covered by system bars.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Activity captured in onCreateView; the directory setup, network check and dialog all use it,
     * so they assume the fragment is attached at that point.
     */
    public Activity activity;
    public ImageView booIcon;
    public RelativeLayout booButtonLayout;
    public ImageView booSelIcon;
    public TextView booLabel;
    public RelativeLayout faceLayout;
    public RelativeLayout addFaceLayout;
    public ImageView faceIcon;
    public ImageView faceSelIcon;
    public TextView faceLabel;
    public RelativeLayout fourthTabLayout;
    public RelativeLayout thirdTabLayout;
    public RelativeLayout lyricsButtonLayout;
    public ImageView lyricalIcon;
    public ImageView lyricalSelIcon;
    public TextView lyricalLabel;
    public ImageView magicIcon;
    public ImageView magicSelIcon;
    public TextView magicLabel;

    public ImageView mbitIcon;
    public ImageView mbitSelIcon;
    public TextView mbitLabel;
    public jpmagicMainFragment mainFragment;
    /**
     * Static handle to the most recent hosting activity; onDestroy clears it only if it still
     * points to this instance's activity.
     */
    public static Activity mainActivity;

    public AlertDialog networkDialog;
    public static String searchText = "";

    /**
     * Implemented in the native library, so it can only be called after native-lib is loaded.
     */
    public static native String GetMainUrlLyrical();
    static {
        System.loadLibrary("native-lib");
    }
    public static String mainUrlLyrical = GetMainUrlLyrical();
    public View networkDialogView;
    /**
     * The list built here is not stored, so construction leaves every field at its default until
     * onCreateView runs.
     */
    public jpMagicHomeFragment() {
        new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(brarimex.lipsync.wombo.R.layout.hpmagic_fragment_home, viewGroup, false);
        this.activity = getActivity();
        mainActivity = getActivity();
        Display defaultDisplay = this.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the whole screen rather than the app window, so on a 1080x2400
        // phone with a navigation bar the static fields still become 1080 and 2400.
        defaultDisplay.getRealMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Every view that onClick toggles is looked up here; if an id is absent from the layout
        // the field stays null, and the first tap touching it throws.
        this.booSelIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_boo_sel);
        this.mbitSelIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_mbit_sel);
        this.magicSelIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_magic_sel);
        this.lyricalSelIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_lyrical_sel);
        this.faceSelIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_face_sel);
        RelativeLayout relativeLayout = inflate.findViewById(brarimex.lipsync.wombo.R.id.cvLyrical);
        this.faceLayout = inflate.findViewById(brarimex.lipsync.wombo.R.id.face);
        this.addFaceLayout = inflate.findViewById(brarimex.lipsync.wombo.R.id.addface);
        this.booButtonLayout = inflate.findViewById(brarimex.lipsync.wombo.R.id.button_boo);
        RelativeLayout relativeLayout2 = inflate.findViewById(brarimex.lipsync.wombo.R.id.magic_effect);
        this.fourthTabLayout = inflate.findViewById(brarimex.lipsync.wombo.R.id.btn4);

        RelativeLayout relativeLayout3 = inflate.findViewById(brarimex.lipsync.wombo.R.id.btn1);
        this.lyricsButtonLayout = inflate.findViewById(brarimex.lipsync.wombo.R.id.libutton);
        this.booIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_boo);
        this.mbitIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_mbit);
        this.magicIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_magic);
        this.lyricalIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_lyrical);
        this.faceIcon = inflate.findViewById(brarimex.lipsync.wombo.R.id.img_face);
        this.booLabel = inflate.findViewById(brarimex.lipsync.wombo.R.id.txt_boo);
        this.mbitLabel = inflate.findViewById(brarimex.lipsync.wombo.R.id.txt_mbit);
        this.magicLabel = inflate.findViewById(brarimex.lipsync.wombo.R.id.txt_magic);
        this.lyricalLabel = inflate.findViewById(brarimex.lipsync.wombo.R.id.txt_lyrical);
        this.faceLabel = inflate.findViewById(brarimex.lipsync.wombo.R.id.txt_face);
        RelativeLayout relativeLayout4 = inflate.findViewById(brarimex.lipsync.wombo.R.id.btn2);
        this.thirdTabLayout = inflate.findViewById(brarimex.lipsync.wombo.R.id.btn3);
        getChildFragmentManager();

        this.mainFragment = new jpmagicMainFragment();
        jpBooMainActivity lessionPartFragment = new jpBooMainActivity();
        FaceFragment superStarLessionPartFragment = new FaceFragment();
        LanguageSelectFragment userTypeSelectFragment = new LanguageSelectFragment();
        EffectFragment lessionFragment = new EffectFragment();

        // Loads the initial child into frameContainer before any tab is tapped. This matches the
        // button_boo case, but the tab visuals at start come from the layout file, not from
        // onClick.
        try {
            FragmentManager fragmentManager = this.getChildFragmentManager();
            Objects.requireNonNull(fragmentManager);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(brarimex.lipsync.wombo.R.id.frameContainer, new jpBooMainActivity());
            // Each commit, this one included, adds an entry to the child manager's back stack, so
            // the entries pile up with every tab change.
            fragmentTransaction.addToBackStack(null);


            fragmentTransaction.commit();
        } catch (Exception e) {
        }
        jpMagicHomeFragment jpMagicHomeFragment = this;
        this.activity.getResources().obtainTypedArray(brarimex.lipsync.wombo.R.array.colorcatbg);
        // Only these five views get the listener; btn1, btn2, magic_effect and cvLyrical are found
        // above but never registered, so their ids fall to the default branch of onClick.
        this.fourthTabLayout.setOnClickListener(jpMagicHomeFragment);
        this.thirdTabLayout.setOnClickListener(jpMagicHomeFragment);
        this.addFaceLayout.setOnClickListener(jpMagicHomeFragment);
        this.booButtonLayout.setOnClickListener(jpMagicHomeFragment);
        this.faceLayout.setOnClickListener(jpMagicHomeFragment);

        // The folders below are handled on their own after this call. Each one is created only
        // when it does not yet exist, and the boolean results are ignored, so a failed creation
        // goes unnoticed here.
        AppUtils.createAppDirs();
        // The working directory is hidden because its name starts with a dot; every folder except
        // statusDir is made inside it.
        String sDir = Environment.getExternalStorageDirectory() + "/.brarimex.lipsync.wombo/";
        File dir = new File(sDir);
        File tempImages = new File(sDir, "tempImages");
        File images = new File(sDir, "images");
        File orignalimages = new File(sDir, "orignalimages");
        File lyrics = new File(sDir, "lyricsvideo");
        // Unlike the others, this folder sits directly under the external storage root, so it is
        // visible to other file browsers.
        File statusDir = new File(Environment.getExternalStorageDirectory(), "MagicalVideoStatus");
        File ffmpeg = new File(sDir, "ffmpeg");
        if (!dir.exists()) {
            // mkdirs also creates missing parents; the mkdir that follows returns false once the
            // folder exists and changes nothing.
            dir.mkdirs();
            dir.mkdir();
        }
        if (!tempImages.exists()) {
            tempImages.mkdirs();
            tempImages.mkdir();
        }
        if (!images.exists()) {
            images.mkdirs();
            images.mkdir();
        }
        if (!orignalimages.exists()) {
            orignalimages.mkdirs();
            orignalimages.mkdir();
        }
        if (!lyrics.exists()) {
            lyrics.mkdirs();
            lyrics.mkdir();
        }
        if (!statusDir.exists()) {
            statusDir.mkdirs();
            statusDir.mkdir();
        }
        if (!ffmpeg.exists()) {
            ffmpeg.mkdirs();
            ffmpeg.mkdir();
        }
        // These statics must be set before AppConfig.initPaths runs on the next lines. The
        // orignalimages and ffmpeg paths are computed but not stored anywhere.
        AppConfig.tempImagesPath = tempImages.getAbsolutePath();
        AppConfig.imagesPath = images.getAbsolutePath();
        orignalimages.getAbsolutePath();
        AppConfig.lyricsVideoPath = lyrics.getAbsolutePath();
        AppConfig.statusVideoPath = statusDir.getAbsolutePath();
        ffmpeg.getAbsolutePath();
        AppConfig.initPaths();
        // Runs only while offline; when connected no dialog is built and networkDialog stays null,
        // which onDestroyView allows for.
        if (!jpMagicMyApplication.isNetworkConnected(activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater2 = getLayoutInflater();
            networkDialogView = layoutInflater2.inflate(brarimex.lipsync.wombo.R.layout.hpmagic_dialog_network, null);
            builder.setView(networkDialogView);
            TextView textView2 = networkDialogView.findViewById(brarimex.lipsync.wombo.R.id.txtVideoName);
            TextView textView3 = networkDialogView.findViewById(brarimex.lipsync.wombo.R.id.txtWait);
            TextView textView4 = networkDialogView.findViewById(brarimex.lipsync.wombo.R.id.txtRetry);

            // A font failure is only logged, so the dialog is still shown with the default
            // typeface.
            try {
                AppStorage.applyAppFont(activity, textView3);
                AppStorage.applyAppFont(activity, textView4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The retry view is the only control wired here; its handler receives this fragment so
            // it can act on it.
            textView4.setOnClickListener(new HomeDialogClickListener(jpMagicHomeFragment));
            networkDialog = builder.create();
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            networkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Both flags block dismissal: the back key and taps outside the dialog leave it open,
            // so it closes only through code such as the retry handler or onDestroyView.
            networkDialog.setCancelable(false);
            networkDialog.setCanceledOnTouchOutside(false);
            networkDialog.show();
        }



        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the fragment's view; the null check
        // covers the online case where no dialog was built.
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Comparing first stops an older instance from clearing the reference when a newer
        // instance has already replaced it.
        if (mainActivity == this.activity) {
            mainActivity = null;
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        Fragment fragment;
        FragmentTransaction fragmentTransaction;

        switch (view.getId()) {
            // The addface view drives the mbit set of icons and labels; this case also loads
            // jpmagicMainFragment.
            case brarimex.lipsync.wombo.R.id.addface:
                this.booIcon.setVisibility(View.VISIBLE);
                this.mbitIcon.setVisibility(View.GONE);
                this.magicIcon.setVisibility(View.VISIBLE);
                this.lyricalIcon.setVisibility(View.VISIBLE);
                this.faceIcon.setVisibility(View.VISIBLE);
                this.booLabel.setVisibility(View.GONE);
                this.mbitLabel.setVisibility(View.VISIBLE);
                this.magicLabel.setVisibility(View.GONE);
                this.lyricalLabel.setVisibility(View.GONE);
                this.faceLabel.setVisibility(View.GONE);
                this.booSelIcon.setVisibility(View.GONE);
                this.mbitSelIcon.setVisibility(View.VISIBLE);
                this.magicSelIcon.setVisibility(View.GONE);
                this.lyricalSelIcon.setVisibility(View.GONE);
                this.faceSelIcon.setVisibility(View.GONE);
                // Every case except button_boo sets its own background (vecter2 to vecter5), so
                // after the button_boo tab the bar keeps whatever background the previous tab set.
                this.lyricsButtonLayout.setBackgroundResource(brarimex.lipsync.wombo.R.drawable.vecter2);
                // menuIcon is a static view owned by jpMagicDrawerActivity and must already be
                // set, or this line throws; btn3 uses the white variant while the other tabs use
                // the normal one.
                jpMagicDrawerActivity.menuIcon.setImageResource(brarimex.lipsync.wombo.R.drawable.drw_menu);
                try {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    Objects.requireNonNull(fragmentManager);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    // A new instance is created on every tap, so tapping the current tab again
                    // rebuilds its fragment and adds another back-stack entry.
                    fragment = new jpmagicMainFragment();
                } catch (Exception e) {
                    // If the transaction cannot be started, the visuals have already changed but
                    // the child fragment stays as it was.
                    return;
                }
                break;

            case brarimex.lipsync.wombo.R.id.btn3:

                this.booSelIcon.setVisibility(View.GONE);
                this.mbitSelIcon.setVisibility(View.GONE);
                this.magicSelIcon.setVisibility(View.VISIBLE);
                this.lyricalSelIcon.setVisibility(View.GONE);
                this.faceSelIcon.setVisibility(View.GONE);
                this.booLabel.setVisibility(View.GONE);
                this.mbitLabel.setVisibility(View.GONE);
                this.magicLabel.setVisibility(View.VISIBLE);
                this.lyricalLabel.setVisibility(View.GONE);
                this.faceLabel.setVisibility(View.GONE);

                this.booIcon.setVisibility(View.VISIBLE);
                this.mbitIcon.setVisibility(View.VISIBLE);
                this.magicIcon.setVisibility(View.GONE);
                this.lyricalIcon.setVisibility(View.VISIBLE);
                this.faceIcon.setVisibility(View.VISIBLE);
                this.lyricsButtonLayout.setBackgroundResource(brarimex.lipsync.wombo.R.drawable.vecter3);
                jpMagicDrawerActivity.menuIcon.setImageResource(brarimex.lipsync.wombo.R.drawable.drw_menu_white);
                try {
                    FragmentManager fragmentManager1 = getChildFragmentManager();
                    Objects.requireNonNull(fragmentManager1);
                    fragmentTransaction = fragmentManager1.beginTransaction();
                    fragment = new EffectFragment();
                } catch (Exception e) {
                    return;
                }

                break;
            case brarimex.lipsync.wombo.R.id.btn4:
                this.booSelIcon.setVisibility(View.GONE);
                this.mbitSelIcon.setVisibility(View.GONE);
                this.magicSelIcon.setVisibility(View.GONE);
                this.lyricalSelIcon.setVisibility(View.VISIBLE);
                this.faceSelIcon.setVisibility(View.GONE);
                this.booLabel.setVisibility(View.GONE);
                this.mbitLabel.setVisibility(View.GONE);
                this.magicLabel.setVisibility(View.GONE);
                this.lyricalLabel.setVisibility(View.VISIBLE);
                this.faceLabel.setVisibility(View.GONE);
                this.lyricsButtonLayout.setBackgroundResource(brarimex.lipsync.wombo.R.drawable.vecter4);
                this.booIcon.setVisibility(View.VISIBLE);
                this.mbitIcon.setVisibility(View.VISIBLE);
                this.magicIcon.setVisibility(View.VISIBLE);
                this.lyricalIcon.setVisibility(View.GONE);
                this.faceIcon.setVisibility(View.VISIBLE);
                jpMagicDrawerActivity.menuIcon.setImageResource(brarimex.lipsync.wombo.R.drawable.drw_menu);
                try {
                    FragmentManager fragmentManager2 = getChildFragmentManager();
                    Objects.requireNonNull(fragmentManager2);
                    fragmentTransaction = fragmentManager2.beginTransaction();
                    fragment = new LanguageSelectFragment();
                } catch (Exception e) {
                    return;
                }

                break;


            // This case leaves both lyricsButtonLayout's background and the drawer menu icon
            // unchanged.
            case brarimex.lipsync.wombo.R.id.button_boo:
                this.booSelIcon.setVisibility(View.VISIBLE);
                this.mbitSelIcon.setVisibility(View.GONE);
                this.magicSelIcon.setVisibility(View.GONE);
                this.lyricalSelIcon.setVisibility(View.GONE);
                this.faceSelIcon.setVisibility(View.GONE);
                this.booLabel.setVisibility(View.VISIBLE);
                this.mbitLabel.setVisibility(View.GONE);
                this.magicLabel.setVisibility(View.GONE);
                this.lyricalLabel.setVisibility(View.GONE);
                this.faceLabel.setVisibility(View.GONE);

                this.booIcon.setVisibility(View.GONE);
                this.mbitIcon.setVisibility(View.VISIBLE);
                this.magicIcon.setVisibility(View.VISIBLE);
                this.lyricalIcon.setVisibility(View.VISIBLE);
                this.faceIcon.setVisibility(View.VISIBLE);

                try {
                    FragmentManager fragmentManager3 = getChildFragmentManager();
                    Objects.requireNonNull(fragmentManager3);
                    fragmentTransaction = fragmentManager3.beginTransaction();
                    fragment = new jpBooMainActivity();
                } catch (Exception e) {
                    return;
                }

                break;
            case brarimex.lipsync.wombo.R.id.face:
                this.booSelIcon.setVisibility(View.GONE);
                this.mbitSelIcon.setVisibility(View.GONE);
                this.magicSelIcon.setVisibility(View.GONE);
                this.lyricalSelIcon.setVisibility(View.GONE);
                this.faceSelIcon.setVisibility(View.VISIBLE);
                this.booLabel.setVisibility(View.GONE);
                this.mbitLabel.setVisibility(View.GONE);
                this.magicLabel.setVisibility(View.GONE);
                this.lyricalLabel.setVisibility(View.GONE);
                this.faceLabel.setVisibility(View.VISIBLE);
                this.booIcon.setVisibility(View.VISIBLE);
                this.mbitIcon.setVisibility(View.VISIBLE);
                this.magicIcon.setVisibility(View.VISIBLE);
                this.lyricalIcon.setVisibility(View.VISIBLE);
                this.faceIcon.setVisibility(View.GONE);
                this.lyricsButtonLayout.setBackgroundResource(brarimex.lipsync.wombo.R.drawable.vecter5);
                jpMagicDrawerActivity.menuIcon.setImageResource(brarimex.lipsync.wombo.R.drawable.drw_menu);
                try {
                    FragmentManager fragmentManager3 = getChildFragmentManager();
                    Objects.requireNonNull(fragmentManager3);
                    fragmentTransaction = fragmentManager3.beginTransaction();
                    fragment = new FaceFragment();
                } catch (Exception e) {
                    return;
                }
                break;
            // Ids not handled above return before the commit, so fragment and fragmentTransaction
            // are always assigned when execution reaches the shared code below.
            default:
                return;
        }
        // Shared commit for all five cases: it replaces whatever child is in frameContainer and
        // records the change on the child back stack; any exception is ignored, leaving the
        // earlier child in place.
        try {
            fragmentTransaction.replace(brarimex.lipsync.wombo.R.id.frameContainer, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } catch (Exception ignored) {
        }
    }
}

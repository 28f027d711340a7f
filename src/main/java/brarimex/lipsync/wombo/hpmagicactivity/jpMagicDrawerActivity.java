/*
 * Hub screen that hosts the home fragment in flContent, a navigation drawer opened from the end
 * side, and the app's ads. onCreate stores the display size in jpMagicHomeFragment's static
 * fields, consumes the splash screen's flags and schedules the app-open ad. It adds the home
 * fragment at once when checkPermissions finds all four permissions granted; otherwise
 * onRequestPermissionsResult adds it when request code 200 returns. A back press shows an
 * interstitial when one is loaded and the exit dialog when none is. State is shared through static
 * fields of jpMagicSplashActivity, AdManager and jpMagicHomeFragment, and through the static
 * bannerLayout, menuIcon and exitRequested here.
 */
package brarimex.lipsync.wombo.hpmagicactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import com.google.android.material.navigation.NavigationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.ads.AppStorage;
import app.ads.AdManager;
import app.ads.BannerAds;
import app.ui.screens.DrawerDismissClickListener;
import app.ui.screens.DrawerExitClickListener;
import app.util.AppUtils;

import brarimex.lipsync.wombo.AppOpenManager;
import brarimex.lipsync.wombo.R;
import brarimex.lipsync.wombo.hpmagicFragment.jpMagicHomeFragment;
import brarimex.lipsync.wombo.hpwhatsaap.jpWhatsStatusSaverActivity;
import brarimex.lipsync.wombo.jpMagicMyApplication;

public class jpMagicDrawerActivity extends AppCompatActivity implements View.OnClickListener, AdManager.AdCompletionListener {
    public jpMagicMyApplication app;
    public Dialog exitDialog;
    public Activity activity;
    public DrawerLayout drawerLayout;
    public static ImageView menuIcon;
    /**
     * All four are requested together under code 200 by checkPermissions, but only
     * READ_EXTERNAL_STORAGE decides, in onRequestPermissionsResult, whether the home fragment is
     * added.
     */
    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Static; assigned in onCreate and filled with a banner in every onResume, so it holds the
     * view of the most recently created drawer screen.
     */
    public static LinearLayout bannerLayout;
    /**
     * Set true on every back press, before any interstitial or exit dialog is shown, and never
     * reset in this class.
     */
    public static boolean exitRequested;
public ImageView statusSaverButton;



    @Override
    public void onClick(View view) {
        // Every menu click first plays the bounce animation on the tapped view, using the activity
        // field assigned in onCreate.
        AppStorage.applyBounceAnimation(activity, view);
        Intent intent;
        switch (view.getId()) {
            case R.id.llhome:
                // The drawer opens from the END side, so END is the side closed here and in the
                // other menu cases.
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            case R.id.llMyCreation:
                intent = new Intent(this, jpMagicMyCreationActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
                case R.id.llHomeDraw:
                // Opens a fixed web page in whichever app handles ACTION_VIEW; the drawer stays
                // open.
                Uri uri1 = Uri.parse("https://placeholder.example/info");
                startActivity(new Intent(Intent.ACTION_VIEW, uri1));
                break;
            case R.id.llMoreApp:
                intent = new Intent(this, jpMagicMoreAppActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            case R.id.llRate:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
                break;

            case R.id.llShare:
                try {
                    // Plain-text share with the app name as subject and a store link as body; any
                    // failure is logged and the screen is left as it is.
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

                    String sAux = "Hey check out my app at: \n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
                    i.putExtra(Intent.EXTRA_TEXT, sAux);

                    startActivity(Intent.createChooser(i, "Share Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.hpmagic_activity_drawer);
        bannerLayout = (LinearLayout) findViewById(R.id.llBanner);
        try {
            Log.d("FirebaseRemoteConfigLog", "oncreate drawer");
            // adTimedOut is a one-shot flag from the splash screen: when set, an interstitial is
            // shown and the flag cleared, so a recreated drawer does not show it again.
            if (jpMagicSplashActivity.adTimedOut) {
                AdManager.showInterstitial();
                jpMagicSplashActivity.adTimedOut = false;
                Log.d("FirebaseRemoteConfigLog", " show ads inter onCreate call drawaer ");
            }
            activity = this;
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Screen size goes into jpMagicHomeFragment's static fields before any home fragment
            // is created below.
            jpMagicHomeFragment.screenWidth = dm.widthPixels;
            jpMagicHomeFragment.screenHeight = dm.heightPixels;

            int offset = (jpMagicHomeFragment.screenHeight / 2 - jpMagicHomeFragment.screenWidth / 2) / 2;
            app = jpMagicMyApplication.instance;
            // initialized is set true before the checks below, so the immediate branch always
            // shows the app-open ad, and the delayed branch then depends on whether appOpenId has
            // arrived.
            jpMagicSplashActivity.initialized = true;
            // With no app-open id yet, remote config is fetched and the ad is tried once more
            // after 4000 ms; if the id is still null or empty at that point, this screen shows no
            // app-open ad.
            if (AdManager.appOpenId == null || AdManager.appOpenId.equals("")) {
                AdManager.fetchRemoteConfig();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AdManager.appOpenId != null && !AdManager.appOpenId.equals("")) {
                            if (jpMagicSplashActivity.initialized)
                                AppOpenManager.showAppOpenAd();
                        }
                    }
                }, 4000);
            } else if (jpMagicSplashActivity.initialized)
                AppOpenManager.showAppOpenAd();
            menuIcon = findViewById(R.id.toolbarD);
            drawerLayout =  findViewById(R.id.drawer_layoutD);
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_viewD);
         statusSaverButton =  findViewById(R.id.ltStatusSaver);
statusSaverButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        startActivity(new Intent(activity, jpWhatsStatusSaverActivity.class));
    }
});
            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    drawerLayout.openDrawer(GravityCompat.END, true);
                }

            });
            // Temporary images are reset on every creation, before permissions are checked.
            AppUtils.resetTempImages();
            // When a permission is missing, checkPermissions has already started the request and
            // returns false, so the fragment is added later in onRequestPermissionsResult.
            if (checkPermissions()) {
                FragmentManager ft = getSupportFragmentManager();
                FragmentTransaction transaction = ft.beginTransaction();
                transaction.replace(R.id.flContent, new jpMagicHomeFragment());
                transaction.commit();
            }
        } catch (Exception e) {
            // An exception anywhere in this setup is logged and the remaining steps are skipped.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
         // Only code 200, the one checkPermissions uses, is handled; results for any other code
         // are ignored.
         switch (requestCode) {
            case 200:
                try {
                    // Galleries are refreshed on any non-empty result. App dirs are created and
                    // the home fragment is added only when storage read access is granted.
                    if (grantResults.length > 0) {
                        app.refreshGalleries();
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            AppUtils.createAppDirs();
                            try {
                                FragmentManager ft = getSupportFragmentManager();
                                FragmentTransaction transaction = ft.beginTransaction();
                                // replace removes any fragment already in flContent, so a grant
                                // after an earlier add still leaves a single home fragment.
                                transaction.replace(R.id.flContent, new jpMagicHomeFragment());
                                transaction.commit();
                                drawerLayout.closeDrawer(GravityCompat.START);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // The banner is reloaded into the static bannerLayout on every resume, including the first
        // one after onCreate.
        BannerAds.showBanner(this, bannerLayout);
        AdManager ad = new AdManager(this);
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApplicationContext();
        String appTag = jpMagicMyApplication.appVersionTag;
        // Estimates free memory as the maximum Java heap, minus the used Java heap (total minus
        // free), minus the allocated native heap, divided by 1,048,576 bytes per MiB. For example,
        // a 256 MiB maximum, 100 MiB used and 50 MiB native logs 106.0.
        double x = Double.valueOf(Runtime.getRuntime().maxMemory()) - (Double.valueOf(Runtime.getRuntime().totalMemory()) - Double.valueOf(Runtime.getRuntime().freeMemory())) - Double.valueOf(Debug.getNativeHeapAllocatedSize());
        Log.e("TAG", "free memory own method = " + x / 1.048576E06);

        double nativeHeapAllocated = Double.valueOf(Debug.getNativeHeapAllocatedSize());
        double bytesPerMiB = Double.valueOf(1024 * 1024);
        Double nativeHeapSize = Double.valueOf(Debug.getNativeHeapSize());
        Double nativeHeapFreeSize = Double.valueOf(Debug.getNativeHeapFreeSize());
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        // AppStorage's loading dialog is dismissed each time this screen comes back to the front.
        AppStorage.dismissLoadingDialog();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        try {

            // super.onBackPressed is never called, so back does not finish the drawer directly;
            // leaving goes through the interstitial or the exit dialog.
            exitRequested = true;
            // The exit dialog is shown only when neither fbInterstitial nor interstitial is
            // loaded; when either is loaded, control falls through to AdManager.showInterstitial
            // and no dialog is shown here.
            if (AdManager.fbInterstitial == null || (!AdManager.fbInterstitial.isAdLoaded())) {
                Log.d("FirebaseRemoteConfigLog", "drawer null fbinter");
                if (AdManager.interstitial == null || (!AdManager.interstitial.isLoaded())) {
                    showExitDialog();
                    Log.d("FirebaseRemoteConfigLog", "drawer null admobinter");
                    return;
                } else
                    Log.d("FirebaseRemoteConfigLog", "drawer show admob else");
            } else
                Log.d("FirebaseRemoteConfigLog", "drawer show else");
        AdManager.showInterstitial();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns true only when every entry in permissions is already granted. Otherwise it requests
     * just the missing ones under code 200 and returns false, and the answer arrives in
     * onRequestPermissionsResult. It reads the activity field, so it must run after onCreate
     * assigns it; an exception also yields false.
     */
    public final boolean checkPermissions() {

        try {
            int result;
            List<String> listPermissionsNeeded = new ArrayList<>();
            for (String p : permissions) {
                result = ContextCompat.checkSelfPermission(activity, p);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(p);
                }
            }
            if (!listPermissionsNeeded.isEmpty()) {

                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 200);
                return false;
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Builds a new dialog on each call and stores it in exitDialog, replacing any earlier
     * reference, then places a native ad in the dialog's own llBanner.
     */
    public final void showExitDialog() {
        exitDialog = new Dialog(jpMagicDrawerActivity.this);
        View view = getLayoutInflater().inflate(R.layout.hpmagic_dialog_exit, null);
        exitDialog.setContentView(view);
        TextView txtCancel = (TextView) view.findViewById(R.id.txtCancel);
        TextView txtExit = (TextView) view.findViewById(R.id.txtExit);
        LinearLayout llnativead = view.findViewById(R.id.llBanner);
        AdManager.showAdmobNative(jpMagicDrawerActivity.this, llnativead);
        // A transparent background and a MATCH_PARENT layout let the inflated layout fill the
        // screen, and clearing FLAG_DIM_BEHIND leaves the screen behind it undimmed.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        exitDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            exitDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            exitDialog.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        try {
            // The dialog has its own window, so immersive mode must be set on it separately from
            // the activity's window.
            exitDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both listeners receive this activity, not the dialog itself.
        txtCancel.setOnClickListener(new DrawerDismissClickListener(jpMagicDrawerActivity.this));
        txtExit.setOnClickListener(new DrawerExitClickListener(jpMagicDrawerActivity.this));
        exitDialog.show();
    }
}

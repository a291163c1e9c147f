/*
 * Holds app-wide state and helpers in one eagerly created singleton: interstitial ads, analytics
 * events, SharedPreferences reads and writes, network and installed-app checks, sharing and
 * dialogs. It also exposes public fields that screens and adapters read, such as window size and
 * the store link. The interstitial flow starts at showInterestialAd, which creates the ad object
 * on first use; showInterstitial then shows a loaded ad, or loads one and shows it when loading
 * finishes. Closing an ad clears isInterestitialAdVisible and preloads the next through
 * loadAdRequest. Each preference getter returns a fixed default until its matching store method
 * has run.
 */
package com.cylabex.fitnessapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cylabex.fitnessapp.Models.CategoryList;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class YouTubeShareClass {
    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    private static final YouTubeShareClass ourInstance = new YouTubeShareClass();
    /**
     * Four separate preference file names; each get and store pair below reads and writes only its
     * own file.
     */
    private static final String APP_VERSION_PREF = "APP_VERSION_PREF_MBB";
    private static final String APP_FIRST_INSTALL = "APP_FIRST_LAUNCH_STANDUP_MBB";
    private static final String INTERESTITIAL_AD_PREF = "INTERESTITIAL_AD_MBB";
    private static final String FIREBASE_CONFIG_PREF = "FIREBASE_CONFIG_PREF_MBB";
    public String MainCategoryJsonFile = "myBBCollection";
    public String PlayStoreUrl = getPlayStoreUrl();
    public String MoreAppUrl = "https://play.google.com/store/apps/developer?id=Example+Apps";
    /**
     * Read as pixel sizes by layout code, such as VideoAdapter's card width and height; 320 and
     * 480 are only the starting values.
     */
    public int WindowWidth = 320;
    public int WindowHeight = 480;
    /**
     * Set true when an interstitial is shown and false when it closes. showInterestialAd skips all
     * work while it is true, so a second screen cannot stack another ad.
     */
    public Boolean isInterestitialAdVisible = false;
    /**
     * Created on the first showInterestialAd call, using the application context of the context
     * passed at that point.
     */
    private InterstitialAd mInterstitialAd =  null;
    public String isBannerAdOnPlayerActivityEnabled = "false";
    public List<CategoryList> categoryList = new ArrayList<>();
    public static YouTubeShareClass getInstance() {
        return ourInstance;
    }

    private YouTubeShareClass() {
    }

    private String getPlayStoreUrl() {
        final String appPackageName = "com.cylabex.fitnessapp";
        return "https://play.google.com/store/apps/details?id=" + appPackageName;
    }

    /**
     * Called only after isLoaded is true. It marks the ad visible, then pushes an event carrying
     * the page name and the current date.
     */
    private void displayAd(Context context, String pageName){
        mInterstitialAd.show();
        YouTubeShareClass.getInstance().isInterestitialAdVisible = true;
        HashMap<String, Object> pushEvent = new HashMap<>();
        pushEvent.put("Screen", pageName);
        pushEvent.put("Date", new Date());
        YouTubeShareClass.getInstance().pushCleverTapEvents("Interestitial Showed", pushEvent, context);
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * turns into false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean isInstalled;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }

    /**
     * When no ad is ready, the listener set here shows one as soon as it loads. This listener
     * replaces any earlier one, and onAdLoaded re-checks isLoaded before displaying.
     */
    private void showInterstitial(final Context context, final String pageName) {
        if (mInterstitialAd.isLoaded()) {
            displayAd(context, pageName);
        } else {
            //Load interstitial advertise request if it's not loaded from before
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            //set display ad when load is completed
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    YouTubeShareClass.getInstance().isInterestitialAdVisible = false;
                    // Preloads the next ad and switches to loadAdRequest's listener, which does
                    // not show the ad on load.
                    loadAdRequest();
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mInterstitialAd.isLoaded()) {
                       displayAd(context, pageName);
                    }
                }
            });
        }
    }

    /**
     * Builds a new Typeface from the asset file on every call; the adapters call it once per view
     * holder they create.
     */
    public Typeface getFontCondensed(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Font/Roboto-Condensed.ttf");
    }

    public int getPreferenceForAppUpdate(Context context){
        SharedPreferences prefs =
                context.getSharedPreferences(APP_VERSION_PREF, Context.MODE_PRIVATE);
        // The key is the current version number as text, e.g. "5", so a value stored under another
        // version is not found and 0 is returned.
        return prefs.getInt(Integer.toString(getVersionOfApp()), 0);
    }

    public String getPreferenceForFirebaseConfig(Context context, String key){
        SharedPreferences prefs =
                context.getSharedPreferences(FIREBASE_CONFIG_PREF, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public Boolean getPreferenceForFirstAppLaunch(Context context){
        SharedPreferences prefs =
                context.getSharedPreferences(APP_FIRST_INSTALL, Context.MODE_PRIVATE);
        // Returns true until storePreferenceForFirstAppLaunch has written false.
        return prefs.getBoolean("First_Launch", true);
    }

    public int getPreferenceForInterestitialAd(Context context) {
        SharedPreferences prefs =
                context.getSharedPreferences(INTERESTITIAL_AD_PREF, Context.MODE_PRIVATE);
        return prefs.getInt("Ad_counter", 0); //0 is the default counter
    }

    /**
     * Fixed at 5; it forms the key of the app-update preference.
     */
    public int getVersionOfApp() {
        return 5;
    }

    public  boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means none is active, which counts as unavailable; an active
        // network that is not connected also gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Needs mInterstitialAd to exist, so it must not run before the first showInterestialAd call.
     * It loads without displaying, and onAdClosed calls it again so each closed ad is followed by
     * a fresh load.
     */
    public void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                YouTubeShareClass.getInstance().isInterestitialAdVisible = false;
                loadAdRequest();
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * The missing-metadata and missing-permission exceptions are caught and ignored, so the event
     * is dropped and the caller carries on.
     */
    public void pushCleverTapEvents(String pushEventName, HashMap<String, Object> property, Context context) {
        CleverTapAPI clevertapDefaultInstance = null;
        try {
            clevertapDefaultInstance = CleverTapAPI.getInstance(context);
            clevertapDefaultInstance.event.push(pushEventName, property);
        } catch (CleverTapMetaDataNotFoundException e) {
        } catch (CleverTapPermissionsNotSatisfied e) {
        }
    }

    /**
     * True when at least one installed activity can handle the intent; callers check this before
     * startActivity so an unhandled intent is never started.
     */
    public Boolean resolveStartActivity(Intent intent, Context context){
        Boolean isShowable = false;
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            isShowable = true;
        }
        return isShowable;
    }

    /**
     * Wraps a plain-text send intent in a chooser titled "Share via", so the user picks the target
     * app each time.
     */
    public void shareVideo(Context context, String textToBeSent, String shareSubject){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, textToBeSent);
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void showAlertDialog(String title, String msg, Context context){
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // The button does nothing extra here; pressing it closes the dialog on its
                    // own.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    public void showInterestialAd(Context context, String pageName){
        //show interestitial banner ad only when it's not displayed in any page
        if (!YouTubeShareClass.getInstance().isInterestitialAdVisible) {
            if(mInterstitialAd == null) {
                // Application context: this singleton outlives the activity that asks first.
                mInterstitialAd = new InterstitialAd(context.getApplicationContext());
                // The ad unit id is read once, when the ad object is first made; every later call
                // reuses that object.
                mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
            }
            showInterstitial(context, pageName);
        }
    }

    public void storePreferenceForAppUpdate(Context context, int versionId){
        SharedPreferences prefs =
                context.getSharedPreferences(APP_VERSION_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Written under the current version's key, so getPreferenceForAppUpdate reads it back only
        // while getVersionOfApp returns the same number.
        editor.putInt(Integer.toString(getVersionOfApp()), versionId);
        editor.apply();
    }

    public void storePreferenceForFirebaseConfig(Context context, String key, String value){
        SharedPreferences prefs =
                context.getSharedPreferences(FIREBASE_CONFIG_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes to disk in the background; reads through the same preferences object see
        // the new value at once.
        editor.apply();
    }

    public void storePreferenceForFirstAppLaunch(Context context){
        SharedPreferences prefs =
                context.getSharedPreferences(APP_FIRST_INSTALL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("First_Launch", false);
        editor.apply();
    }

    public void storePreferenceForInterestitialAd(Context context, int counter){
        SharedPreferences prefs =
                context.getSharedPreferences(INTERESTITIAL_AD_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only stores the value it is given; any counting is left to the caller, and
        // getPreferenceForInterestitialAd returns 0 until this has run.
        editor.putInt("Ad_counter", counter);
        editor.apply();
    }
}

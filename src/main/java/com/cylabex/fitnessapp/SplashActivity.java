/*
 * Start-up gate that checks connectivity, loads Firebase Remote Config and decides whether to show
 * an update prompt before opening MainActivity. onCreate reads the four config keys from string
 * resources, then showNoInternetConnection either loops on a Retry dialog or calls
 * initializeAppSetting. That method seeds remote defaults from values saved in SharedPreferences
 * and fetches. On success it activates the values, saves them back, runs the update check and
 * reports the result to CleverTap. showMainActivity runs unless an update dialog is up; it copies
 * the store URL and ad flag into YouTubeShareClass, starts MainActivity and finishes this one.
 */
package com.cylabex.fitnessapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends AppCompatActivity {

    /**
     * The four key fields are filled in onCreate and must be set before initializeAppSetting reads
     * them.
     */
    String forceUpdateRequiredKey;
    String currentVersionKey;
    String storeUrlKey;
    String isAdEnabledKey;
    private static String TAG = "#Json exception";
    /**
     * Set by showForceUpdateIfRequired when an update dialog is shown, which stops the fetch
     * callback from opening MainActivity itself.
     */
    private Boolean isUpdate = false;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private void fireEventFirebase(Boolean isSuccess) {
        // fire clevertap event
        String initSuccess = "False";
        if (isSuccess) {
            initSuccess = "True";
        }
        HashMap<String, Object> eventProp = new HashMap<>();
        eventProp.put("Date", new Date());
        eventProp.put("Version", YouTubeShareClass.getInstance().getVersionOfApp());
        eventProp.put("Init Success", initSuccess);
        YouTubeShareClass.getInstance().pushCleverTapEvents(
                "Firebase Init", eventProp, SplashActivity.this);
    }

    private void fireEventUpdate(Boolean isForceUpdate) {
        // fire clevertap event
        String clickOn = "Update Clicked";
        if (isForceUpdate) {
            clickOn = "Force Update Clicked";
        }
        HashMap<String, Object> eventProp = new HashMap<>();
        eventProp.put("Date", new Date());
        eventProp.put("Version", YouTubeShareClass.getInstance().getVersionOfApp());
        YouTubeShareClass.getInstance().pushCleverTapEvents(
                clickOn, eventProp, SplashActivity.this);
    }

    // <editor-fold desc="Function: Initialize all app settings.">
    private void initializeAppSetting() {
        // Defaults come from the values saved by updateConfigValuesToSharedPreference on an
        // earlier launch, so a failed fetch still sees the last saved config. An empty saved
        // version becomes "1".
        String currentVers = YouTubeShareClass.getInstance().getPreferenceForFirebaseConfig(SplashActivity.this, currentVersionKey);
        if ("".equals(currentVers)) {
            currentVers = "1";
        }
        String store_url = YouTubeShareClass.getInstance().getPreferenceForFirebaseConfig(SplashActivity.this, storeUrlKey);
        String isAdEnabled = YouTubeShareClass.getInstance().getPreferenceForFirebaseConfig(SplashActivity.this, isAdEnabledKey);
        Map<String, Object> firebaseDefaults = new HashMap<>();

        // Force update defaults to false, so without fetched data no forced prompt can appear.
        firebaseDefaults.put(forceUpdateRequiredKey, false);
        firebaseDefaults.put(currentVersionKey, currentVers);
        firebaseDefaults.put(storeUrlKey, store_url);
        firebaseDefaults.put(isAdEnabledKey, isAdEnabled);

        // <editor-fold desc="1. Initialize firebase remote config field">
        FirebaseApp.initializeApp(SplashActivity.this);
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(firebaseDefaults);
        // </editor-fold>
        long cacheExpiration = 60; // seconds

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(SplashActivity.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            Log.d("#firebase", "success");
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                            // Order matters here. activateFetched makes the new values readable,
                            // and they are then saved as the next launch's defaults. The update
                            // check must run before isUpdate is read below.
                            updateConfigValuesToSharedPreference();
                            showForceUpdateIfRequired();
                            fireEventFirebase(true);
                            if (!isUpdate) {
                                showMainActivity();
                            }
                        } else {
                            Log.d("#firebase", "failure");
                            // On failure the app still opens, using the defaults set above.
                            fireEventFirebase(false);
                            showMainActivity();
                        }

                    }
                });
    }

    // </editor-fold>

    // <editor-fold desc="Function: Open Playstore url in browser">
    private void openPlaystoreUrl() {
        // The link comes from a string resource, not from the store URL in remote config.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_url))));
    }
    // </editor-fold>

    // <editor-fold desc="Function: Check update. If force update is set than directly update, otherwise inform update.">
    private void showForceUpdateIfRequired() {

        Boolean isForceUpdate = mFirebaseRemoteConfig.getBoolean(getString(R.string.force_update_required));
        Log.d("#Firebase update ", isForceUpdate.toString());
        String storeVersion = mFirebaseRemoteConfig.getString(getString(R.string.force_update_current_version));
        int currentVers = YouTubeShareClass.getInstance().getVersionOfApp();
        Log.d("#Firebase storeVersion", storeVersion);
        Log.d("#Firebase currentVers", Integer.toString(currentVers));
        // Reset so that a value left from an earlier call cannot block opening MainActivity.
        isUpdate = false;

        // storeVersion must parse as an int. For example, app version 5 with remote version "6"
        // takes this branch, while an equal or lower remote version shows nothing and leaves
        // isUpdate false.
        if (currentVers < Integer.parseInt(storeVersion)) {
            if (isForceUpdate) {
                // This dialog is not cancelable, and its only button ends the process after
                // opening the store, so a forced update never reaches MainActivity.
                isUpdate = true;
                new AlertDialog.Builder(SplashActivity.this)
                        .setTitle(getString(R.string.update_header_title_text))
                        .setMessage(getString(R.string.update_force_text))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                openPlaystoreUrl();
                                fireEventUpdate(true);

                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(1);


                            }
                        })
                        .setCancelable(false)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            } else {
                int updateCount = YouTubeShareClass.getInstance().getPreferenceForAppUpdate(SplashActivity.this);
                Log.d("#update count", Integer.toString(updateCount));
                // The optional prompt appears at most three times. Counts 0, 1 and 2 show it and
                // store 1, 2 and 3; once the stored count is 3, the app opens without asking.
                if (updateCount < 3) {
                    isUpdate = true;
                    YouTubeShareClass.getInstance().storePreferenceForAppUpdate(SplashActivity.this, ++updateCount);
                    new AlertDialog.Builder(SplashActivity.this)
                            .setTitle(getString(R.string.update_header_title_text))
                            .setMessage(getString(R.string.update_inform_text))
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    openPlaystoreUrl();
                                    fireEventUpdate(false);

                                    // Accepting the optional update also ends the process after
                                    // the store opens.
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(1);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    // Declining goes on into the app, and showMainActivity also
                                    // finishes this activity.
                                    showMainActivity();
                                    dialog.dismiss();
                                }
                            })
                            // Back or a tap outside goes on into the app, as Cancel does.
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    showMainActivity();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold desc="Function: Show main activity. Start main activity.">
    private void showMainActivity() {
        // Reads from the active remote config, which holds either fetched values or the defaults
        // seeded from SharedPreferences.
        String video_store_url = mFirebaseRemoteConfig.getString(getString(R.string.force_update_store_url));
        YouTubeShareClass.getInstance().PlayStoreUrl = video_store_url;
        String isAdEnabled = mFirebaseRemoteConfig.getString(getString(R.string.fetch_is_ad_enabled));
        YouTubeShareClass.getInstance().isBannerAdOnPlayerActivityEnabled = isAdEnabled;
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }

    // </editor-fold>

    // <editor-fold desc="Function: Check internet connection.">
    private void showNoInternetConnection() {
        Boolean isConnected = YouTubeShareClass.getInstance().isNetworkAvailable(SplashActivity.this);
        Log.d("#network", isConnected.toString());

        // While offline the dialog cannot be closed with Back. Retry runs this check again and
        // shows a new dialog if the device is still offline.
        if (!isConnected) {

            new AlertDialog.Builder(SplashActivity.this)
                    .setTitle("No Internet Connection")
                    .setMessage("Please check Internet Connection.")
                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showNoInternetConnection();
                        }
                    })
                    .setPositiveButton("Exit App", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);

                        }
                    })
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } else {
            initializeAppSetting();
        }
    }

    // </editor-fold>

    // <editor-fold desc="Function: Save firebase values to SharedPreference">
    private void updateConfigValuesToSharedPreference() {

        // Read after activateFetched, so these are the new values, and they become the defaults on
        // the next launch.
        String currentVersion = mFirebaseRemoteConfig.getString(currentVersionKey);
        String storeUrl = mFirebaseRemoteConfig.getString(storeUrlKey);
        String isAdEnabled = mFirebaseRemoteConfig.getString(isAdEnabledKey);

        YouTubeShareClass.getInstance().storePreferenceForFirebaseConfig(SplashActivity.this, currentVersionKey, currentVersion);
        YouTubeShareClass.getInstance().storePreferenceForFirebaseConfig(SplashActivity.this, storeUrlKey, storeUrl);
        YouTubeShareClass.getInstance().storePreferenceForFirebaseConfig(SplashActivity.this, isAdEnabledKey, isAdEnabled);
    }
    // </editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set; here it is also done before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_splash);

        // Keys are read before the connectivity check, because that check may call
        // initializeAppSetting right away.
        forceUpdateRequiredKey = getString(R.string.force_update_required);
        currentVersionKey = getString(R.string.force_update_current_version);
        storeUrlKey = getString(R.string.force_update_store_url);
        isAdEnabledKey = getString(R.string.fetch_is_ad_enabled);

        // <editor-fold desc="Start to check whether the app has  connect to the Internet">

        showNoInternetConnection();

        // </editor-fold>

    }

    /*
  CleverTap Push Notification Callbacks
 */
    @Override
    protected void onNewIntent(Intent intent) {
        // Any failure while reporting the notification click is printed and dropped, so super
        // still receives the intent.
        try {
            //CleverTap Push Notification Event: Method to capture notification click event in case you want to disable automatic capture.
            CleverTapAPI.getInstance(this).event.pushNotificationEvent(intent.getExtras());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.onNewIntent(intent);
    }


}

/*
 * Plays one YouTube video whose id and title arrive as the intent extras "videoID" and
 * "videoName", with a top bar, an optional banner ad and a screen on/off receiver. onCreate wires
 * the views, registers the receiver and starts player initialization. onInitializationSuccess then
 * keeps the player, sets its fullscreen behaviour and loads the video. Orientation drives the
 * layout: onFullscreen requests an orientation, and onConfigurationChanged hides or restores the
 * bar, ad and status bar and syncs the player's fullscreen state. onPause saves the position that
 * onResume reloads, and onDestroy releases the player and unregisters the receiver.
 */
package com.cylabex.fitnessapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.Date;
import java.util.HashMap;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnFullscreenListener, YouTubePlayer.OnInitializedListener {

    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    private YouTubePlayerView youTubeView;
    private YouTubePlayer youTubePlayer;
    private String videoID = "";
    private LinearLayout topLayout;
    private AdView mAdView;
    private String TAG = YoutubePlayerActivity.class.getSimpleName();
    /**
     * Playback position in milliseconds, saved by onPause and used by onResume as the start point.
     */
    private int currentPlayerTime = 0;
    private ScreenStateReceiver mReceiver;
    private Button landscapButton;
    private boolean mAutoRotation = false; // True when the system auto-rotate setting is enabled
    private static final int RECOVERY_REQUEST = 1;

    /**
     * Before Gingerbread the fixed orientations are used; later levels use the sensor variants, so
     * the device can also turn to the reverse portrait or landscape direction.
     */
    @SuppressLint("InlinedApi")
    private static final int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ?
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
    @SuppressLint("InlinedApi")
    private static final int LANDSCAPE_ORIENTATION = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ?
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

    /**
     * Set by onConfigurationChanged; onBackPressed reads it to rotate back before leaving.
     */
    private boolean isPortrait = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);

        topLayout = (LinearLayout) findViewById(R.id.topBarPlayerActivity);

        TextView textView = (TextView) findViewById(R.id.textTitleView);
        ImageView backButtonPlayer = (ImageView) findViewById(R.id.backButtonPlayer);


        backButtonPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        loadAdMob();
        // Read once here; onInitializationSuccess uses it to decide whether landscape forces
        // fullscreen.
        mAutoRotation = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mReceiver = new ScreenStateReceiver();
        // Unregistered in onDestroy; it receives the player once initialization succeeds.
        registerReceiver(mReceiver, filter);

        final Intent intent = getIntent();
        // If this extra is absent, videoID is null and both onInitializationSuccess and onResume
        // skip loading.
        videoID = intent.getStringExtra("videoID");
        textView.setText(intent.getStringExtra("videoName"));

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // The result of initialization arrives asynchronously in onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize(DEVELOPER_KEY, this);

        landscapButton = (Button) findViewById(R.id.landscapeButton);
        landscapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Requests plain landscape; onConfigurationChanged then switches the layout to
                // fullscreen, and back returns to portrait.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
        });

        // Analytics event recording the video id and the time the screen opened.
        HashMap<String, Object> dic = new HashMap<>();
        dic.put("Video id", videoID);
        dic.put("Date", new Date());
        YouTubeShareClass.getInstance().pushCleverTapEvents("Video Screen", dic, this);
    }

    /**
     * Sets one window flag and clears the opposite one so fullscreen and forced non-fullscreen are
     * never both set, then re-lays out the player for the changed space.
     */
    private void hideStatusBar(boolean isHide) {
        if (isHide) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        } else {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } catch (Exception e) {
                Log.e("Exception", e.toString());
            }
        }

        youTubeView.requestLayout();
    }

    private void loadAdMob() {
        mAdView = (AdView) findViewById(R.id.adViewBannerPlayerActivity);

        // The setting is a string, so any value containing "true" in any case, such as "TRUE",
        // turns the banner on.
        if (YouTubeShareClass.getInstance().isBannerAdOnPlayerActivityEnabled.toLowerCase().contains("true")) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

    }

    private YouTubePlayer.Provider getYouTubePlayerProvider() {

        return (YouTubePlayerView) findViewById(R.id.youtube_view);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the player view out of the parent's automatic state saving.
        youTubeView.setSaveFromParentEnabled(false);

    }

    @Override
    public void onConfigurationChanged(final Configuration config) {
        super.onConfigurationChanged(config);

        // Landscape hides the bar, banner and status bar and makes the player fullscreen; if
        // setFullscreen throws, the player is initialized again.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            isPortrait = false;
            mAdView.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
            hideStatusBar(true);
            if (youTubePlayer != null) {

                try {
                    youTubePlayer.setFullscreen(true);
                } catch (Exception e) {
                    getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
                }
            }
        }

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT ) {
            isPortrait = true;
            // Only a banner that loadAdMob enabled comes back.
            mAdView.setVisibility(YouTubeShareClass.getInstance().isBannerAdOnPlayerActivityEnabled
                    .toLowerCase().contains("true") ? View.VISIBLE : View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            hideStatusBar(false);
            if (youTubePlayer != null) {

                try {
                    youTubePlayer.setFullscreen(false);
                } catch (Exception e) {
                    getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {

        // In landscape, back rotates to portrait instead of closing the activity.
        if (!isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFullscreen(boolean isFullscreen) {
        if (isFullscreen) {
            setRequestedOrientation(LANDSCAPE_ORIENTATION);
        } else {
            setRequestedOrientation(PORTRAIT_ORIENTATION);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

        // A recoverable error shows the library's dialog, whose result returns to onActivityResult
        // with RECOVERY_REQUEST; any other error shows a toast and logs a failure event.
        if (result.isUserRecoverableError()) {
            result.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = getString(R.string.player_error);
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            HashMap<String, Object> dic = new HashMap<>();
            dic.put("Reason", getString(R.string.player_error));
            dic.put("Date", new Date());
            YouTubeShareClass.getInstance().pushCleverTapEvents("Video Failure", dic, this);
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        if (videoID != null) {
            youTubePlayer = player;
            if (youTubePlayer != null && mReceiver != null) {
                youTubePlayer.setOnFullscreenListener(this);

                // With auto-rotate on, turning to landscape also enters fullscreen. In both cases
                // the player controls orientation and system UI, while the activity handles the
                // layout.
                if (mAutoRotation) {
                    youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT
                            | YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE
                            | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                            | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
                } else {
                    youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT
                            | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
                            | YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
                }

                // A fresh player loads the video from 0 ms, while a restored one just resumes
                // playing.
                if (!wasRestored) {
                    try {
                        player.loadVideo(videoID, 0);
                    } catch (IllegalStateException e) {
                        youTubeView.initialize(DEVELOPER_KEY, this);
                    }
                } else {
                    player.play();
                }
                // Hands the screen on/off receiver the same player instance.
                mReceiver.player = player;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize(DEVELOPER_KEY, this);
        }
    }

    /**
     * Saves the position, whether playing or paused, and pauses the player.
     */
    public void onPause() {
        super.onPause();
        if (youTubePlayer != null) {
            try {
                currentPlayerTime = youTubePlayer.getCurrentTimeMillis();
                youTubePlayer.pause();

            } catch (Exception e) {
                youTubeView.initialize(DEVELOPER_KEY, this);
                Log.e("Player Exception", e.toString());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (youTubePlayer != null && videoID != null) {
            try {
                // Reloads from the saved position, so a pause at 42000 ms restarts 42 s in. Until
                // initialization succeeds, youTubePlayer is null and this block is skipped.
                youTubePlayer.loadVideo(videoID, currentPlayerTime);
                youTubePlayer.play();
            } catch (IllegalStateException e) {
                youTubeView.initialize(DEVELOPER_KEY, this);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The ad is shown before the player is released and the activity is torn down.
        YouTubeShareClass.getInstance().showInterestialAd(this, "Video Player");
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        super.onDestroy();
        // Removes the receiver registered in onCreate so it does not outlive the activity.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
}

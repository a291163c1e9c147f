// Stand-in for the YouTube Android Player API (the YouTube app's player service can't run here): the player
// interface and its callbacks. YouTubePlayerView hands out the stand-in player.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
    int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;
    int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 4;
    int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 8;

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    void setOnFullscreenListener(OnFullscreenListener listener);

    void addFullscreenControlFlag(int flags);

    void loadVideo(String videoId, int startTimeMillis);

    void play();

    void pause();

    boolean isPlaying();

    int getCurrentTimeMillis();

    void setFullscreen(boolean fullscreen);

    void release();
}

// Stand-in for the YouTube Android Player API (the YouTube app's player service can't run here): a plain
// view whose initialize hands the listener a player that keeps its video id, position, playing and
// full-screen state, and logs each call under "YouTubePlayer". Nothing is decoded or drawn.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * initialize reports success at once, every time, with wasRestored false, unlike the YouTube
 * player API, which connects to the YouTube app and may fail; the player it hands out counts
 * position from uptime while playing.
 */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }

    private static class Player implements YouTubePlayer {
        private static final String TAG = "YouTubePlayer";
        private OnFullscreenListener fullscreenListener;
        private String videoId;
        private int positionMillis;
        private long playingSince = -1;
        private boolean fullscreen;

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void addFullscreenControlFlag(int flags) {
            // Only logs; the flags change no full-screen behavior here.
            Log.i(TAG, "addFullscreenControlFlag " + flags);
        }

        @Override
        public void loadVideo(String videoId, int startTimeMillis) {
            Log.i(TAG, "loadVideo " + videoId + " at " + startTimeMillis);
            this.videoId = videoId;
            positionMillis = startTimeMillis;
            playingSince = SystemClock.uptimeMillis();
        }

        @Override
        public void play() {
            Log.i(TAG, "play " + videoId);
            if (!isPlaying()) {
                playingSince = SystemClock.uptimeMillis();
            }
        }

        @Override
        public void pause() {
            Log.i(TAG, "pause " + videoId + " at " + getCurrentTimeMillis());
            positionMillis = getCurrentTimeMillis();
            playingSince = -1;
        }

        @Override
        public boolean isPlaying() {
            return playingSince >= 0;
        }

        @Override
        public int getCurrentTimeMillis() {
            return isPlaying() ? positionMillis + (int) (SystemClock.uptimeMillis() - playingSince) : positionMillis;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            Log.i(TAG, "setFullscreen " + fullscreen);
            if (this.fullscreen != fullscreen) {
                this.fullscreen = fullscreen;
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(fullscreen);
                }
            }
        }

        @Override
        public void release() {
            Log.i(TAG, "release " + videoId);
            playingSince = -1;
        }
    }
}

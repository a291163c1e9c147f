/*
 * Pauses a YouTube player when the screen turns off and resumes it when the screen turns on. The
 * player is whatever was assigned to the public player field; while it is null, each broadcast is
 * only logged.
 */
package com.cylabex.fitnessapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.youtube.player.YouTubePlayer;

public class ScreenStateReceiver extends BroadcastReceiver {

    /**
     * Must be set by the code that registers this receiver before broadcasts have any effect.
     */
    public YouTubePlayer player;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.d("#ScreenONOFF", "onReceive= " + action);


        if (player != null) {
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // resume playback when the screen turns on
                Log.d("#ScreenONOFF", "ScreenON");
                try {
                    // Play and pause are each called only when isPlaying shows the state needs
                    // changing. Any exception from the player is logged and dropped.
                    if (!player.isPlaying()) {
                        player.play();
                    }
                }catch (Exception e)
                {
                    Log.d("#Exception", "player play exception");
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // pause playback when the screen turns off
                Log.d("#ScreenONOFF", "ScreenOFF");
                try {
                    if (player.isPlaying()) {
                        player.pause();
                    }
                }catch (Exception e)
                {
                    Log.d("#Exception", "player play exception");
                }
            }

        }
    }
}

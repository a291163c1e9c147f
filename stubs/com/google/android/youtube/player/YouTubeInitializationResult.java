// Stand-in for the YouTube Android Player API (the YouTube app's player service can't run here): why a
// player could not be initialized. The stand-in player always initializes, so nothing makes one.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public abstract class YouTubeInitializationResult {

    public abstract boolean isUserRecoverableError();

    public abstract Dialog getErrorDialog(Activity activity, int requestCode);
}

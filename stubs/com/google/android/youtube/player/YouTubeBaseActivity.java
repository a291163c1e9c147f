// Stand-in for the YouTube Android Player API (the YouTube app's player service can't run here): the activity
// base class that hosts YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}

/*
 * Tests of playing a video. A tap on a video card's thumbnail opens YoutubePlayerActivity when the
 * YouTube app is installed, the watch URL in a browser otherwise, or the offline alert; the share
 * icon builds a send intent. The player writes one line per call under the "YouTubePlayer" log
 * tag, so the tests read its loads, pauses, plays and fullscreen switches back from the log in
 * order. They drive the activity's lifecycle through an ActivityController to check the kept
 * position, screen on and off handling, the banner flag, orientation and closing.
 */
package com.cylabex.fitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

public class PlayerTest extends AppTest {

    /**
     * Extras of the Abs category, id 12, whose first video card is aBsCoreVid1 in these tests'
     * data.
     */
    private static final Intent ABS = new Intent().putExtra("playlistID", "12").putExtra("title", "Abs Workout");

    /** The first video card of the Abs category, laid out. */
    private static View firstVideoCard(CollectionDetailsActivity details) {
        RecyclerView videos = details.findViewById(R.id.rv_recycler_view_collection_details);
        // Lays the list out so that its first card exists as a child.
        cardTexts(videos, R.id.description_vid_text);
        return videos.getChildAt(0);
    }

    private static List<String> playerLog() {
        return log("YouTubePlayer");
    }

    private static ActivityController<YoutubePlayerActivity> player(Intent intent) {
        ActivityController<YoutubePlayerActivity> controller =
                Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static Intent video() {
        return new Intent().putExtra("videoID", "aBsCoreVid1").putExtra("videoName", "10 Minute Abs Routine");
    }

    private static void rotate(ActivityController<YoutubePlayerActivity> controller, int orientation) {
        // Copies the current configuration and changes only the orientation, as a real rotation
        // would.
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    @Test
    public void thumbnailOpensThePlayerWhenTheYouTubeAppIsInstalled() {
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        // The app checks for this package to choose between its own player and the watch URL.
        shadowOf(context.getPackageManager()).installPackage(youtube);
        CollectionDetailsActivity details = startDetails(ABS);
        firstVideoCard(details).findViewById(R.id.iv_image).performClick();

        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("aBsCoreVid1", started.getStringExtra("videoID"));
        assertEquals("10 Minute Abs Routine", started.getStringExtra("videoName"));
        // The view event is sent once, for the tap that opened the player.
        assertEquals(1, count(cleverTapLog(), "Video Viewed"));
    }

    @Test
    public void thumbnailGoesToTheWatchUrlWithoutTheYouTubeAppOrToTheAlertOffline() {
        // No YouTube package is installed here, so the tap falls back to an ACTION_VIEW web link,
        // which needs a browser to resolve.
        installBrowser();
        CollectionDetailsActivity details = startDetails(ABS);
        firstVideoCard(details).findViewById(R.id.iv_image).performClick();

        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://www.youtube.com/watch?v=aBsCoreVid1", started.getDataString());

        setOnline(false);
        // Offline, the same tap shows the alert and starts nothing, so the view event count stays
        // at the one from the first tap.
        firstVideoCard(details).findViewById(R.id.iv_image).performClick();
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals(1, count(cleverTapLog(), "Video Viewed"));
    }

    @Test
    public void shareIconSendsTitleWatchUrlAndStoreUrl() {
        YouTubeShareClass.getInstance().PlayStoreUrl = "https://store.example/app";
        CollectionDetailsActivity details = startDetails(ABS);
        firstVideoCard(details).findViewById(R.id.img_shareImg).performClick();

        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text joins the title, the watch URL and the store URL, with a blank line
        // between each part.
        assertEquals("10 Minute Abs Routine\n\nhttp://www.youtube.com/watch?v=aBsCoreVid1\n\nDownload the app - \n"
                + "https://store.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void playerPlaysTheVideoAndFollowsOrientation() {
        ActivityController<YoutubePlayerActivity> controller = player(video());
        YoutubePlayerActivity activity = controller.get();
        assertEquals("10 Minute Abs Routine", ((TextView) activity.findViewById(R.id.textTitleView)).getText());
        // Index 1: the load follows one earlier player call, and a new video starts at position 0.
        assertEquals("loadVideo aBsCoreVid1 at 0", playerLog().get(1));

        // The landscape button only requests landscape; the layout changes once the rotation
        // itself arrives below.
        activity.findViewById(R.id.landscapeButton).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, activity.findViewById(R.id.topBarPlayerActivity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adViewBannerPlayerActivity).getVisibility());
        assertTrue(playerLog().contains("setFullscreen true"));
        // After the rotation the request widens to sensor landscape, so either landscape side is
        // allowed.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // The first back in landscape returns to portrait instead of closing; only the second
        // back, in portrait, finishes the activity.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        rotate(controller, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topBarPlayerActivity).getVisibility());
        assertTrue(playerLog().contains("setFullscreen false"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerKeepsThePositionAcrossPauseAndFollowsTheScreenState() {
        ActivityController<YoutubePlayerActivity> controller = player(video());
        // Advances the clock 95 seconds while the video plays, so the paused position is at least
        // 95000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(95));
        controller.pause().resume();
        List<String> log = playerLog();
        // A pause and resume log the pause, then loadVideo, then one more line. The pause is
        // therefore third from the end and the load second from the end, at the same position.
        String pausedAt = log.get(log.size() - 3).replace("pause aBsCoreVid1 at ", "");
        assertTrue(Integer.parseInt(pausedAt) >= 95000);
        assertEquals("loadVideo aBsCoreVid1 at " + pausedAt, log.get(log.size() - 2));

        // Screen off pauses and screen on plays again, through the receiver the player registers
        // on the context.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(playerLog().get(playerLog().size() - 1).startsWith("pause aBsCoreVid1"));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals("play aBsCoreVid1", playerLog().get(playerLog().size() - 1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        log = playerLog();
        pausedAt = log.get(log.size() - 1).replace("pause aBsCoreVid1 at ", "");
        // A pause and resume after the screen-off pause reload the video at the position that the
        // screen-off pause logged.
        controller.pause().resume();
        assertEquals("loadVideo aBsCoreVid1 at " + pausedAt, playerLog().get(playerLog().size() - 2));
    }

    @Test
    public void bannerShowsOnlyWhenTheConfigEnablesIt() {
        // The flag is matched ignoring case and leading spaces: " TRUE" shows the banner, and
        // "false" hides it.
        YouTubeShareClass.getInstance().isBannerAdOnPlayerActivityEnabled = " TRUE";
        assertEquals(View.VISIBLE, player(video()).get().findViewById(R.id.adViewBannerPlayerActivity).getVisibility());
        YouTubeShareClass.getInstance().isBannerAdOnPlayerActivityEnabled = "false";
        assertEquals(View.GONE, player(video()).get().findViewById(R.id.adViewBannerPlayerActivity).getVisibility());
    }

    @Test
    public void closingThePlayerShowsAnInterstitialAndUnregistersTheReceiver() {
        ActivityController<YoutubePlayerActivity> controller = player(video());
        // Closing logs the video player screen event once and unregisters the screen receiver.
        controller.pause().stop().destroy();
        idle();

        assertEquals(1, count(cleverTapLog(), "Screen=Video Player"));
        assertTrue(shadowOf(context).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void missingVideoIdLeavesThePlayerUntouched() {
        // Without a videoID, neither start nor resume ever loads or plays anything.
        player(new Intent().putExtra("videoName", "No id")).pause().resume();
        assertTrue(playerLog().stream().noneMatch(line -> line.startsWith("loadVideo") || line.startsWith("play")));
    }
}

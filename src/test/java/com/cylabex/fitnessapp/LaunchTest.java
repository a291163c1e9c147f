/*
 * Tests of the launch screen, which fetches remote config before it moves on. publishConfig writes
 * a properties file and names it in the remoteconfig.file system property, which is where the
 * config values are read from. @After clears that property, so the next test starts with nothing
 * published. The tests check the move to MainActivity, the values copied into the singleton and
 * stored preferences, the forced and optional update dialogs, and the retry dialog when offline.
 */
package com.cylabex.fitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

public class LaunchTest extends AppTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.cylabex.fitnessapp";

    /** Publishes values on the Remote Config stand-in's "server". */
    private static void publishConfig(boolean force, int version) throws Exception {
        // A fresh temp file for each call, so one test's published values never reach another
        // through the file.
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        Files.write(file.toPath(), Arrays.asList("force_update_required=" + force,
                "force_update_current_version=" + version, "force_update_store_url=" + STORE,
                "is_banner_ad_on_player_enabled=true"));
        System.setProperty("remoteconfig.file", file.getPath());
    }

    @After
    public void unpublish() {
        System.clearProperty("remoteconfig.file");
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return splash;
    }

    @Test
    public void launchOpensMainScreenWithTheCategories() throws Exception {
        // With current version 5 and no forced update, no update dialog holds the launch, and
        // MainActivity starts at once.
        publishConfig(false, 5);
        SplashActivity splash = launch();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(STORE, YouTubeShareClass.getInstance().PlayStoreUrl);
        // The banner flag is copied into the singleton as the string "true", not as a boolean.
        assertEquals("true", YouTubeShareClass.getInstance().isBannerAdOnPlayerActivityEnabled);
        // The store URL is also saved as a preference under its config key.
        assertEquals(STORE, YouTubeShareClass.getInstance().getPreferenceForFirebaseConfig(splash, "force_update_store_url"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        RecyclerView list = main.findViewById(R.id.rv_recycler_view_collection);
        assertEquals(Arrays.asList("Abs Workout", "Chest Workout", "Leg Day", "Arms & Shoulders"),
                cardTexts(list, R.id.collection_title_text));
    }

    @Test
    public void failedFetchOpensMainScreenOnTheDefaults() {
        // No config file is named here, so the fetch fails; the app logs the failure once and
        // still opens the main screen on its defaults.
        SplashActivity splash = launch();

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, count(cleverTapLog(), "Init Success=False"));
    }

    @Test
    public void forcedUpdateHoldsTheAppAtTheUpdateDialog() throws Exception {
        // Forced, with a newer version 6: the dialog stays up and no activity starts, so the app
        // cannot get past it.
        publishConfig(true, 6);
        SplashActivity splash = launch();

        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(splash.getString(R.string.update_header_title_text), dialog.getTitle());
        assertEquals(splash.getString(R.string.update_force_text), dialog.getMessage());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateIsOfferedThreeTimesAndCancelOrBackGoesOn() throws Exception {
        publishConfig(false, 6);
        // Not forced, version 6: the update is offered on each of the first three launches. Cancel
        // on the first two and Back on the third each let the launch go on to MainActivity.
        for (int launchNo = 1; launchNo <= 3; launchNo++) {
            SplashActivity splash = launch();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(splash.getString(R.string.update_inform_text), shadowOf(dialog).getMessage());
            assertNull(shadowOf(splash).getNextStartedActivity());

            if (launchNo < 3) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                dialog.onBackPressed();
            }
            idle();
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
        // Clears the remembered dialogs, so the null below shows that no dialog came up on this
        // fourth launch, rather than only that the old ones were gone.
        ShadowAlertDialog.reset();
        SplashActivity fourth = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(fourth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsTheDialogAndRetryGoesOnOnceOnline() {
        setOnline(false);
        SplashActivity splash = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
        assertEquals("Please check Internet Connection.", shadowOf(dialog).getMessage());
        assertNull(shadowOf(splash).getNextStartedActivity());

        setOnline(true);
        // The negative button retries; the connection is restored before the click so that the
        // retry finds it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Shared base for the app's Robolectric tests. Each subclass gets the application context, and
 * before every test the singleton's category list and flags go back to fixed values, so no test
 * sees another's leftovers. The helpers run the main looper, switch the reported network on or
 * off, read log messages back by tag and count the lines holding a substring. They also start the
 * category-details screen, lay a RecyclerView out to read its card texts, and register a browser
 * so web-link intents resolve.
 */
package com.cylabex.fitnessapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Shared set-up of the app's tests: YouTubeShareClass is a process-wide singleton, so each test starts it anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void resetSharedState() {
        // The singleton outlives single tests in one process, so categories loaded by an earlier
        // test would otherwise still be listed here.
        YouTubeShareClass share = YouTubeShareClass.getInstance();
        share.categoryList.clear();
        // Points the category loader at the default category source; CategoriesTest switches it to
        // a broken one for one test.
        share.MainCategoryJsonFile = "myBBCollection";
        share.isInterestitialAdVisible = false;
        share.isBannerAdOnPlayerActivityEnabled = "false";
    }

    protected static void idle() {
        // Runs every task already queued on the main looper, so work the screens post while
        // starting has finished before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app's connectivity check sees no connection; the
        // connected Wi-Fi info makes it see one.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The log lines of one tag: the CleverTap stand-in writes one per event, the player one per call. */
    protected static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    protected static List<String> cleverTapLog() {
        return log("CleverTap");
    }

    protected static CollectionDetailsActivity startDetails(Intent intent) {
        // setup() takes the activity through create, start and resume to visible, and idle() then
        // runs what those steps posted.
        CollectionDetailsActivity details = Robolectric.buildActivity(CollectionDetailsActivity.class, intent).setup().get();
        idle();
        return details;
    }

    protected static long count(List<String> lines, String part) {
        return lines.stream().filter(line -> line.contains(part)).count();
    }

    /** Lays the list out and gives the text of the view textId in each card. */
    protected static List<String> cardTexts(RecyclerView list, int textId) {
        // Cards exist as children only once laid out, and only those inside the 1080 by 4000 area,
        // so the result holds just the cards that fit there.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Registers an activity that views web links, as a browser on a device would. */
    protected void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter("android.intent.action.VIEW");
        filter.addCategory("android.intent.category.DEFAULT");
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // Without a matching activity, ACTION_VIEW web links resolve to nothing and the app starts
        // no activity, as ScreensTest expects for store links.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}

/*
 * Tests of the category screens: the main list read from the category source, the search box in
 * its toolbar, the tap that opens a category's videos, the interstitial shown by visit count, the
 * offline alert on both list screens, and notification-click handling. Each test starts activities
 * through Robolectric, reads cards back with cardTexts and checks the messages logged under the
 * CleverTap tag.
 */
package com.cylabex.fitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CategoriesTest extends AppTest {

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static List<String> categoryCards(Activity activity) {
        // MainActivity and CollectionListActivity host the list under the same view ids, so this
        // reads either screen.
        return cardTexts((RecyclerView) activity.findViewById(R.id.rv_recycler_view_collection), R.id.collection_title_text);
    }

    private Intent tapFirstCard() {
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.rv_recycler_view_collection);
        // Lays the list out first; before that it has no children, and getChildAt(0) would be
        // null.
        categoryCards(main);
        list.getChildAt(0).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void malformedCategoryBlockIsLeftOutAndReported() {
        // The broken source holds one bad block among good ones: the two valid categories are
        // still shown, and the bad one is skipped and reported once with its position.
        YouTubeShareClass.getInstance().MainCategoryJsonFile = "brokenCollection";
        MainActivity main = startMain();

        assertEquals(Arrays.asList("Abs Workout", "Chest Workout"), categoryCards(main));
        List<String> log = cleverTapLog();
        assertEquals(1, count(log, "Category Listing Data Wrong"));
        assertEquals(1, count(log, "Category Line no. in post=1"));
    }

    @Test
    public void searchFiltersCardsByNameAndSubmitRestoresThem() {
        MainActivity main = startMain();
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();

        // Filtering ignores case, so "LEG" matches only "Leg Day", while "o" keeps every title
        // holding an o, which leaves out "Leg Day".
        search.setQuery("LEG", false);
        assertEquals(Collections.singletonList("Leg Day"), categoryCards(main));
        search.setQuery("o", false);
        assertEquals(Arrays.asList("Abs Workout", "Chest Workout", "Arms & Shoulders"), categoryCards(main));
        search.setQuery("", false);
        assertEquals(4, categoryCards(main).size());
        search.setQuery("abs", false);
        // Submitting does not keep the filter; the full list of four comes back even with "abs"
        // typed.
        search.setQuery("abs", true);
        assertEquals(4, categoryCards(main).size());

        search.setQuery("LEG", false);
        // Making the fragment visible again also brings back all four cards, though "LEG" is still
        // in the box.
        main.getSupportFragmentManager().findFragmentById(R.id.containerView).setUserVisibleHint(true);
        assertEquals(4, categoryCards(main).size());
    }

    @Test
    public void tappingACardShowsItsVideos() {
        Intent intent = tapFirstCard();
        assertEquals(CollectionDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The card passes its category id both as playlistID and inside the post-list query, here
        // 12.
        assertEquals("12", intent.getStringExtra("playlistID"));
        assertEquals("Abs Workout", intent.getStringExtra("title"));
        assertEquals("posts?categories=12", intent.getStringExtra("videoListUrl"));

        CollectionDetailsActivity details = startDetails(intent);
        assertEquals("Abs Workout", ((Toolbar) details.findViewById(R.id.toolbarCollectionDetails)).getTitle());
        RecyclerView videos = details.findViewById(R.id.rv_recycler_view_collection_details);
        assertEquals(Arrays.asList("10 Minute Abs Routine", "Plank Variations", "Lower Abs Burn"),
                cardTexts(videos, R.id.description_vid_text));
        assertEquals(Arrays.asList("10:12", "6:45", "8:30"), cardTexts(videos, R.id.duration_text));
    }

    @Test
    public void interstitialShowsWhenTheVisitCounterReadsFiveSevenNine() {
        Intent intent = new Intent().putExtra("playlistID", "14").putExtra("title", "Chest Workout");
        // Seeds the stored counter at 3. Each visit reads it and raises it, so over six visits it
        // reads 3 to 8 and ends at 9. The ad shows on the visits reading 5 and 7, which gives the
        // running totals checked below.
        YouTubeShareClass.getInstance().storePreferenceForInterestitialAd(context, 3);
        long[] shownAfterVisit = new long[6];
        for (int visit = 0; visit < 6; visit++) {
            startDetails(intent);
            // Runs the work this visit posted before the running total is read.
            idle();
            shownAfterVisit[visit] = count(cleverTapLog(), "Interestitial Showed");
        }
        // the counter reads 3, 4, 5, 6, 7, 8 on these visits
        assertEquals("[0, 0, 1, 1, 2, 2]", Arrays.toString(shownAfterVisit));
        assertEquals(9, YouTubeShareClass.getInstance().getPreferenceForInterestitialAd(context));
    }

    @Test
    public void categoryVideosOfflineShowOnlyTheAlert() {
        setOnline(false);
        CollectionDetailsActivity details = startDetails(new Intent().putExtra("playlistID", "12").putExtra("title", "Abs"));

        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Offline, the screen shows only the alert: the list gets no adapter and the category
        // screen event is never sent.
        assertNull(((RecyclerView) details.findViewById(R.id.rv_recycler_view_collection_details)).getAdapter());
        assertEquals(0, count(cleverTapLog(), "Category Screen"));
    }

    @Test
    public void collectionsScreenShowsTheCategoriesOrOfflineTheAlert() {
        // @Before empties the shared category list, so it has to be filled again before this
        // screen is built.
        startMain(); // loads the category list, as the app does before this screen
        CollectionListActivity screen = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        idle();
        assertEquals("Collections", ((Toolbar) screen.findViewById(R.id.toolbarCollectionList)).getTitle());
        assertEquals(4, categoryCards(screen).size());

        setOnline(false);
        CollectionListActivity offline = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        idle();
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // Offline, the screen adds no fragment to its container.
        assertNull(offline.getSupportFragmentManager().findFragmentById(R.id.containerViewCollectionList));
    }

    @Test
    public void notificationClickHandsItsExtrasToCleverTap() {
        Intent click = new Intent().putExtra("wzrk_id", "campaign-7");
        Robolectric.buildActivity(SplashActivity.class).setup().newIntent(click);
        Robolectric.buildActivity(MainActivity.class).setup().newIntent(click);
        Robolectric.buildActivity(CollectionDetailsActivity.class, new Intent().putExtra("playlistID", "16")).setup().newIntent(click);

        // Each of the three screens hands the click's extras to CleverTap once, so the same line
        // appears three times.
        assertEquals(3, count(cleverTapLog(), "notification clicked Bundle[{wzrk_id=campaign-7}]"));
    }
}

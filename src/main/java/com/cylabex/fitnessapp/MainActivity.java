/*
 * Main screen: it sets up the navigation drawer, toolbar and AdMob banner, stores the display size
 * in YouTubeShareClass, then fills the content area with CollectionsFragment. The category list is
 * built only while the shared list is empty. fetchCategoryListingData loads a category JSON file
 * through GetVideoFromCategoryAsyncTask, splits the first video's description into CategoryList
 * entries, and only then replaces the container. Drawer items either swap in a new
 * CollectionsFragment, start other activities, or open store and share links whose URLs come from
 * YouTubeShareClass. Back must be pressed twice within TIME_INTERVAL to exit.
 */
package com.cylabex.fitnessapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.cylabex.fitnessapp.Models.CategoryList;
import com.cylabex.fitnessapp.Models.GetVideoFromCategoryAsyncTask;
import com.cylabex.fitnessapp.Models.VideoData;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    FragmentManager fragmentManager;
    /**
     * Created in onCreate and committed only by fetchCategoryListingData.
     */
    FragmentTransaction fragmentTransaction;
    LinearLayout linearLayout;
    private ProgressDialog mDialog;
    private AdView mAdView;
    private static String TAG = "#Json exception";
    /**
     * Time of the last Back press in milliseconds; zero until the first press.
     */
    private long mBackPressed;
    /**
     * Window in milliseconds within which a second Back press exits.
     */
    private static final int TIME_INTERVAL = 2000;

    private void developerPlayStoreUrl() {

        // to open developer of company playstore page
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(YouTubeShareClass.getInstance().MoreAppUrl));
        // The store page is opened only when YouTubeShareClass.resolveStartActivity returns true
        // for the intent.
        if (YouTubeShareClass.getInstance().resolveStartActivity(intent, this)) {
            startActivity(intent);
        }
    }

    private void fetchCategoryListingData() {

        VideoData videoData1 = new VideoData();

        // <editor-fold desc="Get category list from Json file. Load data only when app gets started. Data is stored in YoutubeshareClass.">
        {
            String categoryJsonFile = YouTubeShareClass.getInstance().MainCategoryJsonFile;


            // The list lives in YouTubeShareClass, so this branch runs only while it is empty.
            // That includes the loading dialog and the fragment replace, so when it is skipped
            // nothing is placed in the container here.
            if (YouTubeShareClass.getInstance().categoryList.size() <= 0) {
                Log.d("##API", categoryJsonFile);

                mDialog = new ProgressDialog(this);
                mDialog.setMessage("Loading videos...");
                mDialog.setCancelable(false);
                mDialog.show();

                GetVideoFromCategoryAsyncTask getVideoFromCategory = new GetVideoFromCategoryAsyncTask(categoryJsonFile, videoData1, true, this);
                // doInBackground is called directly, so it runs on this thread and its returned
                // VideoData is ready for the parsing below. A null result, null list or empty list
                // adds no categories.
                videoData1 = getVideoFromCategory.doInBackground();


                if (videoData1 != null) {
                    if (videoData1.listVideo != null) {
                        Log.d("#Main", "inside");
                        if (videoData1.listVideo.size() > 0) {
                            Log.d("#Main", "inside size");

                            String originalDescription = videoData1.listVideo.get(0).descriptionText;
                            // Categories are blocks separated by a blank line, and each block
                            // holds fields separated by a literal $$$; the dollars are escaped
                            // because split takes a regex. For example, "12$$$Chest$$$abc" becomes
                            // catId "12", catName "Chest", videoUrl "abc", and any fields after
                            // the third are ignored.
                            String[] vsDescription = (originalDescription).split("\n\n");
                            final String delims = "\\$\\$\\$";
                            for (int i = 0; i < vsDescription.length; i++) {

                                String[] catValues = (vsDescription[i]).split(delims);

                                // Empty blocks are skipped silently. Non-empty blocks with fewer
                                // than three fields are reported to CleverTap with their text and
                                // block index instead of being added.
                                if (!"".equals(vsDescription[i])) {
                                    if (catValues.length > 2) {
                                        String catId = catValues[0];
                                        String catName = catValues[1];
                                        String videoUrl = catValues[2];
                                        CategoryList category = new CategoryList();
                                        category.catId = catId;
                                        category.catName = catName;
                                        category.videoUrl = videoUrl;
                                        YouTubeShareClass.getInstance().categoryList.add(category);
                                    } else {
                                        // fire clevertap event
                                        HashMap<String, Object> eventProp = new HashMap<>();
                                        eventProp.put("Category Text", vsDescription[i]);
                                        eventProp.put("Category Line no. in post", Integer.toString(i));
                                        YouTubeShareClass.getInstance().pushCleverTapEvents(
                                                "Category Listing Data Wrong", eventProp, MainActivity.this);
                                    }
                                }

                            }
                        }

                    }
                }

                // Runs whether or not parsing produced any categories. commitAllowingStateLoss
                // lets the commit go through even after the activity state has been saved.
                fragmentTransaction.replace(R.id.containerView, new CollectionsFragment()).commitAllowingStateLoss();

                // Dismiss errors are dropped and the field is cleared either way, so a failed
                // dismiss does not stop start-up.
                try {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } catch (IllegalArgumentException i) {
                } catch (Exception e1) {
                } finally {
                    mDialog = null;
                }
            }
        }
        // </editor-fold>
    }

    private void openPlaystoreUrl() {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(YouTubeShareClass.getInstance().PlayStoreUrl));
        if (YouTubeShareClass.getInstance().resolveStartActivity(intent, this)) {
            startActivity(intent);
        }
    }

    //Double back button press to close an android application
    @Override
    public void onBackPressed() {
        // Presses at t and t+1500 ms exit, because t+2000 is still later than now. A second press
        // at t+2500 shows the toast again and restarts the window. The first press always shows
        // the toast, since mBackPressed starts at zero.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();

            // After the normal back handling, the whole process is ended, not just this activity.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            return;
        } else {
            Toast.makeText(getBaseContext(), "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        }

        mBackPressed = System.currentTimeMillis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        navigationView = (NavigationView) findViewById(R.id.shitstuff);
        linearLayout = (LinearLayout) findViewById(R.id.linear_layout);
        fragmentManager = getSupportFragmentManager();

        // <editor-fold desc="Set navigation panel sub items on click listener.">
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The drawer closes before any item's action runs.
                drawerLayout.closeDrawers();

                if (menuItem.getItemId() == R.id.nav_item_home) {
                    // Uses its own transaction with commit, unlike the start-up path, and places a
                    // fresh fragment each time Home is picked.
                    fragmentManager.beginTransaction().replace(R.id.containerView, new CollectionsFragment()).commit();
                }
                if (menuItem.getItemId() == R.id.nav_item_supplements) {


                    Intent intent = new Intent(MainActivity.this, SupplementActivity.class);
                    startActivity(intent);
                }
                if (menuItem.getItemId() == R.id.nav_item_bmi) {
                    Intent intent = new Intent(MainActivity.this, BmiCalculatorActivity.class);
                    startActivity(intent);
                }
                if (menuItem.getItemId() == R.id.nav_item_More_App) {
                    developerPlayStoreUrl();
                }

                if (menuItem.getItemId() == R.id.nav_item_about_us) {

                       Intent intent = new Intent(MainActivity.this, AboutUsActivity.class);
                    startActivity(intent);
                }
                if (menuItem.getItemId() == R.id.nav_item_Rate_App) {
                    openPlaystoreUrl();
                }

                if (menuItem.getItemId() == R.id.nav_item_Share_App) {
                    // The share text is the string resource followed by the store URL that
                    // SplashActivity.showMainActivity copied into YouTubeShareClass.
                    String shareText = getString(R.string.share_app_text) + YouTubeShareClass.getInstance().PlayStoreUrl;
                    YouTubeShareClass.getInstance().shareVideo(MainActivity.this, shareText, "");
                }


                // Returning false leaves the picked item unselected in the drawer.
                return false;
            }
        });
        // </editor-fold>
        //setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // <editor-fold desc="Initialize the drawer toggle">

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        // syncState below sets the toolbar's drawer indicator to match the drawer's current open
        // state.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();
        // </editor-fold>

        // <editor-fold desc="AdMob integration">
        MobileAds.initialize(this, getString(R.string.adMob_App_Id));

        mAdView = (AdView) findViewById(R.id.adViewBannerHome);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        // </editor-fold>

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The screen size in pixels is kept in YouTubeShareClass, not in this activity.
        YouTubeShareClass.getInstance().WindowHeight = metrics.heightPixels;
        YouTubeShareClass.getInstance().WindowWidth = metrics.widthPixels;
        // Must exist before fetchCategoryListingData runs, because that method commits its replace
        // on this transaction.
        fragmentTransaction = fragmentManager.beginTransaction();
         fetchCategoryListingData();

    }

    /*
  CleverTap Push Notification Callbacks
 */
    @Override
    protected void onNewIntent(Intent intent) {
        // Any failure while reporting the click is printed and dropped, so the intent still
        // reaches super.
        try {
            //CleverTap Push Notification Event: Method to capture notification click event in case you want to disable automatic capture.
            CleverTapAPI.getInstance(this).event.pushNotificationEvent(intent.getExtras());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.onNewIntent(intent);
    }


}

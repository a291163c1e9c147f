/*
 * Lists the videos of one category chosen on the collections screen. onCreate reads the playlist
 * id and title from the intent extras and builds the toolbar and recycler view. When a network is
 * available, it also records an analytics event, loads a banner, may show an interstitial and
 * calls reloadUi. reloadUi fetches videos for the playlist id, appends them to mPlaylistVideos,
 * and creates the VideoAdapter on page one or refreshes it otherwise, with a blocking progress
 * dialog during the first page. isLoading, isLastPage and currentPageNumber are the state reloadUi
 * reads and updates.
 */
package com.cylabex.fitnessapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cylabex.fitnessapp.Models.GetVideoFromCategoryAsyncTask;
import com.cylabex.fitnessapp.Models.VideoData;

import java.util.HashMap;

public class CollectionDetailsActivity extends AppCompatActivity {

    private VideoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ProgressDialog mDialog;
    private VideoData mPlaylistVideos;
    private LinearLayoutManager layoutManager;
    private AdView mAdView;
    private String mPopularPlaylistIds = "";
    private String mVideoCategoryTitle = "";
    private String mVideoListUrl = "";
    private Boolean isLoading = false;
    private int currentPageNumber = 1;
    private Boolean isLastPage = false;

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView mRecyclerView, int newState) {
            super.onScrollStateChanged(mRecyclerView, newState);
        }
    };

    /**
     * Hands the category title and last-page flag to the adapter along with the list, so both must
     * be current before this runs.
     */
    private void initCardAdapter(VideoData playlistVideos) {
        mAdapter = new VideoAdapter(playlistVideos);
        mAdapter.videoCategory = mVideoCategoryTitle;
        mAdapter.isLastPage = isLastPage;
        mAdapter.isAnimatedView = true;
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadAdMob() {
        // ad mob
        mAdView = (AdView) findViewById(R.id.adViewBannerCollectionDetails);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Does nothing unless isFirstTime is true. Results are merged into the mPlaylistVideos field,
     * which must be non-null here because its listVideo is read.
     */
    private void reloadUi(VideoData videoPlaylistResult, boolean isFirstTime) {
        if (isFirstTime) {
            if (currentPageNumber == 1) {
                mDialog = new ProgressDialog(CollectionDetailsActivity.this);
                mDialog.setMessage("Loading videos...");
                mDialog.setCancelable(false);
                mDialog.show();
            }
            GetVideoFromCategoryAsyncTask getPlaylistVideosAsync;
            VideoData videoPlaylistResult1 = new VideoData();
            int maxResult = Integer.parseInt(getResources().getString(R.string.per_page_videos));
            String videoURL = mPopularPlaylistIds;
            Log.d("##API",videoURL);
            isLoading = true;
            // The request is built from the playlist id, and doInBackground is called directly
            // with its return value used at once, so the merge below runs in this same call with
            // the fetched list.
            getPlaylistVideosAsync = new GetVideoFromCategoryAsyncTask(videoURL, videoPlaylistResult1, false,
                    CollectionDetailsActivity.this);
            VideoData videoPlaylistResult2 = getPlaylistVideosAsync.doInBackground();
            if (null != videoPlaylistResult2 && videoPlaylistResult2.listVideo != null) {
                if (mPlaylistVideos.listVideo != null) {
                    int videoSize = mPlaylistVideos.listVideo.size();
                    int i = 0;
                    // Appends the new videos after the existing ones in order: with 10 held and 5
                    // fetched, j runs from 10 to 14 while i runs from 0 to 4.
                    for (int j = videoSize; j < (videoSize + videoPlaylistResult2.listVideo.size()); j++) {
                        mPlaylistVideos.listVideo.add(j, videoPlaylistResult2.listVideo.get(i));
                        i++;
                    }
                } else {
                    mPlaylistVideos = videoPlaylistResult2;
                }

                // Both the success and failure paths mark the last page, and the flag is copied to
                // the adapter before it is refreshed.
                isLastPage = true;
                if (currentPageNumber == 1)
                    initCardAdapter(mPlaylistVideos);
                else {
                    mAdapter.isLastPage = isLastPage;
                    mAdapter.notifyDataSetChanged();
                }

            } else {
                isLastPage = true;
                if (null != mAdapter) {
                    mAdapter.isLastPage = isLastPage;
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Any failure while dismissing is ignored, and the field is cleared either way, so the
            // next page-one load makes a fresh dialog.
            if (currentPageNumber == 1) {
                try {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                } catch (IllegalArgumentException e) {
                } catch (Exception e) {
                } finally {
                    mDialog = null;
                }
            }

            isLoading = false;
        }
    }

    /**
     * The stored counter rises by one on every visit, but the check uses the value read before the
     * increment. An interstitial is therefore requested at read values 5, 7, 9 and each later odd
     * value, and never in the first five visits.
     */
    private void showAdIfNeeded()
    {
        int adLocalInt = YouTubeShareClass.getInstance().getPreferenceForInterestitialAd(this);
        YouTubeShareClass.getInstance().storePreferenceForInterestitialAd(this, adLocalInt + 1);

        if (adLocalInt > 4) {
            if (adLocalInt % 2 != 0)
            {
                YouTubeShareClass.getInstance().showInterestialAd(this, "Category Listing");
            }
        }
    }

    /**
     * Sends the category id and title as a "Category Screen" analytics event each time the screen
     * is created while a network is available.
     */
    private void trackEvent()
    {
        HashMap<String, Object> categoryClick = new HashMap<String, Object>();
        categoryClick.put("Category Id", mPopularPlaylistIds);
        categoryClick.put("Category Title", mVideoCategoryTitle);
        YouTubeShareClass.getInstance().pushCleverTapEvents("Category Screen", categoryClick, CollectionDetailsActivity.this);
    }

    private void updateUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarCollectionDetails);
        toolbar.setTitle(mVideoCategoryTitle);
        setSupportActionBar(toolbar);
        //set back button
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //recycle video listing
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view_collection_details);
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        //add on scroll listener to recycler view
        mRecyclerView.addOnScrollListener(recyclerViewOnScrollListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_details);

        Intent i = getIntent();
        mPopularPlaylistIds = i.getStringExtra("playlistID");
        mVideoCategoryTitle = i.getStringExtra("title");
        mVideoListUrl = i.getStringExtra("videoListUrl");
        updateUI();

        Boolean isInternetPresent = YouTubeShareClass.getInstance().isNetworkAvailable(CollectionDetailsActivity.this);
        Log.d("#network", isInternetPresent.toString());
        // Offline, only the alert is shown: no event, ad or fetch happens, and the list stays
        // empty.
        if (!isInternetPresent) {
            // Internet Connection is not present
            YouTubeShareClass.getInstance().showAlertDialog("No Internet Connection",
                    "Please check Internet Connection.", CollectionDetailsActivity.this);
        } else {
            //clever tap event
            trackEvent();
            //call ad mob
            loadAdMob();
            //shows and ad if needed
            showAdIfNeeded();
            // A newly created activity has no list yet, so it takes the else branch and makes an
            // empty VideoData for reloadUi to fill.
            if (null != mPlaylistVideos)
                reloadUi(mPlaylistVideos, false);
            else {
                mPlaylistVideos = new VideoData();
                reloadUi(mPlaylistVideos, true);
            }
        }
    }

    /**
     * Forwards the new intent's extras to CleverTap as a push notification event. Any error there
     * is printed and swallowed, so super.onNewIntent still runs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        try {
            CleverTapAPI.getInstance(this).event.pushNotificationEvent(intent.getExtras());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.onNewIntent(intent);
    }
}

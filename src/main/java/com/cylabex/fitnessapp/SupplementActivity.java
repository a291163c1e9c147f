/*
 * Shows a screen of supplement cards. onCreate sets up a toolbar whose back arrow finishes the
 * activity and wires a RecyclerView to a SupplementsAdapter in a vertical LinearLayoutManager. It
 * then loads a banner ad and asks the shared YouTubeShareClass singleton for an interstitial. The
 * RecyclerView must exist before loadAdMob runs, because both the banner callback and the layout
 * request use it.
 */
package com.cylabex.fitnessapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SupplementActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private AdView mAdView;

    /**
     * Adds 150 px of bottom padding to the list only once a banner actually arrives, so with no ad
     * the list keeps its full height.
     */
    private void loadAdMob() {
        mAdView = (AdView) findViewById(R.id.adViewBannerSupplements);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mRecyclerView.setPadding(0, 0, 0, 150);
            }
        });
        mRecyclerView.requestLayout();
    }

    /**
     * The singleton does nothing while another interstitial is visible; the page name goes into
     * the event recorded when an ad is displayed.
     */
    private void showAdIfNeeded() {
        YouTubeShareClass.getInstance().showInterestialAd(this, "Supplements Activity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarSuppl);
        toolbar.setTitle("Supplements");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view_supplements);
        mRecyclerView.setHasFixedSize(true);
        SupplementsAdapter mAdapter = new SupplementsAdapter();
        // Set before setAdapter, because the adapter reads this context to load fonts when it
        // creates its first view holders.
        mAdapter.mContext = SupplementActivity.this;
        mRecyclerView.setAdapter(mAdapter);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        loadAdMob();
        showAdIfNeeded();
    }
}

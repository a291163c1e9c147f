/*
 * Hosts the collections list: it sets a titled toolbar with a back arrow and checks the network.
 * When online, it loads a banner and places CollectionsFragment in the container.
 */
package com.cylabex.fitnessapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CollectionListActivity extends AppCompatActivity {

    private AdView mAdView;

    private void loadAdMob() {
        // ad mob
        mAdView = (AdView) findViewById(R.id.adViewBanner_collectionList);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_list);
        //generate toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarCollectionList);
        toolbar.setTitle("Collections");
        setSupportActionBar(toolbar);
        //set back button
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Boolean isInternetPresent = YouTubeShareClass.getInstance().isNetworkAvailable(CollectionListActivity.this);
        Log.d("#network", isInternetPresent.toString());
        // Offline, only the alert appears; no ad is requested and no fragment is added, so the
        // container stays empty.
        if (!isInternetPresent) {
            // Internet Connection is not present
            YouTubeShareClass.getInstance().showAlertDialog("No Internet Connection",
                    "Please check Internet Connection.", CollectionListActivity.this);
        } else {
            //call ad mob
            loadAdMob();
            Fragment collectionFragment = new CollectionsFragment();
            // replace removes any fragment already in the container, so a recreated activity whose
            // fragment was restored does not end up with two copies.
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewCollectionList, collectionFragment).commit();
        }
    }
}

/*
 * Shows a static about screen: a toolbar whose back arrow closes the activity, a fixed version
 * label, and a banner ad that is requested once when the screen is created.
 */
package com.cylabex.fitnessapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutUsActivity extends AppCompatActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        //generate toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarAboutUs);
        setSupportActionBar(toolbar);
        //set back button
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textViewVersionValue = (TextView) findViewById(R.id.tetxViewVersionValue);
        // The version text is this literal. It is not read from the app package, so it changes
        // only when this line is edited.
        textViewVersionValue.setText("1.0.5");
        //ad mob
        mAdView = (AdView) findViewById(R.id.adViewBannerAboutUs);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}

// Stand-in for Google Mobile Ads (an ad service: not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        Log.d("Ads", "initialize " + applicationId);
    }
}

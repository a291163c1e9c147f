// Stand-in for Google Mobile Ads (an ad service: not rebuilt here, no registry here serves it).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

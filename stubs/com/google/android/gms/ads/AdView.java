// Stand-in for Google Mobile Ads' banner view (an ad service: not rebuilt here):
// a plain strip; loadAd completes on the main looper's next turn, fills the strip and tells the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setBackgroundColor(0xFFFFE082);
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}

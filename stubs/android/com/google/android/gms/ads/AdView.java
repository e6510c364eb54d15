// Stand-in for AdMob's banner (an ad service, not rebuilt here): an empty container that logs its
// requests and, with no ad loaded, takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs; AdMob would fetch and show an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "ad requested for " + adUnitId);
    }
}

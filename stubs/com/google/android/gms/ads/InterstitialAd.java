// Stand-in for the ads service's interstitial: only what AdmobPlugin calls. The ads service is not part of this
// project; showing one writes to the log.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        request.fill(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        // Showing only writes a log line here, while the real interstitial opens a full-screen ad.
        Log.i("Ads", "interstitial " + adUnitId + " shown");
        loaded = false;
    }
}

package com.facebook.ads;

import android.content.Context;

/**
 * Plain stand-in for the ad service's interstitial, which is not served here and reaches no
 * network: loading reports onAdLoaded, and showing reports onInterstitialDisplayed, then
 * onInterstitialDismissed, as a viewer closing the ad would.
 */
public class InterstitialAd implements Ad {

    private final InterstitialAdListener listener;

    public InterstitialAd(Context context, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Reports loaded at once in this stub; the library loads over the network and reports
        // later.
        listener.onAdLoaded(this);
    }

    public void show() {
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not
 * rebuilt. Only the members this app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never has an ad loaded, as with no fill, so isLoaded stays false and the
 * app's own wait builds its screens.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

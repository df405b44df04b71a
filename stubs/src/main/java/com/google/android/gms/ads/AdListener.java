/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not
 * rebuilt. Only the members this app calls.
 */
package com.google.android.gms.ads;

/** Receives an ad's events. The stand-in never loads an ad, so neither method is called. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not
 * rebuilt. Only the members this app calls.
 */
package com.google.android.gms.ads;

/** An ad request. It carries nothing, as the app sets no targeting. */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

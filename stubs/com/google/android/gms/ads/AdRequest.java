/*
 * Stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt here): an empty request
 * that AdView's stand-in takes.
 */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

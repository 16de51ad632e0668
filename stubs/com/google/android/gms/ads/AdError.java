package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service that is not run here): only what this project calls. */
public class AdError {
    public AdError(int code, String message, String domain) {
    }
}

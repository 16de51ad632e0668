package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service that is not run here): only what this project calls. */
public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** A request loads when the unit id is set, and fails otherwise; the result comes later, on the main thread. */
    public static void load(String adUnitId, Runnable loaded, Runnable failed) {
        boolean ok = adUnitId != null && !adUnitId.isEmpty();
        new android.os.Handler(android.os.Looper.getMainLooper()).post(ok ? loaded : failed);
    }
}

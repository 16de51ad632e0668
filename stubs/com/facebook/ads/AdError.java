package com.facebook.ads;

/** Stand-in for the Audience Network SDK (an ad service that is not run here): only what this project calls. */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No fill");

    public AdError(int code, String message) {
    }

    /** An ad loads when its placement id is set and fails otherwise; the result comes later, on the main thread. */
    static void load(String placementId, Runnable loaded, Runnable failed) {
        boolean ok = placementId != null && !placementId.isEmpty();
        new android.os.Handler(android.os.Looper.getMainLooper()).post(ok ? loaded : failed);
    }
}

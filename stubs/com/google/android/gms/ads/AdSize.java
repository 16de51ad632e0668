package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (an ad service that is not run here): only what this project calls. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public AdSize(int width, int height) {
    }
}

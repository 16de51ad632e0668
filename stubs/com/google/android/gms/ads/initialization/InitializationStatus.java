package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads SDK (an ad service that is not run here): only what this project calls. */
public interface InitializationStatus {
}

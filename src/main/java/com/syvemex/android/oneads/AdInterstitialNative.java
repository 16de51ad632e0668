package com.syvemex.android.oneads;

/**
 * Handed to OneAds.init and kept in AdConfig.adInterstitialNative.
 */
public class AdInterstitialNative {
}

package com.facebook.ads;

/** Stand-in for the Audience Network SDK (an ad service that is not run here): only what this project calls. */
public enum AdSize {
    BANNER_HEIGHT_50,
    RECTANGLE_HEIGHT_250
}

package com.facebook.ads;

/** Stand-in for the Audience Network SDK (an ad service that is not run here): only what this project calls. */
public interface Ad {
}

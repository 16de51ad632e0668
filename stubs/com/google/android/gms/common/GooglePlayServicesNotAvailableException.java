package com.google.android.gms.common;

/** Stand-in for Google Play services (not on this host). */
public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode; // 1: the service is missing

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}

package com.google.android.gms.common;

/** Stand-in for Google Play services (not on this host). */
public class GooglePlayServicesRepairableException extends Exception {
    /**
     * Message only, unlike Play services, which also takes a status code and an Intent.
     */
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}

/*
 * Two banner sizes that callers can choose between.
 */
package com.syvemex.android.oneads;

public enum AdSize {
        SMART_BANNER,
        BIG_BANNER
    }

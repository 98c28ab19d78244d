package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves: initializing does nothing.
 */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}

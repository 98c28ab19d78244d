package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner view: a bare type, since the app only declares a field of it.
 */
public class AdView {
}

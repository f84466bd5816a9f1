// Stand-in for Google Mobile Ads, which no registry serves: only the members that the app calls.
package com.google.android.gms.ads;

/** A banner size; only the smart banner is used. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}

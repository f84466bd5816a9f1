// Stand-in for Google Mobile Ads, which no registry serves: only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Initialising only logs the app id under the tag "Ads". */
public class MobileAds {
    /**
     * Only logs; the real call starts the SDK.
     */
    public static void initialize(Context context, String appId) {
        Log.i("Ads", "initialized: " + appId);
    }
}

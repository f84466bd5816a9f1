// Stand-in for Google Mobile Ads, which no registry serves: only the members that the app calls.
package com.google.android.gms.ads;

/** An ad request; it carries nothing. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

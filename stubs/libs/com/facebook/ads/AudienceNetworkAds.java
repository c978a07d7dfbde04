/*
 * Stand-in for the Audience Network ad SDK, which is not rebuilt (the real one loads its code from a
 * DEX at run time and cannot run on the JVM): initialize does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

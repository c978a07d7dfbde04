/*
 * Holds one static network check, and the private constructor stops instances from being made.
 */
package com.belvitro.lottoqueen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Utility {

    private Utility(){}

    /**
     * True when the ConnectivityManager reports an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network and gives false.
        return info != null && info.isConnected();
    }
}

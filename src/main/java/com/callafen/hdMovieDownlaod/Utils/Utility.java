/*
 * Tells whether the device is online by asking the system ConnectivityManager.
 */
package com.callafen.hdMovieDownlaod.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {

    /**
     * True when the device has a connected network.
     */
    public static boolean isInternetAvailabel(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, as in airplane mode, yields null and counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}

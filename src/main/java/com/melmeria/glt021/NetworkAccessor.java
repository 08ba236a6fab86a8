/*
 * Answers whether the device has a connected network, through one lazily created shared instance
 * that keeps no state of its own, so callers pass a Context on each call.
 */
package com.melmeria.glt021;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * One shared instance that tells whether the device has a connected network.
 */
public class NetworkAccessor {

	private static NetworkAccessor networkAccessor;

	public static NetworkAccessor getInstance() {
		if (networkAccessor == null) {
			networkAccessor = new NetworkAccessor();
		}
		return networkAccessor;
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network, as when the device is offline, counts as unavailable, and so does
		// a network that exists but is not yet connected.
		return networkInfo != null && networkInfo.isConnected();
	}
}

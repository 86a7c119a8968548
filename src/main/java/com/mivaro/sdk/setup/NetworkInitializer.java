package com.mivaro.sdk.setup;

import android.content.Context;
import android.os.Build;

import java.net.HttpURLConnection;

/**
 * Application setup: process-wide HTTP defaults for the app's HttpURLConnection requests.
 */
public final class NetworkInitializer {

	private NetworkInitializer() {
	}

	public static void init(Context context) {
		// Connection reuse is broken before Froyo (reads of a pooled connection fail).
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			System.setProperty("http.keepAlive", "false");
		}
		// Download and CDN urls answer with redirects.
		HttpURLConnection.setFollowRedirects(true);
	}
}

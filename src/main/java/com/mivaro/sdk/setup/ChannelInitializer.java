package com.mivaro.sdk.setup;

import android.content.Context;

import com.mivaro.gameunion.common.util.AppUtils;

/**
 * Application setup: reads the install channel once at start (saved preference, else the APK's
 * channel mark) and keeps it, so requests and statistics have it at hand.
 */
public final class ChannelInitializer {

	private ChannelInitializer() {
	}

	public static void init(Context context) {
		if (context != null) {
			AppUtils.getChannel(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
	}
}

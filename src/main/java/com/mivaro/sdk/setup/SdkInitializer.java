package com.mivaro.sdk.setup;

import android.content.Context;

import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.gameunion.common.util.AppUtils;
import com.qhstat.agent.QhStatAgent;

/**
 * Application setup: the statistics SDK with the app's channel and the statistics server.
 */
public final class SdkInitializer {

	private SdkInitializer() {
	}

	public static void init(Context context) {
		if (context == null) {
			return;
		}
		QhStatAgent.init(context, AppUtils.getChannel(context));
		QhStatAgent.setUrl(CdnUrls.baseUrl);
	}
}

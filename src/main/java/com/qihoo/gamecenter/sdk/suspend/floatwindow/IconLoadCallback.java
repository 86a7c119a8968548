package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.task.download.LoadCallback;

final class IconLoadCallback implements LoadCallback {
	final FloatWindowManager manager;
	IconLoadCallback(FloatWindowManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onLoaded(String paramString1, String url, int paramInt){
		if ((paramInt != 0) || (TextUtils.isEmpty(paramString1))) {
			manager.loadIcon(url, manager.context);
		}
	}
};

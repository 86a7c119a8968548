/*
 * Retries a failed icon or image download once per URL: a non-zero result code or an empty path
 * queues the URL again through the manager.
 */
package com.qihoo.gamecenter.sdk.suspend.floatwindow;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.task.download.LoadCallback;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class IconLoadCallback implements LoadCallback {
	final FloatWindowManager manager;
	// 下载失败的地址只重试一次
	private final Set retried = Collections.synchronizedSet(new HashSet());
	IconLoadCallback(FloatWindowManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onComplete(String paramString1, String url, int paramInt){
		if (((paramInt != 0) || (TextUtils.isEmpty(paramString1))) && retried.add(url)) {
			manager.loadIcon(url, manager.context);
		}
	}
};

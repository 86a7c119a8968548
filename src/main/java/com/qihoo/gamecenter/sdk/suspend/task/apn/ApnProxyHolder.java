/*
 * Lazily creates one shared ApnProxyHolder. A ReentrantLock and a second null check inside it let
 * concurrent first calls create only one instance. Also exposes the telephony URI for the
 * preferred APN.
 */
package com.qihoo.gamecenter.sdk.suspend.task.apn;

import android.annotation.SuppressLint;
import android.net.Uri;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("DefaultLocale")
public final class ApnProxyHolder implements ProxyProvider {
	private static ApnProxyHolder instance = null;
	private static Lock lock = new ReentrantLock();

	public static final Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");

	public static ApnProxyHolder getInstance() {
		if (instance == null) {
			try {
				lock.lock();
				if (null == instance) {
					instance = new ApnProxyHolder();
				}

			} finally {
				lock.unlock();
			}
		}
		return instance;
	}
}

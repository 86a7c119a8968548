/*
 * Registers a connectivity receiver and a battery-change receiver on the given context;
 * connectivity changes become messages that NetChangeHandler uses to resume or pause downloads.
 */
package com.mivaro.gameunion.service.downloadmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.mivaro.gameunion.common.http2.NetworkUtils;

/**
 * 
 *		提供网络切换重新检测下载状态和断点续传的功能
 */
public final class NetChangeDownloadManager{
	Context context;

	private String tag = "NetChangeDownloadManager";
	
	int retryDelay = 100;
	
	
	/**
	 * 初始化
	 * @param context
	 */
	public NetChangeDownloadManager(Context context) {
		this.context = context;

		// The receivers and the handler are field initializers, which run before this constructor
		// body, so they already exist when registered here.
		NetworkUtils.registerNetworkReceiver(this.context, netChangeReceiver);

		// 监听电池改变的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.BATTERY_CHANGED");
		this.context.registerReceiver(batteryReceiver, filter);
	}
	
	/**
	 *  电池状态变化的接收器
	 */
	private BroadcastReceiver batteryReceiver = new BatteryChangeReceiver(this);
	

	/**
	 * Handler() binds to the Looper of the constructing thread, so this manager must be created on
	 * a thread that has one.
	 */
	Handler handler = new NetChangeHandler(this);
		
	private BroadcastReceiver netChangeReceiver = new NetChangeReceiver(this);

}

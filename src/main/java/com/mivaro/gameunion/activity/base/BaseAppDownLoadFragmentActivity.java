/*
 * Base for activities that track downloads and installed games. onCreate loads the installed-game
 * list from LocalGameDao and the download list from AppDownloadDao. It then registers
 * ActivityDownloadReceiver for the download-update action and LocalAppChangeReceiver for four
 * local-change actions. ActivityDownloadReceiver writes downLoadGames directly, and subclasses
 * react through downLoadCallBack and localAppInstalledChanged. onDestroy unregisters both
 * receivers and nulls the lists.
 */
package com.mivaro.gameunion.activity.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.mivaro.gameunion.activity.base.fragment.OnLineLoadingFragmentActivity;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 
 * 如果Activity需要监听下载信息，则需要继承该基类
 * 
 *
 */
public abstract class BaseAppDownLoadFragmentActivity extends OnLineLoadingFragmentActivity {

	public static String gameAppKey = "game_app";
	
	/** 下载完成后广播接受器 */
	private BroadcastReceiver downloadReceiver = new ActivityDownloadReceiver(this);
	
	/** 本地游戏广播接收器 */
	private BroadcastReceiver localGameChangedReceiver = new LocalAppChangeReceiver(this);
	

	/** 本地游戏 */
	GameListsEntity localGames;
	/** 下载列表 */
	List downLoadGames;
	
	public GameListsEntity getLocalGames() {
		return localGames;
	}

	/**
	 * Returns the list that ActivityDownloadReceiver may have replaced since onCreate, or null
	 * after onDestroy.
	 */
	public List getDownLoadGames() {
		return downLoadGames;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取本地已安装的所有应用
		localGames = LocalGameDao.getLocalGames(this);
		// 获取本地下载的所有应用
		downLoadGames = AppDownloadDao.getDownloadGames(this);
		// 注册下载监听器
		registerDownloadReceiver();
		// 注册已安装应用变化监听器
		registerLocalGameChangedReceiver();
	}

	/**
	 * 注册应用变化recevicer
	 */
	private void registerLocalGameChangedReceiver() {
		// One filter carries all four local-change actions, so a single registration covers
		// installs, uninstalls, replacements and trigger-time changes.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_installed");
		intentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_uninstalled");
		intentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_replaced");
		intentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed");
		registerReceiver(localGameChangedReceiver, intentFilter);
	}
	
	/**
	 * onResume and onPause only call through to the superclass; receivers stay registered from
	 * onCreate until onDestroy, so updates still arrive while paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * 取消应用变化recevicer
	 */
	private void unregisterLocalGameChangedReceiver() {
		try {
			unregisterReceiver(localGameChangedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 注册下载监听receiver
	 */
	private void registerDownloadReceiver() {
		try {
			registerReceiver(downloadReceiver, new IntentFilter(
					"com.mivaro.gameunion.broadcast_app_download_update"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消下载监听receiver
	 */
	private void unregisterDownloadReceiver() {
		// unregisterReceiver throws if the receiver is not registered, as when registration failed
		// in onCreate; the exception is caught and printed.
		try {
			unregisterReceiver(downloadReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.mivaro.gameunion.activity.base.fragment.OnLineLoadingFragmentActivity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消下载状态接收器
		unregisterDownloadReceiver();
		// 取消注册本地游戏建通知
		unregisterLocalGameChangedReceiver();
		downLoadGames = null;
		localGames = null;
	}
	public abstract void downLoadCallBack(GameApp app) ;
	/**
	 * 
	 * @param appInfo
	 * @param code
	 * 1 安装完成 2 卸载完成 3 已启动 4 升级
	 */
	public abstract void localAppInstalledChanged(GameApp appInfo, int code) ;
}

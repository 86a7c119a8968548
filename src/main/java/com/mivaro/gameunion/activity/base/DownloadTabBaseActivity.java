/*
 * Sub-tab loading page that tracks downloads and installed games. onCreate loads both lists from
 * LocalGameDao and AppDownloadDao, then registers DownloadUpdateReceiver and
 * LocalGameChangeReceiver, each built with this, for the download-update action and four
 * local-change actions. onDestroy unregisters both and nulls the lists; subclasses implement
 * downLoadCallBack and localAppInstalledChanged.
 */
package com.mivaro.gameunion.activity.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.mivaro.gameunion.activity.main.Refreshable;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

public abstract class DownloadTabBaseActivity extends OnLineSubTabBaseActivity implements Refreshable {

	public static String gameAppKey = "game_app";

	/** 下载完成后广播接受器 */
	private BroadcastReceiver downloadReceiver = new DownloadUpdateReceiver(this);
	
	/** 本地游戏广播接收器 */
	private BroadcastReceiver localGameChangedReceiver = new LocalGameChangeReceiver(this);
	

	public final GameListsEntity getLocalGames() {
		return localGames;
	}

	public final List getDownLoadGames() {
		return downLoadGames;
	}

	/** 本地游戏 */
	public GameListsEntity localGames;

	/** 下载列表 */
	List downLoadGames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The lists are loaded before the receivers are registered, so they are already set by the
		// time any broadcast arrives.
		super.onCreate(savedInstanceState);

		// 获取本地已安装的所有应用
		localGames = LocalGameDao.getLocalGames(this);
		// 获取本地下载的所有应用
		downLoadGames = AppDownloadDao.getDownloadGames(this);
		// 注册下载监听器
		try {
			registerReceiver(downloadReceiver, new IntentFilter(
					"com.mivaro.gameunion.broadcast_app_download_update"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 注册已安装应用变化监听器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_installed");
		intentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_uninstalled");
		intentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_replaced");
		intentFilter.addAction("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed");
		registerReceiver(localGameChangedReceiver, intentFilter);
		
	}
	
	/**
	 * onResume and onPause only call through to the superclass; receivers stay registered until
	 * onDestroy.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each unregister is caught on its own, so an exception from the first does not stop the
		// second or the nulling of the lists below.
		try {
			unregisterReceiver(downloadReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			unregisterReceiver(localGameChangedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		downLoadGames = null;
		localGames = null;
	}

	public abstract void downLoadCallBack(GameApp app);

	public abstract void localAppInstalledChanged(GameApp appInfo, int code);
}

package com.qihoo.gamecenter.sdk.suspend.remote;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 与宿主（游戏联盟）之间的浮标状态：当前游戏的浮标配置项、浮标可启动的Activity、
 * 开启了悬浮窗的游戏包名，以及宿主的浮标面板是否打开（设置界面从面板打开，关闭后要恢复）。
 */
public final class FloatRemoteManager {
	private static FloatRemoteManager instance;

	/** 浮标可启动的Activity */
	private static final Set activities = new HashSet();

	private List floatItems;
	/** 同步下来的开启悬浮窗的游戏包名 */
	private final Set packages = new HashSet();
	/** 浮标面板是否打开 */
	private boolean remoteShowing;
	/** 设置界面是从面板打开的 */
	private boolean settingOpened;

	private FloatRemoteManager() {
	}

	public static synchronized FloatRemoteManager getInstance() {
		if (instance == null) {
			instance = new FloatRemoteManager();
		}
		return instance;
	}

	public static void registerActivity(String activityName) {
		if (activityName != null && activityName.length() > 0) {
			synchronized (activities) {
				activities.add(activityName);
			}
		}
	}

	public synchronized void setFloatItems(List items) {
		floatItems = items == null ? null : new ArrayList(items);
	}

	public synchronized List getFloatItems() {
		return floatItems;
	}

	/** 点了面板上的设置项：面板开着，设置界面盖在上面 */
	public synchronized void onSettingClick() {
		remoteShowing = true;
		settingOpened = true;
	}

	public synchronized boolean isRemoteShowing() {
		return remoteShowing;
	}

	public synchronized void closeRemote() {
		remoteShowing = false;
	}

	/** 面板在设置界面打开期间被关掉了 */
	public synchronized boolean needsRestore() {
		return settingOpened && !remoteShowing;
	}

	public synchronized void restore() {
		remoteShowing = true;
		settingOpened = false;
	}

	/** 配置整个替换后，丢掉之前同步的包名 */
	public synchronized void refresh() {
		packages.clear();
	}

	public synchronized void addPackage(String packageName) {
		packages.add(packageName);
	}
}

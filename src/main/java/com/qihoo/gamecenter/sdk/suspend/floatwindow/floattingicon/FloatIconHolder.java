package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon;

import android.content.Context;

import com.qihoo.gamecenter.sdk.suspend.remote.FloatRemoteManager;

import java.util.List;

/**
 * 游戏窗口上的悬浮图标：保存当前的浮标，关闭悬浮窗时收起（连同打开的浮标面板）。
 */
public final class FloatIconHolder implements IconListener {
	private static FloatIconHolder instance;

	private final Context context;
	/** 当前显示的浮标（FloatIconInfo），收起后为null */
	private List icons;

	private FloatIconHolder(Context context) {
		this.context = context;
	}

	public static synchronized FloatIconHolder getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new FloatIconHolder(app != null ? app : context);
		}
		return instance;
	}

	@Override
	public void onIconsReady(List icons) {
		this.icons = icons;
	}

	/** 收起悬浮图标：不再显示浮标，并关闭打开着的浮标面板 */
	public void hide() {
		icons = null;
		FloatRemoteManager manager = FloatRemoteManager.getInstance();
		if (manager.isRemoteShowing()) {
			manager.closeRemote();
		}
	}
}

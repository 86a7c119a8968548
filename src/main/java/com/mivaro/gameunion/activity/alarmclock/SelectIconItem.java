package com.mivaro.gameunion.activity.alarmclock;

/**
 * 图标选项数据
 */
public final class SelectIconItem {
	public String title;		// 游戏名称
	public String iconUrl;		// 图标地址
	public String packageName;	// 游戏包名
}

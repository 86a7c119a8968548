package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon;

/**
 * 悬浮图标上显示的一项：图标、名字和对应的配置项。
 */
public final class FloatIconInfo {
	public String id;
	public String iconUrl;
	public String label;
	/** 对应的配置项（FloatItem） */
	public Object item;
}

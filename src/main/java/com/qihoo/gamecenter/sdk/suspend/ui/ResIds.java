package com.qihoo.gamecenter.sdk.suspend.ui;

/**
 * SDK代码生成的界面（floatdialog.layout）里各个View的id。
 */
public final class ResIds {
	/** 设置界面的根布局 */
	public static final int settingLayoutId = 0x0f5d0001;
	/** 关闭按钮 */
	public static final int closeButtonId = 0x0f5d0002;
	/** 设置项列表（LinearLayout） */
	public static final int itemListId = 0x0f5d0003;
	/** 悬浮窗开着时显示的按钮（点了关闭） */
	public static final int enableButtonId = 0x0f5d0004;
	/** 悬浮窗关着时显示的按钮（点了开启） */
	public static final int disableButtonId = 0x0f5d0005;

	private ResIds() {
	}
}

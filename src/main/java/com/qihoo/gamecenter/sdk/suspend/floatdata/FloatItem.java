package com.qihoo.gamecenter.sdk.suspend.floatdata;

/**
 * 服务端配置的一个浮标项（getFloatConf 返回的 list 中的一项）。
 */
public final class FloatItem {
	/** 浮标id */
	public String id;
	/** 动作标识，"float_setting" 为设置项 */
	public String actionId;
	/** 显示的名字 */
	public String label;
	/** 浮标图标地址 */
	public String iconUrl;
	/** 大图地址 */
	public String imageUrl;
	/** 点击时启动的应用包名与Activity */
	public String targetPackage;
	public String activityName;
	/** 传给目标Activity的参数（json） */
	public String params;
	/** 设置界面的显示方式：0 只显示，1 带开关 */
	public int type;
	/** 所在游戏的包名（客户端填） */
	public String packageName;
}

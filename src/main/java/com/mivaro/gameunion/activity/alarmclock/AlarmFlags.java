/*
 * Mutable ring and vibrate choices that initAlarmViews fills when loading an alarm.
 */
package com.mivaro.gameunion.activity.alarmclock;

/**
 * 是否响铃与震动标识
 */
public final class AlarmFlags {
	public boolean ringEnabled; // 是否响铃
	public boolean vibrateEnabled;// 是否震动
}

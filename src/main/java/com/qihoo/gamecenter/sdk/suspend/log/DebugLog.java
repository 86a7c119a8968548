package com.qihoo.gamecenter.sdk.suspend.log;

/**
 * 悬浮窗SDK的调试日志：发布版不输出（日志内容在发布时已去掉，只留下调用点）。
 */
public final class DebugLog {

	private DebugLog() {
	}

	/** 日志点，发布版什么也不做 */
	public static void log() {
	}
}

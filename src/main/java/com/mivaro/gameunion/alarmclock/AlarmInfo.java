package com.mivaro.gameunion.alarmclock;

/**
 * 闹铃信息实体类，用来传输闹铃属性
 */
public final class AlarmInfo {
    public String gameName; // 游戏名
    public String packageName; // 包名
    /**
     * Defaults to 4097 when the broadcast carries no remind-way extra.
     */
    long remindWay; // 提醒方式
    String logoUrl; // 游戏图标
    long alarmTime; // 闹铃消息设置的时间
    String runningAppName; // 正在运行的应用
}

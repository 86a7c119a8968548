/*
 * Turns a show-alarm broadcast Intent, carried as a Message's obj, into an AlarmInfo and hands it
 * to AlarmReminder to display. Messages without an Intent, or with any other action, are ignored.
 */
package com.mivaro.gameunion.alarmclock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 提醒闹铃消息处理类
 */
final class AlarmMessageHandler extends Handler {
    // 闹铃接收广播类对象
    final ShowAlarmReceiver receiver;

    AlarmMessageHandler(ShowAlarmReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg == null || msg.obj == null || !(msg.obj instanceof Intent)) {
            return;
        }

        Intent intent = (Intent) msg.obj;
        String action = intent.getAction();// 获取开关的广播信息
        // The action comparison ignores case; a null action fails it.
        if ("com.mivaro.gameunion.show_gameunion_alarm_action".equalsIgnoreCase(action)) { // 广播为开启闹铃
            AlarmInfo alarmInfo = new AlarmInfo(); // 闹铃数据载体对象
            // 从intent中获得要提醒的正在运行的应用和 游戏包名 以及 游戏名
            alarmInfo.runningAppName = intent.getStringExtra("gn_alarm_cur_running_name");
            // Absent string extras stay null; only the two long extras below get defaults.
            alarmInfo.packageName = intent.getStringExtra("gn_alarm_pkgname");
            alarmInfo.gameName = intent.getStringExtra("gn_alarm_gamename");

            // 提醒方式
            alarmInfo.remindWay = intent.getLongExtra("gn_alarm_remindway", 4097L);
            
            //游戏图标
            alarmInfo.logoUrl = intent.getStringExtra("gn_alarm_gamelogo");
            
            // 闹铃时间
            alarmInfo.alarmTime = intent.getLongExtra("gn_alarm_alarmtime", 0L);

            // 显示闹铃数据信息
            AlarmReminder alarmReminder = AlarmReminder.getInstance(alarmInfo); // 闹铃主要业务控制类对象
            // If getInstance gives null, this alarm is dropped.
            if (alarmReminder == null) {
                return;
            }
            // The info is updated before showAlarm, so the alarm that is shown reflects this
            // broadcast.
            alarmReminder.updateAlarm(alarmInfo);
            alarmReminder.showAlarm();
        }
    }
}

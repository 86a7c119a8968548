package com.mivaro.gameunion.activity.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 每天设定的更新提醒时间到达时（ForegroundAppMonitor 发出 update_alarm_action），检查可更新游戏并通知。
 */
public class UpdateAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "update_alarm_action".equals(intent.getAction())) {
            new Thread(new UpdateChecker(null, context.getApplicationContext())).start();
        }
    }
}

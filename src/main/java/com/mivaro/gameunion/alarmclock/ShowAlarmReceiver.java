/*
 * Receives the show-alarm broadcast and hands it to AlarmMessageHandler as a message, but only
 * while the assistant service is running. If the service is down, the intent is dropped and only
 * the service is started. sendAlarmBroadcast builds that broadcast from a stored alarm record.
 */
package com.mivaro.gameunion.alarmclock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.service.AssistantService;

@SuppressLint("HandlerLeak")
public class ShowAlarmReceiver extends BroadcastReceiver {

	@SuppressLint("HandlerLeak")
	Handler handler = new AlarmMessageHandler(this);
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (context != null && intent != null) {
			if (AssistantService.getInstance() == null) {
				// The intent that arrived while the service was down is not resent.
				AssistantService.ensureRunning(context);
				
			}else {
				// An intent without an action is ignored.
				if(!TextUtils.isEmpty(intent.getAction())) {
					Message msg = new Message();
					// The whole intent travels in msg.obj.
					msg.obj = intent;
					handler.sendMessage(msg);
				}
			}
		}
	}

	public static void sendAlarmBroadcast(Context context, AlarmClockRecord alarmItem, String tempName) {
		// A null context or record sends nothing.
		if (context == null || alarmItem == null){
			return;
		}
		Intent intent = new Intent("com.mivaro.gameunion.show_gameunion_alarm_action");
		intent.putExtra("gn_alarm_cur_running_name", tempName);

		intent.putExtra("gn_alarm_gamename", alarmItem.gameName);
		intent.putExtra("gn_alarm_pkgname", alarmItem.packageName);
		intent.putExtra("gn_alarm_remindway", alarmItem.remindWay);
		intent.putExtra("gn_alarm_gamelogo", alarmItem.iconPath);
		intent.putExtra("gn_alarm_alarmtime", alarmItem.alarmTime);
		context.sendBroadcast(intent);
	}
	
}

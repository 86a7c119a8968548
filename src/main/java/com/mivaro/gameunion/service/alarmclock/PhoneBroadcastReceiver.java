/*
 * Turns the platform's outgoing-call and phone-state broadcasts into the shared PhoneCallMonitor
 * busy flag. An outgoing call, ringing or off-hook marks the phone busy, and idle marks it free.
 * For any action other than an outgoing call, the state is read from TelephonyManager, not from
 * the intent extras.
 */
package com.mivaro.gameunion.service.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 接收来电广播的最终实体接收器
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL))
		{
			PhoneCallMonitor.getInstance().updateCallState(true);
		}
		else
		{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			switch (telephonyManager.getCallState())
			{
			case TelephonyManager.CALL_STATE_RINGING:
				PhoneCallMonitor.getInstance().updateCallState(true);
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				PhoneCallMonitor.getInstance().updateCallState(false);
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				PhoneCallMonitor.getInstance().updateCallState(true);
				break;
			}
		}
	}

}

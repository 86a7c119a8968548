/*
 * Holds one process-wide busy flag for phone calls, which other code reads through isInCall. The
 * lazily created singleton registers a PhoneCallListener with TelephonyManager and a
 * PhoneUpdateReceiver for its own update broadcast. Each updateCallState call sets the flag and
 * rebroadcasts it as 1 or 0. The receiver writes that value back into the flag, so the listener,
 * PhoneBroadcastReceiver and the broadcast all end up on the same field.
 */
package com.mivaro.gameunion.service.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.mivaro.gameunion.GameUnionApplication;

/**
 * 电话状态的管理类，以保存电话状态标记，使用常要判断电话状态的程序去获取该类静态变量即可，不用每次都实例化
 */
final public class PhoneCallMonitor
{
	/**
	 * 最近电话状态 true-忙碌，false-空闲
	 */
	public boolean inCall = false;

	// ///////////////// 私有成员 ////////////////
	private static PhoneCallMonitor instance = null;
	private BroadcastReceiver phoneUpdateReceiver = new PhoneUpdateReceiver(this);
	private Context context;
	private PhoneStateListener phoneStateListener = new PhoneCallListener(this);

	/**
	 * 获取全局唯一实例
	 */
	public static PhoneCallMonitor getInstance()
	{
		// Built on first use with the application context, so callers never supply one.
		if (instance == null)
		{
			instance = new PhoneCallMonitor(GameUnionApplication.getContext());
		}
		return instance;
	}

	private PhoneCallMonitor(Context context)
	{
		try
		{
			this.context = context;

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Failures here, such as a SecurityException from a missing phone permission, are only
			// printed. The monitor then lacks the listener or the receiver registered after it.
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			registerReceiver(context, phoneUpdateReceiver);
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * 电话通话状态检查，忙碌时返回true，闲则返回false
	 */
	public static boolean isInCall()
	{
		// Returns false until getInstance has run once, so checking the state does not itself
		// start listening.
		if (instance == null)
			return false;
		return instance.inCall;
	}

	/**
	 * 注册电话状态更新广播以便监听并接收电话状态更新通知
	 */
	public static void registerReceiver(Context context, BroadcastReceiver receiver)
	{
		try
		{
			if (context != null && receiver != null)
			{
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.mivaro.gameunion.broadcast_phone_update");
				context.registerReceiver(receiver, filter);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 去掉已注册的电话状态更新广播接收器
	 */
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver)
	{
		try
		{
			if (context != null && receiver != null)
				context.unregisterReceiver(receiver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 更新电话状态，忙音时状态信息为true，否则为false
	 */
	public boolean updateCallState(boolean state)
	{
		// Without a context, nothing is stored or sent and false is returned. Otherwise the flag
		// is set before the broadcast, so readers see the new value before the receiver echoes it.
		if (context != null)
		{
			inCall = state;
			Intent it = new Intent("com.mivaro.gameunion.broadcast_phone_update");
			int stateCode = state ? 1 : 0;
			it.putExtra("com.mivaro.gameunion.broadcast_phone_update_state", stateCode);
			context.sendBroadcast(it);
			return true;
		}
		else
		{
			return false;
		}
	}
}

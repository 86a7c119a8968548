/*
 * Keeps an in-memory copy of the alarm records and fires reminders each time a caller invokes
 * checkAlarms. The constructor creates the phone call monitor, registers an AlarmCommandReceiver
 * and loads the alarms. That receiver later calls reloadAlarms when another component broadcasts
 * command 1. checkAlarms compares each active record with the current minute, then advances or
 * deactivates it in the database and broadcasts command 1 when the update succeeds. It then either
 * sends a reminder for the game or deletes the alarms of a game that is no longer installed.
 */
package com.mivaro.gameunion.service.alarmclock;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockBroadcasts;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.alarmclock.ShowAlarmReceiver;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.service.AssistantService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 游戏闹钟提醒调度器
 */
public final class AlarmScheduler
{
	private ArrayList<AlarmClockRecord> alarms;
	private Context context;
	/**
	 * 86,400,000 ms, added to the current minute so a repeating alarm's stored time moves one day
	 * ahead after it rings.
	 */
	private final long oneDayMillis = 24 * 60 * 60 * 1000;

	/**
	 * 创建对象中注册广播接收器
	 */
	public AlarmScheduler(Context context)
	{
		this.context = context;
		// Forces the call monitor singleton to exist, which registers its call listener and update
		// receiver.
		PhoneCallMonitor.getInstance();
		register();
	}

	/**
	 * 检查闹钟时间以确定是否触发闹铃提醒
	 */
	public final void checkAlarms()
	{
		// A null or empty list, for example when the DAO returned nothing, ends the check at once.
		if (ListUtil.isEmpty(alarms))
			return;

		try
		{
			boolean needReloadAlarm = false; // 是否需要重新加载闹钟设置
			for (AlarmClockRecord record : alarms)
			{
				boolean hasEffect = false;
				if (record != null)
				{
					String str = "[check]" + record.toString();
					if (record.start != 0) // 闹钟需被激活才能有效
					{
						long currTime = AlarmClockUtil.getCurrentMinuteMillis();

						if (record.type != 0L) // 每天或每周工作日重复提醒
						{
							long orgAlarmTime = record.alarmTime; // 上次定义数据
							Calendar currCal = Calendar.getInstance();
							currCal.setTime(new Date(currTime));

							Calendar originCal = Calendar.getInstance();
							originCal.setTime(new Date(orgAlarmTime));
							long diff = AlarmClockUtil.getMinuteDiffMillis(orgAlarmTime, currTime);
							// A repeating alarm rings when the hour and minute equal those of the
							// stored time and the minute difference is not negative. Type 2 also
							// skips Saturday and Sunday. Example: a type 2 alarm stored for 07:30
							// does not ring at 07:30 on a Saturday.
							if (currCal.get(Calendar.HOUR_OF_DAY) == originCal.get(Calendar.HOUR_OF_DAY) && currCal.get(Calendar.MINUTE) == originCal.get(Calendar.MINUTE) && diff >= 0
								&& (record.type != 2L || (currCal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && currCal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)))
							{
								// Storing now plus one day keeps the hour and minute and moves the
								// date forward for the next repeat.
								record.alarmTime = currTime + oneDayMillis;
								if (AlarmClockDao.updateAlarm(context, record) == 0) // 更新成功才发通知
								{
									notifyAlarm();
								}
								str = "[alarmComeEveryDay]" + record.toString();
								hasEffect = true;
							}
						}
						else
						{
							// A one-shot alarm rings only in the exact minute of alarmTime, and
							// clearing start stops it from ringing again.
							long diff = AlarmClockUtil.getMinuteDiffMillis(currTime, record.alarmTime);
							if (diff == 0)
							{
								record.start = 0; // 不再激活有效闹钟
								if (AlarmClockDao.updateAlarm(context, record) == 0)
								{
									notifyAlarm(); // 发送闹钟重新加载通知
								}
								str = "[alarmCome]" + record.toString();
								hasEffect = true;
							}
						}
					}
				}

				if (hasEffect)
				{
					// A record whose game is gone has its package's alarms deleted instead of
					// ringing. The reload waits until after the loop, so the list being iterated
					// is not replaced.
					if (!AlarmClockUtil.containsLocalGame(context, record.gameName)) // 对应游戏已卸载
					{
						AlarmClockDao.deleteAlarmClockByPackageName(context, record.packageName);
						needReloadAlarm = true;
					}
					else
					// 游戏存在则触发提醒
					{
						if (record != null && context != null)
							ShowAlarmReceiver.sendAlarmBroadcast(context, record, AssistantService.getCurrentGamePkg());
					}
				}
			}
			if (needReloadAlarm)
				reloadAlarms();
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
	 * 注销命令广播接收器
	 */
	public final void unregister()
	{
		if (commandReceiver != null && context != null)
		{
			AlarmClockBroadcasts.unregisterReceiver(context, commandReceiver);
		}
	}

	// /////////////// 私有方法 ////////////////
	// 命令广播接收器
	protected BroadcastReceiver commandReceiver = new AlarmCommandReceiver(this);

	private boolean register()
	{
		try
		{
			if (commandReceiver != null && context != null)
			{
				AlarmClockBroadcasts.registerReceiver(context, commandReceiver);
			}
			reloadAlarms();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 重新加载闹钟数据
	protected final void reloadAlarms()
	{
		alarms = AlarmClockDao.queryAlarms(context, null);
	}

	// 发送广播通知闹钟设置变更
	private void notifyAlarm()
	{
		if (context != null)
			AlarmClockBroadcasts.sendCommandBroadcast(context, 1);
	}
}

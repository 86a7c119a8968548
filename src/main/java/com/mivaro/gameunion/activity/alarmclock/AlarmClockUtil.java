/*
 * Computes alarm trigger times and display strings, and saves, enables, disables and purges alarm
 * records. All times are epoch milliseconds in the default Calendar time zone, rounded down to the
 * minute. computeTriggerMillis turns picker values into a trigger time: either an offset from now
 * (repeat value 2) or the next occurrence of a clock time. buildAlarmLabels and buildAlarmSummary
 * format results through formatDuration, formatDateLabel and formatHourMinute. saveAlarm,
 * enableAlarm and disableAlarm write through AlarmClockDao first and then broadcast a command with
 * AlarmClockBroadcasts; initAlarmViews loads a record back into the pickers. In records, type 0 is
 * one-off, 1 daily and 2 weekdays, and start 1 means enabled while 0 means disabled.
 */
package com.mivaro.gameunion.activity.alarmclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.selectlistview.selectimage.SelectImageInfo;
import com.mivaro.gameunion.view.selectlistview.selectimage.SelectImageLayout;
import com.mivaro.gameunion.view.selectlistview.selecttext.NumberSelectListView;
import com.mivaro.gameunion.view.selectlistview.selecttext.TextSelectListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class AlarmClockUtil {
    // 分 小时 天
    private static final long sOneMinuteMillis = 60 * 1000;      // 1分钟的毫秒数
    private static final long sOneHourMillis = 60 * sOneMinuteMillis;	
    /**
     * 86,400,000 ms; used as a fixed 24-hour step, not a calendar day.
     */
    private static final long sOneDayMillis = 24 * sOneHourMillis;
    /**
     * 获取当前时刻距1970年1月1日00:00:00的毫秒数, 忽略秒和毫秒
     * @return  当前时刻距1970年1月1日00:00:00的毫秒数
     */
    public static long getCurrentMinuteMillis() {
    	long currentTimeMillis;
    	currentTimeMillis = System.currentTimeMillis();    // 系统当前的毫秒数(1970年1月1日00:00:00到现在的毫秒数)
    	// Uses the default time zone, so truncation happens on local wall-clock fields; e.g.
    	// 10:15:42.300 becomes 10:15:00.000.
    	Calendar curDate = Calendar.getInstance();         // 日期
        curDate.setTime(new java.util.Date(currentTimeMillis));
        curDate.set(Calendar.SECOND, 0);                   // 将秒设置0
        curDate.set(Calendar.MILLISECOND, 0);              // 将毫秒设置0
    	return curDate.getTimeInMillis();
    }
    /**
     * 获取两个date时刻的毫秒差值, 忽略秒毫秒, (date2 - date1)
     * @param date1 		时间1,  毫秒表示
     * @param date2 		时间2,  毫秒表示
     * @return  			两个Date之间的毫秒差值
     */
	public static long getMinuteDiffMillis(long date1, long date2) {
		// Each moment is truncated to its own minute before subtracting, so the result is always a
		// multiple of 60,000 and is negative when date2 is earlier; e.g. 10:15:59 and 10:16:01
		// give 60,000 although only 2 s apart.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new java.util.Date(date1));
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTime(new java.util.Date(date2));
		calendar2.set(Calendar.SECOND, 0);
		calendar2.set(Calendar.MILLISECOND, 0);
 		long diff = calendar2.getTimeInMillis() - calendar.getTimeInMillis();
		return diff;
	}
    /**
     * 将毫秒转换为时:分得字符串
     * @param millis 需要转换的毫秒
     * @return 以时:分表示得字符串
     */
    private static String formatDuration(long millis) {
    	// Hours are omitted when zero but minutes always appear; e.g. 5,400,000 ms gives "1h
    	// 30min" and 600,000 ms gives "10min".
    	long[] ret = splitHoursMinutes(millis);
    	String text = "";
    	long h = ret[0];
		if (h > 0) {
			text += h + "h ";
		}
		long m = ret[1];
		text += m + "min";
		
		return text;
    }
    /**
     * 将毫秒值拆为时和分
     * @param millis 毫秒值
     * @return 小时和分钟的数组
     */
    private static long[] splitHoursMinutes(long millis) {
    	long[] ret = new long[2];
    	// Hours are not wrapped at 24, so 90,000,000 ms gives 25 hours and 0 minutes; only minutes
    	// wrap at 60.
    	ret[0] = millis / 1000/ 60 / 60 ;
    	ret[1] = millis / 1000/ 60 % 60;
    	return ret;
    }
    /**
     * 指定时间与当前时间相差的天数标签, 相差两天及以上则返回日期字符
     * @param millis      指定的时间,毫秒表示
     * @param current	  当前时间,   毫秒表示, 传入0表示取当前时间
     * @return 指定时间与当前时间相差的天数信息
     */
    private static String formatDateLabel(long millis, long current) {
    	Calendar date = Calendar.getInstance();
    	date.setTime(new java.util.Date(millis));
    	if (current == 0) {
    		current = getCurrentMinuteMillis();
    	}
    	// Both moments are cut to local midnight, so the difference counts calendar days, not
    	// 24-hour spans; e.g. 23:50 today against 00:10 tomorrow is 1 day and gives "Tomorrow ".
    	Calendar now = Calendar.getInstance();
    	now.setTime(new java.util.Date(current));
		now.set(Calendar.MILLISECOND, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.HOUR_OF_DAY, 0);
		Calendar date2 = Calendar.getInstance();
		date2.setTime(new java.util.Date(millis));
		date2.set(Calendar.MILLISECOND, 0);
		date2.set(Calendar.SECOND, 0);
		date2.set(Calendar.MINUTE, 0);
		date2.set(Calendar.HOUR_OF_DAY, 0);
		long diff = date2.getTimeInMillis() - now.getTimeInMillis();
		long days = diff / 1000/ 60 / 60 / 24;
		// Any day before today yields an empty label.
		if (days < 0) {
			return "";
		} else if (days < 1) {
			return "Today ";
		} else if (days < 2) {
			return "Tomorrow ";
		} else {
			// Two or more days ahead gives year-month-day with no zero padding; 1 is added because
			// Calendar.MONTH counts from 0.
			int year = date.get(Calendar.YEAR);
			int mon = date.get(Calendar.MONTH) + 1;
			int day = date.get(Calendar.DAY_OF_MONTH);
			String text = year   + "-"
							+(mon )  + "-"
							+ day + " ";
			return text;
		} 
    }
    /**
     * 将毫秒转换为以时:分表示的字符串
     * @param millis 需要转换的毫秒
     * @return 以时:分表示的字符串
     */
    @SuppressLint("DefaultLocale")
	public static String formatHourMinute(long millis) {
    	Calendar time = Calendar.getInstance();
    	time.setTime(new java.util.Date(millis));
    	// 24-hour clock, zero padded; e.g. 7:05 in the evening gives "19:05".
    	String text = String.format("%02d", time.get(Calendar.HOUR_OF_DAY));
    	text += ":" + String.format("%02d", time.get(Calendar.MINUTE));
    	return text; 
    }
    /**
     * 计算下次发生的时间
     * @param time 原时间,单位毫秒
     * @param current 当前时间,单位毫秒,传入0表示取当前时间
     * @return 下次发生的原时间, 单位毫秒 
     */
    private static long nextOccurrenceMillis(long time, long current) {
    	if (current == 0) {
    		current = getCurrentMinuteMillis();
    	}
    	Calendar date = Calendar.getInstance();
    	date.setTime(new java.util.Date(time));
    	Calendar now = Calendar.getInstance();
    	now.setTime(new java.util.Date(current));
    	// Both values are reduced to minutes since local midnight so only the time of day is
    	// compared.
    	int min_date = date.get(Calendar.HOUR_OF_DAY) * 60 
    					+ date.get(Calendar.MINUTE);
    	int min_now = now.get(Calendar.HOUR_OF_DAY) * 60
    					+ now.get(Calendar.MINUTE);
    	// Keeps today's date from current and takes only hour and minute from time; seconds and
    	// milliseconds still come from current.
    	now.set(Calendar.HOUR_OF_DAY, date.get(Calendar.HOUR_OF_DAY));
    	now.set(Calendar.MINUTE, date.get(Calendar.MINUTE));
    	long next = now.getTimeInMillis();
    	// An equal minute counts as already passed; e.g. time 08:00 with now 09:30 (570 >= 480)
    	// gives tomorrow 08:00, while now 07:00 gives today 08:00.
    	if (min_now >= min_date) {
    		next += sOneDayMillis;
    	}
    	return next;
    }
    /**
     * 生成显示报警时间的2行文本，不区分本地游戏是否已卸载
     * @param context 上下文
     * @param record 报警记录
     * @return 返回显示报警时间的两行文本，文本数组元素个数不小于2
     */
	public static String[] buildAlarmLabels(Context context, AlarmClockRecord record) {
		// Always returns two elements; entries stay empty when no case applies or record is null.
		String[] results = { "", "" }; // 结果
		if (record != null) { // 记录合法
			long current = System.currentTimeMillis(); // 当前毫秒
			if (record.type == 0) { // 周期为一次性
				Calendar date = Calendar.getInstance();
				date.setTime(new java.util.Date(record.alarmTime));
				// Positive while the one-off trigger is still ahead, zero within the same minute.
				long scheduled = getMinuteDiffMillis(current, record.alarmTime);
				if (scheduled < 0) { // 预定时刻小于当前时刻
					// A one-off alarm whose time has passed is shown as disabled; only the
					// in-memory record is changed here.
					record.start = 0;
				}
				if (record.start == 0) { // 不可用的报警
					// A disabled one-off alarm shows its original length; e.g. set at 10:00 for
					// 11:30 gives "1h 30min" plus the not-set text, and a negative span leaves
					// both lines empty.
					long interval = getMinuteDiffMillis(record.setTime, record.alarmTime);
					if (interval >= 0) {
						results[0] = formatDuration(interval) + "";
						results[1] = context.getString(R.string.alarm_not_set);
					}
				} else { // 可用的报警
					// Zero means the alarm fires in the current minute, so no countdown is shown.
					results[0] = (scheduled == 0) ? ""
									: formatDuration(scheduled) + "";
					String dateAndTime 
						= formatDateLabel(record.alarmTime, current) + formatHourMinute(record.alarmTime) ;
					results[1] = dateAndTime + "";
				}
			} else { // 周期为每天，每周工作日，需要判断是否设置过
				// Repeating alarms show the clock time on the first line and a countdown or the
				// not-set text on the second.
				results[0] = formatHourMinute(record.alarmTime);
				if (record.start == 0) {
					results[1] = context.getString(R.string.alarm_not_set);
				} else {
					long interval = getMinuteDiffMillis(current, record.alarmTime);
					if (interval < 0) { // 预定时刻小于当前时刻
						if (record.type == 2 || record.type == 1) { // 周期性每周工作日或每天报警
							// Counts down to the next occurrence, and the modulo keeps it under
							// one day; e.g. a stored 08:00 with now 09:30 gives tomorrow 08:00, so
							// "22h 30min".
							interval = getMinuteDiffMillis(current, nextOccurrenceMillis(record.alarmTime, current)) % sOneDayMillis;
						} else { // 其他周期
							record.start = 0;
							results[1] = context.getString(R.string.alarm_not_set);
							return results;
						}
						
					}
					// Zero means it fires within the current minute, so fixed text replaces the
					// countdown.
					results[1] =  (interval == 0) ? "1分钟以内提醒"
							: formatDuration(interval) + "";
				}
			}
		}
		return results;
	}
    /**
     * 激活报警，并发送命令要求后台服务重新调度，设置可用状态，更新预定时刻，更新下次触发时间
     * @param context 上下文，不能为空
     * @param record 报警记录，不能为空
     * @param command 发往后台服务调度的命令
     * @return 是否成功激活报警
     */
    public static boolean enableAlarm(Context context, AlarmClockRecord record, int command) {
    	boolean eneabled = false;
    	// Returns false without any write when an argument is null or the alarm is already
    	// enabled.
    	if (context != null && record != null && record.start != 1) {
    		if (record.type == 0) { // 一次性报警保持原有的间隔
    			// One-off alarms keep their original length: set 10:00 for 10:45 and re-enabled at
    			// 14:00 gives setTime 14:00 and alarmTime 14:45; a negative length returns false
    			// with the record untouched.
    			long interval = getMinuteDiffMillis(record.setTime, record.alarmTime);
    			if (interval < 0) {
    				return eneabled; 
    			}
    			record.setTime = getCurrentMinuteMillis();
    			record.alarmTime = interval + record.setTime;
    		} else {
    			long current = getCurrentMinuteMillis();
    			// A repeating time that is now or past moves to its next occurrence; a future time
    			// is kept.
    			if (getMinuteDiffMillis(current, record.alarmTime) <= 0) {
    				record.alarmTime = nextOccurrenceMillis(record.alarmTime, current);
    			}
    			record.setTime = current;
    		}
    		record.start = 1;
    		// The record is saved before the command is broadcast.
    		AlarmClockDao.updateAlarm(context, record);
    		AlarmClockBroadcasts.sendCommandBroadcast(context, command);
    		eneabled = true;
    	}
    	return eneabled;
    }
    /**
     * 屏蔽报警，并发送命令要求后台服务重新调度，设置不可用状态
     * @param context 上下文，不能为空
     * @param record 报警记录，不能为空
     * @param command 发往后台服务调度的命令
     * @return 是否成功屏蔽报警
     */
    public static boolean disableAlarm(Context context, AlarmClockRecord record, int command) {
    	boolean enabled = false;
    	// An already-disabled record returns false with no database write or broadcast.
    	if (context != null && record != null && record.start != 0) {
    		record.start = 0;
			AlarmClockDao.updateAlarm(context, record);
			AlarmClockBroadcasts.sendCommandBroadcast(context, command);
    		enabled = true;
    	}
    	return enabled;
    }
    /**
     * 获得小时选项
     * @return 小时选项
     */
    public static List getHourOptions() {
    	// Four entries with blank first and last items; only indexes 1 and 2 carry labels.
    	List options = new ArrayList();
    	options.add("");
    	options.add("Repeat");
    	options.add("Once");
    	options.add("");
    	return options;
    }
    /**
     * 获得分钟选项
     * @return 分钟选项
     */
    public static List getMinuteOptions() {
    	// Same layout as getHourOptions; in saveAlarm a once value of 2 yields the weekdays type.
    	List options = new ArrayList();
    	options.add("");
    	options.add("Every day");
    	options.add("Weekdays");
    	options.add("");
    	return options;
    }
    /**
     * 创建显示的摘要, 始终以当前时刻为基准
     * @param current 当前的毫秒
     * @param hour 报警的小时选项
     * @param minute 报警的分钟选项
     * @param once 周期选项
     * @param repeat 周期选项, 为2时表示单次报警
     * @return 摘要信息
     */
	public static String buildAlarmSummary(long current, NumberSelectListView hour, 
			NumberSelectListView minute, TextSelectListView once, TextSelectListView repeat) {
		String summary = "";
		if (hour == null || minute == null || once == null || repeat == null) {
			return summary;
		}
		current = getCurrentMinuteMillis();
		int h = hour.getNumber();
		int m = minute.getNumber();
		int r = repeat.getNumber();
		once.getNumber();

		long scheduled = computeTriggerMillis(current, h, m, r);
		// Repeat value 2 is a single alarm shown as date label plus clock time; e.g. now 23:30
		// with 1 h 0 min picked gives "Tomorrow 00:30".
		if (r == 2) { // 单次报警
			String dateAndTime 
				= formatDateLabel(scheduled, current) + formatHourMinute(scheduled) ;
			summary = dateAndTime + "";
		} else {
			// Repeating alarms show a countdown, left empty unless the trigger lies ahead.
			long interval = getMinuteDiffMillis(current, scheduled);
			if (interval > 0) {	// 预定时刻大于当前时刻
				summary = formatDuration(interval) + "";
			}
		}
		return summary;
	}
    /**
     * 得出报警的毫秒时间
     * @param current 当前的毫秒, 传入0表示取当前时间
     * @param hour 报警的小时选项
     * @param minute 报警的分钟选项
     * @param once 周期选项
     * @param repeat 周期选项, 为2时表示单次报警
     * @return 报警的毫秒时间
     */
	public static long computeAlarmTime(long current, NumberSelectListView hour, 
			NumberSelectListView minute, TextSelectListView once, TextSelectListView repeat) {
		// Returns 0 when any picker is null.
		long alarm = 0;
		if (hour == null || minute == null || once == null || repeat == null) {
			return alarm;
		}
		if (current == 0) {
			current = getCurrentMinuteMillis();
		}
		int h = hour.getNumber();
		int m = minute.getNumber();
		int r = repeat.getNumber();
		once.getNumber();

		// The repeat picker's value is passed as the once argument, so 2 selects the
		// offset-from-now mode.
		alarm = computeTriggerMillis(current, h, m, r);
		
		return alarm;
	}
    /**
     * 得出报警的毫秒时间
     * @param current 当前的毫秒, 传入0表示取当前时间
     * @param hour 报警的小时选项
     * @param minute 报警的分钟选项
     * @param once 周期选项的值, 为2时表示单次报警
     * @return 报警的毫秒时间
     */
	public static long computeTriggerMillis(long current, int hour, int minute, int once) {
		if (current == 0) {
			current = getCurrentMinuteMillis();
		}
		Calendar alarmTime = Calendar.getInstance();
    	alarmTime.setTime(new java.util.Date(current));
    	alarmTime.set(Calendar.SECOND, 0);
    	alarmTime.set(Calendar.MILLISECOND, 0);
    	// Picker values as minutes since midnight, compared against the current minute of day.
    	int activeMin = hour * 60 + minute;
		int currentMin = alarmTime.get(Calendar.HOUR_OF_DAY) * 60 + alarmTime.get(Calendar.MINUTE);
    	// Single alarm: hour and minute are an offset from now; e.g. now 22:40 with 2 and 30
    	// picked gives 01:10 the next day.
    	if (once == 2) { // 单次报警从当前时间开始算
    		alarmTime.add(Calendar.MINUTE, activeMin);
    	} else { // 其他情况从指定的时间开始算
	    	// Otherwise the alarm is today at hour:minute, pushed one day unless strictly later;
	    	// e.g. now 08:00 with 08:00 picked gives tomorrow 08:00.
	    	alarmTime.set(Calendar.MINUTE, minute);
	    	alarmTime.set(Calendar.HOUR_OF_DAY, hour);
	    	if (currentMin >= activeMin) { // 预定时刻小于当前时刻
	    		alarmTime.add(Calendar.MINUTE, 24 * 60);
	    	}
    	}
    	return alarmTime.getTimeInMillis();
    }
	/**
	 * 保存游戏图片或图标和时间规则，并发送命令要求后台服务重新调度
	 * @param context 上下文
	 * @param key 参数传入null表示增加报警,否则为修改报警
	 * @param image 图片选择布局
	 * @param icon 图标选择
	 * @param hour 小时选项
	 * @param minute 分钟选项
	 * @param once 周期选项
	 * @param repeat 周期选项
	 * @param ringing 是否响铃
	 * @param vibrating 是否震动
	 * @return 是否保存成功
	 */
	public static boolean saveAlarm(Context context, final String key, SelectImageLayout image, SelectIconView icon,
			NumberSelectListView hour, NumberSelectListView minute, TextSelectListView once, TextSelectListView repeat, boolean ringing, boolean vibrating) {
		boolean success = false;
		if (context == null || hour == null || minute == null || image == null ||
				repeat == null || once == null || icon == null) {
			return success;
		}
		// 获取报警项数据
		String label = "";
		String imgPath = "";
		String title = "";
		// Game data comes from the image layout when it is visible, else from the icon view; with
		// neither visible or nothing selected, nothing is saved and false is returned.
		if (image.getVisibility() == View.VISIBLE) {
			SelectImageInfo selectInfo = image.getSelectImageData();
			if (selectInfo == null) {
				return success;
			}
			label = selectInfo.label;          // 图标地址
			// initAlarmViews fills imagePath with the package name, so both branches store a
			// package name in record.packageName.
			imgPath = selectInfo.imagePath;    // 图片地址
			title = selectInfo.key;            // 游戏名
		} else {
			if (icon.getVisibility() != View.VISIBLE) {
				return success;
			}
			SelectIconItem selectInfo = icon.getSelectedItem();
			if (selectInfo == null) {
				return success;
			}
			label = selectInfo.iconUrl;        // 图标地址
			imgPath=selectInfo.packageName;    // 游戏包名
			title = selectInfo.title;          // 游戏名
		}
		// A fresh record is built every time; on edit only acid is carried over, so the update
		// writes all other fields from these values.
		AlarmClockRecord record = new AlarmClockRecord();
		if (!TextUtils.isEmpty(key)) {      // 传入了key，表示是修改报警
			record.acid = key;
		}
		record.setTime = getCurrentMinuteMillis();   // 创建报警的时间
		// 计算下次触发精确到分钟
		record.alarmTime = computeAlarmTime(record.setTime, hour, minute, once, repeat);
		record.iconPath = label;
		record.packageName = imgPath;
		record.gameName = title;
		// Ring is 0x1001 and vibrate 0x1002, which share the 0x1000 bit; initAlarmViews tests each
		// against its full mask.
		record.remindWay = 0;
		if (ringing) {
			record.remindWay |= 0x1001L;
		}
		if (vibrating) {
			record.remindWay |= 0x1002L;
		}
		record.start = 1;
		// Repeat 2 means one-off; otherwise once 2 means weekdays; otherwise repeat 1 means daily;
		// any other combination leaves type at the record's default.
		int i = repeat.getNumber();
		int j = once.getNumber();
		if (i == 2) {
			record.type = 0;      // 一次性
		} else if (j == 2) {
			record.type = 2; //每周工作日
		} else if (i == 1) {
			record.type = 1;	// 每天
		}
		if (!TextUtils.isEmpty(key)) {
			AlarmClockDao.updateAlarm(context, record);
		} else {
			AlarmClockDao.insertAlarm(context, record);
		}
		// Command 3 is broadcast only after the record has been written.
		AlarmClockBroadcasts.sendCommandBroadcast(context, 3);
		StatsReporter.reportAlarmSaved(record, "");
		success = true;
		return success;
	}
	/**
	 * 初始化界面
	 * @param context 上下文
	 * @param imageLayout 图片选择布局
	 * @param iconView 图标选择
	 * @param hour 小时选项
	 * @param minute 分钟选项
	 * @param once 周期选项
	 * @param repeat 周期选项
	 * @param flags 是否响铃是否震动
	 * @param record 报警的数据
	 * @return 是否初始化成功
	 */
	public static boolean initAlarmViews(Context context, SelectImageLayout imageLayout, SelectIconView iconView,
			NumberSelectListView hour, NumberSelectListView minute, TextSelectListView once, TextSelectListView repeat, 
			AlarmFlags flags, AlarmClockRecord record) {
		boolean success = false;
		if (context == null || hour == null || minute == null || once == null || 
				repeat == null || flags == null) {
			return success;
		}
		// Game selection is handled only when both views are present.
		boolean hasImages = true;
		if (imageLayout == null || iconView == null) hasImages = false;
		if (hasImages) {
			// Both views start hidden; at most one is made visible below.
			imageLayout.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
		}
		Calendar date = Calendar.getInstance();
		long current = getCurrentMinuteMillis();
		if (record == null) {                      // 添加报警
			// 默认小时和分钟
			date.setTime(new java.util.Date(current)); // 避免受当前秒的影响
			int hourOfDay = date.get(Calendar.HOUR_OF_DAY);
			int minuteOfHour = date.get(Calendar.MINUTE);
			// A new alarm defaults to the current time, and repeat 1 with once 1 maps to daily in
			// saveAlarm.
			hour.setPendingPosition(hourOfDay);
			minute.setPendingPosition(minuteOfHour);
			// 默认周期信息
			repeat.setPendingPosition(1);
			once.setPendingPosition(1);
			
			// 默认提醒方式
			flags.ringEnabled = true;
			flags.vibrateEnabled = true;
			if (hasImages) {
				// 默认选择第一款已安装的游戏
				GameListsEntity gameListsEntity = LocalGameDao.getLocalGames(context);
				if (gameListsEntity != null && !ListUtil.isEmpty(gameListsEntity.featuredList)) {
					List gameApps = gameListsEntity.featuredList;
					// Fewer than six installed games go into the icon view; otherwise the image
					// layout is used with the first game preselected.
					if (gameApps.size() < 6) {	// 用iconView
						for (int i = 0; i < gameApps.size(); i++) {
							GameApp app = (GameApp) gameApps.get(i);
							if (app!=null) {
								SelectIconItem iconItem = new SelectIconItem();
								iconItem.title=app.getName();
								iconItem.iconUrl=app.getIconUrl();
								iconItem.packageName=app.getPackageName();
								iconView.addItem(iconItem);
							}
						}
						iconView.setVisibility(View.VISIBLE);
					} else {		// 用imageLayout
						List images = new ArrayList();
						for (int i = 0; i < gameApps.size(); i++) {
							GameApp app = (GameApp) gameApps.get(i);
							if (app!=null) {
								SelectImageInfo imageInfo = new SelectImageInfo();
								imageInfo.key = app.getName();
								imageInfo.label = app.getIconUrl();
								imageInfo.imagePath = app.getPackageName();
								images.add(imageInfo);
							}
						}
						imageLayout.setImageList(images);
						imageLayout.setVisibility(View.VISIBLE);
						if (gameApps.size() > 0) {
							GameApp app = (GameApp) gameApps.get(0);
							if (app!=null)  imageLayout.setDefaultShow(app.getName());
						}
					}
				}
			}
		} else {	// 修改报警
			// Repeating alarms load the stored clock time into the pickers.
			if (record.type != 0) { // 每天或者每周工作日, 取record中的预定时刻
				date.setTime(new java.util.Date(record.alarmTime));
				hour.setPendingPosition(date.get(Calendar.HOUR_OF_DAY));
				minute.setPendingPosition(date.get(Calendar.MINUTE));
			} else { // 一次性， 如果已经开启, 取预定时刻减去当前时刻，否则取预定时刻减去创建时刻
				long interval;
				// An enabled one-off alarm not yet passed shows the time remaining, else the
				// original length; e.g. set 10:00 for 11:30 and opened at 11:00 while enabled
				// shows 0 h 30 min.
				if (record.start == 1 && (interval = getMinuteDiffMillis(current, record.alarmTime)) >= 0) {
					// 计算从当前时刻到预定时刻的差值
				} else {
					// 计算从创建时刻到预定时刻的差值
					interval = getMinuteDiffMillis(record.setTime, record.alarmTime); 
				}
				long[] ret = splitHoursMinutes(interval);
				hour.setPendingPosition((int)ret[0]);
				minute.setPendingPosition((int)ret[1]);
			}
			// Inverse of the type mapping in saveAlarm.
			if (record.type == 1) {	// 每天
				repeat.setPendingPosition(1);
			} else if (record.type == 2) { // 每周工作日
				repeat.setPendingPosition(1);
				once.setPendingPosition(2);
			} else if (record.type == 0) { // 一次性
				repeat.setPendingPosition(2);
			}
			// Every type except weekdays resets once to 1.
			if (record.type != 2){
				once.setPendingPosition(1);
			}
			if (hasImages) {
				// When editing, only the record's own game is offered, in the icon view.
				SelectIconItem iconItem = new SelectIconItem();
				iconItem.title=record.gameName;
				iconItem.iconUrl=record.iconPath;
				iconItem.packageName=record.packageName;
				iconView.addItem(iconItem);
				iconView.setVisibility(View.VISIBLE);
			}
			// Flags are cleared first, then set from each remindWay mask.
			flags.ringEnabled = false;
			flags.vibrateEnabled = false;
			if ((record.remindWay & 0x1001L) == 0x1001) {
				flags.ringEnabled = true;
			}
			if ((record.remindWay & 0x1002L) == 0x1002) {
				flags.vibrateEnabled = true;
			}
		}
		success = true;
		return success;
	}
	/**
	 * 判断GameListsEntity里面是否有某个游戏
	 */
	public static boolean containsLocalGame(Context context, String gameName) {
		if (context == null || gameName == null) {
			return false;
		}
		// Reloads the local game list on every call.
		GameListsEntity gameListsEntity = LocalGameDao.getLocalGames(context);
		if (gameListsEntity == null || ListUtil.isEmpty(gameListsEntity.featuredList)) {
			return false;
		}
		List gameApps = gameListsEntity.featuredList;
		for (int i = 0; i < gameApps.size(); ++ i) {
			GameApp app = (GameApp) gameApps.get(i);
			// Match is by game name, ignoring case.
			if (app != null && gameName.compareToIgnoreCase(app.getName()) == 0) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 删除不存在的游戏的闹钟
	 */
	public static void removeUninstalledAlarms(Context context) {
		if (context == null) {
			return;
		}
		
		ArrayList<AlarmClockRecord> allRecords = AlarmClockDao.queryAlarms(context, null);
		
		if (allRecords != null) {
			for (AlarmClockRecord record: allRecords) {
				// Records are matched by game name but deleted by package name, so every alarm
				// with that package goes; records with no game name are kept.
				if (record != null && record.gameName != null && !containsLocalGame(context, record.gameName)) {
					AlarmClockDao.deleteAlarmClockByPackageName(context, record.packageName);
				}
			}
		}
	}
}

/*
 * Holds the data of one alarmclock row, with public fields that map one to one onto the table's
 * columns. toContentValues is the write-side conversion that AlarmClockDao uses for inserts and
 * updates. toString turns the setTime and alarmTime millisecond timestamps into local date-times
 * for logging.
 */
package com.mivaro.gameunion.db.alarmclock;

import android.content.ContentValues;

import java.util.Calendar;
import java.util.Date;

/**
 * 本地闹钟数据实体类
 */
public final class AlarmClockRecord {

    /** 闹钟记录id，用来标识闹钟的唯一性 **/
    public String acid;

    /** 设置闹钟的时间 **/
    public long setTime;

    /** 记录类型 **/
    public long type;

    /** 预约的开始时间 **/
    public long start;

    /** 闹钟时间 **/
    public long alarmTime;

    /** 提醒方式 **/
    public long remindWay;

    /** 包名 **/
    public String packageName;

    /** 游戏名 **/
    public String gameName;

    /** 图片路径 **/
    public String iconPath;

    /**
     * 转换为ContentValues，空字符串字段以""代替
     * 
     * @return
     */
    public final ContentValues toContentValues() {
        // Null string fields are stored as empty strings, so these columns never hold NULL, and
        // queryAlarms reads them back as "" rather than null.
        ContentValues cv = new ContentValues();
        cv.put("acid", acid == null ? "" : acid);
        cv.put("settime", setTime);
        cv.put("type", type);
        cv.put("start", start);
        cv.put("alarmtime", alarmTime);
        cv.put("remindway", remindWay);
        cv.put("packgename", packageName == null ? "" : packageName);
        cv.put("gamename", gameName == null ? "" : gameName);
        cv.put("iconpath", iconPath == null ? "" : iconPath);

        return cv;
    }

    @Override
    public final String toString() {
        // Uses the default time zone and locale. One Calendar is reused for both timestamps.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(setTime));
        // Calendar months are 0-based, hence the +1. No field is zero-padded, so hour 9, minute 4,
        // second 7 and millisecond 5 print as 9:4:7:5.
        String setTimeS = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + ":"
                + calendar.get(Calendar.MILLISECOND);

        calendar.setTime(new Date(alarmTime));
        String alarmTimeS = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + ":"
                + calendar.get(Calendar.MILLISECOND);
        // start is printed as a raw number, unlike the two formatted timestamps.
        return "acid=" + acid + ",packgename=" + packageName + ",alarmtime=" + alarmTimeS + ",start=" + start
                + ",type=" + type + ",remindway=" + remindWay + ",settime=" + setTimeS + ",gamename=" + gameName
                + ", iconpath=" + iconPath;
    }
}

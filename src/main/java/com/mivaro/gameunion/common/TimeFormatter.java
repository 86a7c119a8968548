/*
 * Turns a Unix timestamp in seconds into a short Chinese relative-time label, measured against the
 * device clock and time zone. formatRelativeTime picks the most specific bucket: just now, minutes
 * ago, today, yesterday, or month-day within this year. It falls back to formatDate's full
 * year-month-day for future timestamps and for other years.
 */
package com.mivaro.gameunion.common;

import android.annotation.SuppressLint;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("DefaultLocale")
public final class TimeFormatter {

    // 获取相对时间
    @SuppressLint("DefaultLocale")
    public static String formatRelativeTime(long timeInSeconds) {
        // Zero and negative timestamps return null, so callers must handle a null label.
        if (timeInSeconds <= 0) {
            return null;
        }
        Date now = new Date();// 系统时间
        long nowMilliSeconds = now.getTime();

        long thenMilliSeconds = timeInSeconds * 1000;
        Date thenDate = new Date(thenMilliSeconds);

        if (nowMilliSeconds < thenMilliSeconds) {
            // 系统时间早于消息时间，直接显示日期
            return formatDate(thenMilliSeconds);
        }

        long milliSeconds = nowMilliSeconds - thenMilliSeconds;
        // Under an hour the minutes are truncated: 150 s ago gives 150000 / 1000 / 60 = 2, so
        // "2分钟前", and anything under 60 s gives "刚刚".
        if (milliSeconds < 3600 * 1000) {
            // 离现在不到一个小时
            long minutes = milliSeconds / 1000 / 60;
            if (minutes < 1) {
                return "刚刚";
            } else {
                return String.format("%d分钟前", minutes);
            }
        } else {
            // 离现在一个小时以上
            if (now.getYear() == thenDate.getYear() &&
                    now.getMonth() == thenDate.getMonth() &&
                    now.getDate() == thenDate.getDate()) {
                // 同一天

                return String.format("今天 %d:%02d", thenDate.getHours(), thenDate.getMinutes());
            } else {
                // 非同一天

                long delta = now.getTime() - thenDate.getTime();//必须长整型变量，否则溢出按负数处理
                // The 48-hour window keeps the weekday test from matching a day a week or more
                // back. For example, if now is Sunday (0) at 09:00 and the time is Saturday (6) at
                // 22:15, the wrap case matches and the label is "昨天 22:15".
                if (delta >= 0 && delta < 24 * 2 * 3600 * 1000) {
                    // 两天之内

                    int today = now.getDay();
                    int yesterday = thenDate.getDay();
                    // getDay() 取值 0(周日) 到 6(周六)
                    if (today == yesterday + 1 || (today == 0 && yesterday == 6)) {
                        // 是昨天
                        return String.format("昨天 %d:%02d", thenDate.getHours(),
                                thenDate.getMinutes());
                    }
                }

                // 昨天之前
                if (now.getYear() == thenDate.getYear()) {
                    // 同一年
                    return String.format("%d-%d", thenDate.getMonth() + 1,
                            thenDate.getDate());
                } else {
                    // 不同年

                    return formatDate(thenMilliSeconds);
                }
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private static String formatDate(long timeInMilliSeconds) {
        if (timeInMilliSeconds <= 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMilliSeconds);
        // Calendar.MONTH is 0-based, hence the +1, and the fields are not padded, so month index 2
        // with day 5 prints as year-3-5.
        return String.format("%d-%d-%d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }
}

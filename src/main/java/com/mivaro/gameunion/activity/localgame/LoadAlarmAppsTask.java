/*
 * Collects the package names of games that have an alarm record whose start field equals 1. It
 * posts the list to the activity's handler as a what=1 message, and LocalGameHandler case 1 uses
 * it to set each adapter item's alarm flag.
 */
package com.mivaro.gameunion.activity.localgame;

import android.os.Message;

import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;

import java.util.ArrayList;

/**
 * 获取闹钟游戏的列表
 * 
 */
final class LoadAlarmAppsTask implements Runnable {

    final LocalGameActivity activity;

    LoadAlarmAppsTask(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Null comes back when the activity is null or the alarm query returns null. The handler
        // ignores a null list and leaves the existing flags alone. An empty list instead clears
        // every flag.
        ArrayList<String> pnames = loadAlarmApps(activity);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = pnames;
        activity.handler.sendMessage(msg);
    }

    /**
     * 载入已经设置闹钟的游戏列表
     */
    private static ArrayList<String> loadAlarmApps(
          final LocalGameActivity activity) {
        if (activity == null) {
            return null;
        }

        ArrayList<String> alarmAppPnames = new ArrayList<String>();

        ArrayList<AlarmClockRecord> alarmlist =
                  AlarmClockDao.queryAlarms(activity, null);
        if (alarmlist != null) {
            for (final AlarmClockRecord record : alarmlist) {
                if (record != null) {
                    AlarmClockUtil.buildAlarmLabels(activity, record);

                    // Records with any other start value, and records without a package name, are
                    // not collected.
                    if (record.start == 1L) {
                        if (record.packageName != null) {
                            alarmAppPnames.add(record.packageName);
                        }
                    }
                }
            }
            return alarmAppPnames;
        }

        return null;
    }

}

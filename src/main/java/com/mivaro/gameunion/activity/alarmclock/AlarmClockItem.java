/*
 * One row of the alarm list. It is a header when groupKey is set, carrying the game name and icon
 * URL; otherwise it is a row for the alarm held in record.
 */
package com.mivaro.gameunion.activity.alarmclock;

import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;

public final class AlarmClockItem {
    public String groupKey;
    public String gameName;
    public String iconUrl;
    public AlarmClockRecord record;
    final AlarmClockAdapter owner;

    public AlarmClockItem(AlarmClockAdapter alarmclockadapter) {
        owner = alarmclockadapter;
    }
}

/*
 * Maps the alarm-clock content URI to the alarmclock table for the shared base provider; any other
 * URI gives a null table name.
 */
package com.mivaro.gameunion.db.alarmclock;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 数据提供类
 * 
 *
 */
public class AlarmClockProvider extends GameUnionBaseProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.alarmclock/alarmclock");

    @Override
    protected final String getTableName(Uri uri) {
        String table = null;
        if (CONTENT_URI.equals(uri)) {
            table = "alarmclock";
        }
        return table;
    }
}

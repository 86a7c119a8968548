package com.mivaro.gameunion.db.alarmclock;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;
import com.mivaro.gameunion.db.sdkuser.SdkUserColumns;

/**
 * 数据提供类
 * 
 *
 */
public class AlarmClockProvider extends GameUnionBaseProvider {

    @Override
    protected final String getTableName(Uri uri) {
        String table = null;
        if (SdkUserColumns.contentUri.equals(uri)) {
            table = "alarmclock";
        }
        return table;
    }
}

/*
 * Maps only the exact user-setting content URI, built from
 * GameUnionDatabaseHelper.userSettingTable, to that same table name for the base provider, and
 * returns null for every other URI.
 */
package com.mivaro.gameunion.db.usersetting;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;

/**
 * 用户设置的ContentProvider.
 */
public class DbUserSettingProvider extends GameUnionBaseProvider
{
    @Override
    protected final String getTableName(Uri uri)
    {
        if (UserSettingColumns.CONTENT_URI.equals(uri))
        {
            return GameUnionDatabaseHelper.userSettingTable;
        }
        return null;
    }
}

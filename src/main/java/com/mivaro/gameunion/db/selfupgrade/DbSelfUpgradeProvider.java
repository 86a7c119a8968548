/*
 * Maps only the exact self-upgrade content URI to the "selfupgrade" table for the shared base
 * provider and returns null for every other URI.
 */
package com.mivaro.gameunion.db.selfupgrade;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 自我更新数据的ContentProvider.
 */
public class DbSelfUpgradeProvider extends GameUnionBaseProvider
{
    @Override
    protected final String getTableName(Uri uri)
    {
        if (SelfUpgradeColumns.CONTENT_URI.equals(uri))
        {
            return "selfupgrade";
        }
        return null;
    }
}

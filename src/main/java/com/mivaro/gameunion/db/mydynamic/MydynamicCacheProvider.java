/*
 * Serves the feed cache table, resolving only the exact MydynamicCacheColumns.contentUri to its
 * table name and returning null for any other URI.
 */
package com.mivaro.gameunion.db.mydynamic;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 我页面动态缓存
 */
public class MydynamicCacheProvider extends GameUnionBaseProvider {
    @Override
    protected final String getTableName(Uri uri) {
        return MydynamicCacheColumns.contentUri.equals(uri) ? MydynamicCacheColumns.DB_TABLE_NAME : null;
    }
}

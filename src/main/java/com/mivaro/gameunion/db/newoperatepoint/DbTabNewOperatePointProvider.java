/*
 * Serves the event table, resolving only the exact NewOperatePointColumns.contentUri to its table
 * name and giving null for every other URI.
 */
package com.mivaro.gameunion.db.newoperatepoint;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 游戏后台打点
 */
public class DbTabNewOperatePointProvider extends GameUnionBaseProvider {
    
    @Override
    protected final String getTableName(Uri uri) {
        return NewOperatePointColumns.contentUri.equals(uri) ? NewOperatePointColumns.DB_TABLE_NAME : null;
    }
    
}

/*
 * Names the table, content URI and columns for locally queued events. Each column is prefixed
 * "d_", and NewOperatePointDao reads and writes these rows directly through the database helper.
 */
package com.mivaro.gameunion.db.newoperatepoint;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 游戏后台打点
 */
public interface NewOperatePointColumns extends BaseColumns {
    
    public static final String DB_COLUMN_QID = "d_qid";
    /**
     * Holds System.currentTimeMillis() written as a decimal string when the event is saved.
     */
    public static final String DB_COLUMN_TIME = "d_time";
    public static final String DB_COLUMN_KEY = "d_key";
    public static final String DB_COLUMN_VALUE = "d_value";
    public static final String DB_COLUMN_EVENT = "d_event";
    
    /**
    * db.table name
    */
    public static final String DB_TABLE_NAME = "newoperatepoint";
    
    /**
    * contentUri
    */
    public static final Uri contentUri = Uri.parse("content://com.mivaro.gameunion.provider.newoperatepoint/" + DB_TABLE_NAME);
    
}

/*
 * Names the table, content URI and columns for cached feed JSON keyed by qid and type.
 * MydynamicCacheDao queries through contentUri, and MydynamicCacheProvider maps that exact URI to
 * DB_TABLE_NAME.
 */
package com.mivaro.gameunion.db.mydynamic;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 我页面动态缓存
 */
public interface MydynamicCacheColumns extends BaseColumns {
    /**
     * db.table name
     */
    public static final String DB_TABLE_NAME = "mydynamiccache";
    /**
     * contentUri
     */
    public static final Uri contentUri = Uri.parse("content://com.mivaro.gameunion.provider.mydynamiccache/" + DB_TABLE_NAME);
    /**
     * db table column
     */
    public static final String DB_COLUMN_QID = "qid";
    /**
     * The DAO stores this column only after its encrypt step, so reads must pass it through
     * decrypt.
     */
    public static final String DB_COLUMN_JSON = "json";
    public static final String DB_COLUMN_TYPE = "type";
}

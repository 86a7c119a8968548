package com.mivaro.gameunion.db.typejson;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 按类型缓存Json的数据库列信息.
 */
public interface TypeJsonColumns extends BaseColumns
{
    /** 内容URI. */
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.typejson/typejson");

    /** 字段：类型. */
    public static final String TYPE = "type";
    /** 字段：json. */
    public static final String JSON = "json";
}

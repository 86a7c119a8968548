package com.mivaro.gameunion.db.usersetting;

import android.net.Uri;
import android.provider.BaseColumns;

import com.mivaro.gameunion.db.GameUnionDatabaseHelper;

/**
 * 用户设置的数据库列信息.
 */
public interface UserSettingColumns extends BaseColumns
{
    /** 内容URI. */
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.usersetting/"
            + GameUnionDatabaseHelper.userSettingTable);

    /** 字段：qid. */
    public static final String QID = "qid";
    /** 字段：type. */
    public static final String TYPE = "type";
    /** 字段：设置json. */
    public static final String SETTINGJSON = "settingjson";
}

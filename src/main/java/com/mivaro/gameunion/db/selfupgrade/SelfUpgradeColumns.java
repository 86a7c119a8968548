package com.mivaro.gameunion.db.selfupgrade;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 自我更新版本的数据库列信息.
 */
public interface SelfUpgradeColumns extends BaseColumns
{
    /** 内容URI. */
    public static final Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.selfupgrade/selfupgrade");

    /** 字段：json. */
    public static final String JSON = "json";
}

/*
 * Declares the maintabpoint content URI; the _ID and _COUNT column names come from BaseColumns.
 */
package com.mivaro.gameunion.db.maintabpoint;

import android.net.Uri;
import android.provider.BaseColumns;

public interface MainTabPointColumns extends BaseColumns {
    /** 主标签提示表数据集访问端口 */
    Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.maintabpoint/maintabpoint");
}

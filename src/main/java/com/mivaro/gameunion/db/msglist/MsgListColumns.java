/*
 * Declares the msglist content URI, alongside the _ID and _COUNT names from BaseColumns.
 */
package com.mivaro.gameunion.db.msglist;

import android.net.Uri;
import android.provider.BaseColumns;

public interface MsgListColumns extends BaseColumns {
    /** 消息列表数据集访问端口 */
    Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.msglist/msglist");
}

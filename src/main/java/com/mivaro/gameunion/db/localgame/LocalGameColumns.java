package com.mivaro.gameunion.db.localgame;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 本地游戏数据表字段
 */
public interface LocalGameColumns extends BaseColumns {
	/** 本地游戏表数据集访问端口 */
	Uri CONTENT_URI=Uri.parse("content://com.mivaro.gameunion.provider.localgame/localgame");

}

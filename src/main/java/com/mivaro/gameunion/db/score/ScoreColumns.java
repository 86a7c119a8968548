/*
 * Names the score table, content URI and columns. ScoreDao writes rows of qid, time in seconds,
 * param and action directly through the database helper.
 */
package com.mivaro.gameunion.db.score;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 游戏分数
 */
public interface ScoreColumns extends BaseColumns {

    public static final String DB_COLUMN_QID = "qid";
    public static final String DB_COLUMN_TIME = "time";
    public static final String DB_COLUMN_PARAM = "param";
    public static final String DB_COLUMN_ACTION = "action";

    /**
     * db.table name
     */
    public static final String DB_TABLE_NAME = "score";

    /**
     * contentUri
     */
    public static final Uri contentUri = Uri.parse("content://com.mivaro.gameunion.provider.score/" + DB_TABLE_NAME);

}

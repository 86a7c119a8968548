/*
 * Declares the content URI and the columns of the floatdialog table: a numeric type, an optional
 * qid, and a JSON payload that FloatDialogDao stores encrypted.
 */
package com.mivaro.gameunion.db.fdialog;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 类功能描述：悬浮框数据表
 */
public interface FloatDialogColumns extends BaseColumns
{
    /**
     * Uri地址
     */
    public final static Uri CONTENT_URI = Uri.parse("content://com.mivaro.gameunion.provider.fdialog/floatdialog");

    public final static String TYPE = "type";
    public final static String QID = "qid";

    public final static String JSON = "json";
}

package com.mivaro.gameunion.db.sdkuser;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 登录用户表
 */
public interface SdkUserColumns extends BaseColumns {
    
    /**
     * 用户ID
     */
    public static final String DB_COLUMN_QID = "qid";
    
    /**
     * 用户access_token
     */
    public static final String DB_COLUMN_ACCESS_TOKEN = "access_token";
    
    /**
     * 用户json
     */
    public static final String DB_COLUMN_JSON = "json";
    
    /**
     * 用户account
     */
    public static final String DB_COLUMN_ACCOUNT = "account";
    
    /**
     * 用户qt
     */
    public static final String DB_COLUMN_QT = "qt";
    
    /**
    * db.table name
    */
    public static final String DB_TABLE_NAME = "sdkuser";
    
    /**
    * contentUri
    */
    public static final Uri contentUri = Uri.parse("content://com.mivaro.gameunion.provider.sdkuser/" + DB_TABLE_NAME);
    
}

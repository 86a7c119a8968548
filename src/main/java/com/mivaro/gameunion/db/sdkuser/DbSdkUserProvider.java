/*
 * Serves the login user table, mapping only the exact SdkUserColumns.contentUri to its table name
 * and returning null for any other URI.
 */
package com.mivaro.gameunion.db.sdkuser;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 登录用户表
 */
public class DbSdkUserProvider extends GameUnionBaseProvider {
    
    @Override
    protected final String getTableName(Uri uri) {
        return SdkUserColumns.contentUri.equals(uri) ? SdkUserColumns.DB_TABLE_NAME : null;
    }
    
}

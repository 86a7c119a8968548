/*
 * Maps the appdownload contract URI to the appdownload table for the shared base provider; any
 * other URI gives a null table name.
 */
package com.mivaro.gameunion.db.appdownload;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

public class DbAppDownloadProvider extends GameUnionBaseProvider {

    @Override
    protected final String getTableName(final Uri uri) {
        String table = null;
        if (AppDownloadContract.contentUri.equals(uri)) {
            table = "appdownload";
        }
        return table;
    }

}

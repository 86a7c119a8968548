/*
 * Maps the exact feeds content URI to the "feeds" table for the shared base provider; any other
 * URI gives a null table name.
 */
package com.mivaro.gameunion.db.feeds;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * Feeds 的内容提供者
 *
 *
 */
public class DbFeedsProvider extends GameUnionBaseProvider {
    @Override
    protected final String getTableName(Uri uri) {
        return FeedsColumns.CONTENT_URI.equals(uri) ? "feeds" : null;
    }
}

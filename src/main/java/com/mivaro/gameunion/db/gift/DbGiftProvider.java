/*
 * Maps only the exact gift content URI to the "gift" table for the base provider and returns null
 * for every other URI.
 */
package com.mivaro.gameunion.db.gift;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 礼包的内容提供者
 *
 *
 */
public class DbGiftProvider extends GameUnionBaseProvider {
    @Override
    protected final String getTableName(Uri uri) {
        return GiftColumns.CONTENT_URI.equals(uri) ? "gift" : null;
    }
}

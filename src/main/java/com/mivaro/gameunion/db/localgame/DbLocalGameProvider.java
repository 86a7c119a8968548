/*
 * Maps only the exact local-game content URI to the "localgame" table; every other URI gives a
 * null table name.
 */
package com.mivaro.gameunion.db.localgame;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 记录本地游戏的内容提供者
 *
 *
 */
public class DbLocalGameProvider extends GameUnionBaseProvider {
    @Override
    protected final String getTableName(Uri uri) {
        return LocalGameColumns.CONTENT_URI.equals(uri) ? "localgame"
                : null;
    }
}

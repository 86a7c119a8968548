/*
 * Serves the score table, mapping only the exact ScoreColumns.contentUri to its table name and
 * returning null otherwise.
 */
package com.mivaro.gameunion.db.score;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 游戏分数
 */
public class DbScoreProvider extends GameUnionBaseProvider {

    @Override
    protected final String getTableName(Uri uri) {
        return ScoreColumns.contentUri.equals(uri) ? ScoreColumns.DB_TABLE_NAME : null;
    }

}

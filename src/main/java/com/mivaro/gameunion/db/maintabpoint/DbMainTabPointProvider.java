/*
 * Content provider whose getTableName returns the maintabpoint table only for the exact
 * MainTabPointColumns URI and null for any other URI.
 */
package com.mivaro.gameunion.db.maintabpoint;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

public class DbMainTabPointProvider extends GameUnionBaseProvider {
    @Override
    protected final String getTableName(Uri uri) {
        if (MainTabPointColumns.CONTENT_URI.equals(uri)) {
            return "maintabpoint";
        }
        return null;
    }
}

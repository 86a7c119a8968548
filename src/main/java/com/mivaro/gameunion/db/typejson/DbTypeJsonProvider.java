/*
 * Maps only the exact type-JSON content URI to the "typejson" table for the base provider and
 * returns null for every other URI.
 */
package com.mivaro.gameunion.db.typejson;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 按类型缓存的Json数据的ContentProvider.
 */
public class DbTypeJsonProvider extends GameUnionBaseProvider
{
    @Override
    protected final String getTableName(Uri uri)
    {
        if (TypeJsonColumns.CONTENT_URI.equals(uri))
        {
            return "typejson";
        }
        return null;
    }
}

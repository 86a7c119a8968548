/*
 * Maps the recommend-contact content URI to the recommend_contact table for the shared base
 * provider; any other URI gives a null table name.
 */
package com.mivaro.gameunion.db.crecommend;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 类功能描述：推荐通讯录好友DbProvider
 */
@SuppressWarnings("rawtypes")
public class RecommendContactProvider extends GameUnionBaseProvider
{

    @Override
    protected final String getTableName(Uri uri)
    {
        String table = null;
        if (RecommendContactColumns.CONTENT_URI.equals(uri))
        {
            table = "recommend_contact";
        }
        return table;
    }
}

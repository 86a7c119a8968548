/*
 * Maps the floating-dialog content URI to the floatdialog table for the shared base provider; any
 * other URI gives a null table name.
 */
package com.mivaro.gameunion.db.fdialog;

import android.net.Uri;

import com.mivaro.gameunion.db.GameUnionBaseProvider;

/**
 * 类功能描述：悬浮框DbProvider
 */
@SuppressWarnings("rawtypes")
public class FDialogProvider extends GameUnionBaseProvider
{

    @Override
    protected final String getTableName(Uri uri)
    {
        String table = null;
        if (FloatDialogColumns.CONTENT_URI.equals(uri))
        {
            table = "floatdialog";
        }
        return table;
    }
}

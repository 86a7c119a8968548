/*
 * Reads and upserts recommend_contact rows through the ContentResolver, using
 * RecommendContactColumns.CONTENT_URI, which RecommendContactProvider resolves to its table. Rows
 * are keyed by the contact_num_mdv value. saveContact updates an existing row with that value or
 * inserts a new one, and queryContactsByNumber returns the matching rows as NameValueEntity items.
 */
package com.mivaro.gameunion.db.crecommend;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.mivaro.gameunion.entity.NameValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：推荐通讯录好友数据表
 */
public final class RecommendContactDao
{
    public static List queryContactsByNumber(Context context, String num)
    {
        // Null when context is null, the cursor is null, or an error occurs. Empty when no row
        // matches. Otherwise it holds one entry per row, with value set to contact_num_mdv and
        // name set to contact_name.
        List list = null;
        if (context == null)
        {
            return list;
        }
        try
        {
            ContentResolver cr = context.getContentResolver();
            String selection = "" + RecommendContactColumns.CONTACT_NUM_MDV + " = ? ";
            String[] selectionArgs = new String[]
            { num };
            String[] progection = new String[]
            { RecommendContactColumns.CONTACT_NUM_MDV, RecommendContactColumns.CONTACT_NAME };
            Cursor cursor = cr.query(RecommendContactColumns.CONTENT_URI, progection, selection, selectionArgs, null);
            if (cursor != null)
            {
                list = new ArrayList();
                if (cursor.moveToFirst())
                {
                    do
                    {
                        NameValueEntity o = null;
                        if (cursor != null)
                        {
                            o = new NameValueEntity();
                            o.value = cursor.getString(cursor.getColumnIndex(RecommendContactColumns.CONTACT_NUM_MDV));
                            o.name = cursor.getString(cursor.getColumnIndex(RecommendContactColumns.CONTACT_NAME));
                        }
                        list.add(o);
                    }
                    while ((cursor != null && cursor.moveToNext()));
                }
                cursor.close();

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns 1 when a row with this number existed and was updated, and 0 when a new row was
     * inserted. Returns -1 on a null context, a null number or an exception.
     */
    public static long saveContact(Context context, String num, String name)
    {
        long lID = -1;
        if (context == null || num == null)
        {
            return lID;
        }
        try
        {
            ContentResolver cr = context.getContentResolver();
            String selection = "" + RecommendContactColumns.CONTACT_NUM_MDV + " = ? ";
            String[] selectionArgs = new String[]
            { num };

            String[] progection = new String[]
            { RecommendContactColumns.CONTACT_NUM_MDV };

            Cursor cursor = cr.query(RecommendContactColumns.CONTENT_URI, progection, selection, selectionArgs, null);

            ContentValues values = new ContentValues();
            values.put(RecommendContactColumns.CONTACT_NUM_MDV, num);
            values.put(RecommendContactColumns.CONTACT_NAME, name);
            // The update reuses the lookup selection, so every row holding this number gets the
            // new name.
            if (cursor != null && cursor.moveToFirst())
            {
                cr.update(RecommendContactColumns.CONTENT_URI, values, selection, selectionArgs);
                lID = 1;
            }
            else
            {
                Uri uri = cr.insert(RecommendContactColumns.CONTENT_URI, values);
                // 失败-1
                ContentUris.parseId(uri);
                lID = 0;
            }
            if (cursor != null)
            {
                cursor.close();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            lID = -1;
        }
        return lID;
    }
}

/*
 * Stores JSON payloads for floating dialogs in the floatdialog table through the ContentResolver,
 * keyed by type, or by type and qid when a qid is given. saveDialog tags a payload as type 2 with
 * a qid when isGoddess is set, and as type 3 otherwise. It then hands the payload to
 * insertOrUpdateDialog, which upserts it. queryDialog and queryDialogList read payloads back, and
 * deleteDialogs removes type 2 rows. The json column is encrypted on write and decrypted on read
 * through the inherited cipher methods.
 */
package com.mivaro.gameunion.db.fdialog;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.entity.FloatGoddessEntity;
import com.mivaro.gameunion.entity.ItemEntity;

import java.util.List;

/**
 * 类功能描述：悬浮框数据表操作
 */
public final class FloatDialogDao extends Base64Cipher
{

    public static ItemEntity queryDialog(Context context,
            int type, String qid)
    {
        // Null on a null context, a non-positive type, no match, or an error. With an empty qid it
        // matches on type alone and returns the first such row, whatever its qid.
        ItemEntity o = null;
        if (context == null || type <= 0)
        {
            return o;
        }
        try
        {

            ContentResolver cr = context.getContentResolver();
            String[] progection = new String[]
            { FloatDialogColumns.QID, FloatDialogColumns.JSON, FloatDialogColumns.TYPE };
            String selection = "" + FloatDialogColumns.TYPE + " = ?";
            String[] selectionArgs = new String[]
            { type + "" };
            if (!TextUtils.isEmpty(qid))
            {
                selection = "" + FloatDialogColumns.TYPE + " = ? "+" AND "+FloatDialogColumns.QID+" = ?";
                selectionArgs = new String[]
                        { type + "", qid};
            }
            Cursor cursor = cr.query(FloatDialogColumns.CONTENT_URI, progection, selection, selectionArgs, null);

            if (cursor != null)
            {
                if (cursor.moveToFirst() && cursor != null)
                {
                    o = new ItemEntity();
                    o.qid = cursor.getString(cursor.getColumnIndex(FloatDialogColumns.QID));
                    o.type = cursor.getInt(cursor.getColumnIndex(FloatDialogColumns.TYPE));
                    o.json = decrypt(cursor.getString(cursor.getColumnIndex(FloatDialogColumns.JSON)));
                }
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return o;
    }
    
    public static void deleteDialogs(Context context,  String qid)
    {
        try
        {

            ContentResolver cr = context.getContentResolver();
            // Deletes only type 2 rows: just those of this qid when qid is non-empty, or every
            // type 2 row otherwise.
            String selection = "" + FloatDialogColumns.TYPE + " = ?";
            String[] selectionArgs = new String[]
            { "2" };
            if (!TextUtils.isEmpty(qid))
            {
                selection = "" + FloatDialogColumns.TYPE + " = ? "+" AND "+FloatDialogColumns.QID+" = ?";
                selectionArgs = new String[]
                        { "2", qid};
            }
            
            cr.delete(FloatDialogColumns.CONTENT_URI, selection, selectionArgs);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void saveDialog(Context context,  String json, boolean isGoddess, String qid)
    {
        if (context == null || TextUtils.isEmpty(json))
        {
            return;
        }

        ItemEntity entity = new ItemEntity();
        entity.json = json;
        // Type 3 rows get no qid, so they are keyed by type alone and each save overwrites the
        // existing type 3 rows.
        if (isGoddess)
        {
            entity.type = 2;
            entity.qid = qid;
        }
        else
        {
            entity.type = 3;
        }

        insertOrUpdateDialog(context, entity);
    }
    //获取女神发言列表
    public static List queryDialogList(Context context, String qid)
    {
        List orgList = null;
        // Reads the type 2 row for this qid, or the first type 2 row if qid is empty, and parses
        // its JSON. Returns null when no such row exists.
        ItemEntity dialog = queryDialog(context, 2, qid);
        if (dialog != null)
        {
            orgList = FloatGoddessEntity.parseList(dialog.json);
        }
        return orgList;
    }
    
    public static long  insertOrUpdateDialog(Context context, ItemEntity entity)
    {
        // Returns the new row id after an insert, and -1 after an update or on error. A result of
        // -1 on its own therefore does not signal failure.
        long lID = -1;
        if (context == null || entity == null)
        {
            return lID;
        }
        try
        {
           
            ContentResolver cr = context.getContentResolver();
            // query
            String[] progection = new String[]
            { FloatDialogColumns.TYPE };
            String selection = "" + FloatDialogColumns.TYPE + " = ?";
            String[] selectionArgs = new String[]
            { entity.type + "" };

            // With a qid, the match also requires that qid, so different qids of the same type
            // keep separate rows. Without one, the update branch rewrites every row of that type
            // and sets their qid to null.
            if (!TextUtils.isEmpty(entity.qid))
            {
                progection = new String[]
                { FloatDialogColumns.TYPE, FloatDialogColumns.QID };
                selection = "" + FloatDialogColumns.TYPE + " = ? AND " + FloatDialogColumns.QID + " = ?";
                selectionArgs = new String[]
                { entity.type + "", entity.qid };
            }

            Cursor cursor = cr.query(FloatDialogColumns.CONTENT_URI, progection, selection, selectionArgs, null);

            ContentValues values = new ContentValues();

            values.put(FloatDialogColumns.JSON, encrypt(entity.json));
            values.put(FloatDialogColumns.TYPE, entity.type);
            values.put(FloatDialogColumns.QID, entity.qid);
            if (cursor != null && cursor.moveToFirst())
            {
                cr.update(FloatDialogColumns.CONTENT_URI, values, selection, selectionArgs);
                lID = -1;
            }
            else
            {
                Uri uri = cr.insert(FloatDialogColumns.CONTENT_URI, values);
                lID = ContentUris.parseId(uri);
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

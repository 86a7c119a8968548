/*
 * Caches one JSON string per integer type in the typejson table. It reads and writes directly
 * through the SQLiteDatabase from GameUnionDatabaseHelper rather than through the content
 * provider. A ResultCodeEntity carries the type in code and the JSON in message. The message is
 * encoded with the inherited encrypt on save and decoded with decrypt on load. Saving works as an
 * upsert: it queries by type, then updates the row if one exists and inserts otherwise. Exceptions
 * are printed and reported as false or null.
 */
package com.mivaro.gameunion.db.typejson;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.ResultCodeEntity;

/**
 * 按类型缓存Json数据的数据库Dao.
 */
public final class TypeJsonDao extends Base64Cipher
{
    /**
     * 按类型添加或更新Json字符串到数据库中.
     * 
     * @param context Context
     * @param typeJson 类型及Json
     * @return 是否操作数据库
     */
    public static boolean saveTypeJson(Context context, ResultCodeEntity typeJson)
    {
        if (context == null || typeJson == null || TextUtils.isEmpty(typeJson.message))
        {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try
        {
            // 探测是否已经存在
            String selection = TypeJsonColumns.TYPE + " = ? ";
            // The type is bound as text; for example, code 7 gives selectionArgs {"7"} for the
            // "type = ?" clause.
            String[] selectionArgs = new String[] { String.valueOf(typeJson.code) };
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
            cursor = db.query("typejson", null, selection, selectionArgs, null, null, null);
            // 初始化默认值
            ContentValues values = new ContentValues();
            values.put(TypeJsonColumns.TYPE, typeJson.code);
            values.put(TypeJsonColumns.JSON, encrypt(typeJson.message));
            // A row found for this type is overwritten in place with the new values; otherwise a
            // new row is added.
            if (cursor != null && cursor.moveToFirst())
            {
                // 执行更新操作
                db.update("typejson", values, selection, selectionArgs);
            }
            else
            {
                // 执行插入操作
                db.insert("typejson", null, values);
            }
            // true means only that no exception was thrown; the counts returned by update and
            // insert are not checked.
            result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 按类型查询Json数据.
     * 
     * @param context Context
     * @param type 类型
     * @return 该类型的Json数据
     */
    public static ResultCodeEntity getTypeJson(Context context, int type)
    {
        if (context == null)
        {
            return null;
        }
        ResultCodeEntity result = null;
        Cursor cursor = null;
        try
        {
            String selection = TypeJsonColumns.TYPE + " = ? ";
            String[] selectionArgs = new String[] { String.valueOf(type) };
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
            cursor = db.query("typejson", null, selection, selectionArgs, null, null, null);
            if (cursor != null)
            {
                // Only the first matching row is used; no match leaves result null, the same
                // result as a failed read.
                if (cursor.moveToFirst() && cursor != null)
                {
                    result = new ResultCodeEntity();
                    result.code = cursor.getInt(cursor.getColumnIndex(TypeJsonColumns.TYPE));
                    result.message = decrypt(cursor.getString(cursor.getColumnIndex(TypeJsonColumns.JSON)));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return result;
    }
}

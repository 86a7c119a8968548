/*
 * Stores user settings in the user-setting table through the SQLiteDatabase from
 * GameUnionDatabaseHelper. Each row is keyed by the pair of qid and type columns. SettingRecord
 * fields map across columns: record.type goes to qid, record.source goes to type, and record.value
 * goes to settingjson after encoding with the inherited encrypt. getUserSettings reverses the same
 * mapping and decodes with decrypt. Saving queries the key pair, then updates the row if it exists
 * and inserts otherwise. Failures are caught, printed and reported as false or null.
 */
package com.mivaro.gameunion.db.usersetting;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.SettingRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户settting的数据库Dao.
 */
public final class UserSettingDao extends Base64Cipher
{
    /**
     * 添加或更新用户设置到数据库中.
     * 
     * @param context Context
     * @param settingItem 用户设置
     * @return 是否操作数据库
     */
    public static boolean saveUserSetting(Context context, SettingRecord settingItem)
    {
        // Only record.type is checked here, since it fills the qid key column.
        if (context == null || settingItem == null || TextUtils.isEmpty(settingItem.type))
        {
            return false;
        }
        boolean result = false;
        Cursor cursor = null;
        try
        {
            // 探测是否已经存在
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
            // The placeholders take type and then source, matching QID and then TYPE; for example,
            // type "u1" and source "game" select the row whose qid is u1 and whose type is game.
            cursor = db.query(GameUnionDatabaseHelper.userSettingTable, new String[] { UserSettingColumns.QID,
                UserSettingColumns.TYPE }, UserSettingColumns.QID + " = ? AND " + UserSettingColumns.TYPE + " = ? ",
                    new String[] { settingItem.type, settingItem.source }, null, null, null);
            // 初始化默认值
            ContentValues values = new ContentValues();
            values.put(UserSettingColumns.QID, settingItem.type);
            values.put(UserSettingColumns.TYPE, settingItem.source);
            values.put(UserSettingColumns.SETTINGJSON, encrypt(settingItem.value));
            // A row with the same key pair is overwritten; otherwise a new row is added with all
            // three columns.
            if (cursor != null && cursor.moveToFirst())
            {
                // 执行更新操作
                db.update(GameUnionDatabaseHelper.userSettingTable, values, UserSettingColumns.QID + " = ? AND "
                        + UserSettingColumns.TYPE + " = ? ", new String[] { settingItem.type, settingItem.source });
            }
            else
            {
                // 执行插入操作
                db.insert(GameUnionDatabaseHelper.userSettingTable, null, values);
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
     * 从数据库中查询用户设置.
     * 
     * @param context Context
     * @return 用户设置列表
     */
    public static List getUserSettings(Context context)
    {
        if (context == null)
        {
            return null;
        }
        List result = null;
        Cursor cursor = null;
        try
        {
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
            // 根据条件，查询数据
            cursor = db.query(GameUnionDatabaseHelper.userSettingTable, new String[] { UserSettingColumns.QID,
                UserSettingColumns.TYPE, UserSettingColumns.SETTINGJSON }, null, null, null, null, null);
            if (cursor != null)
            {
                // The list is created before any row is read. An empty table therefore yields an
                // empty list, a null context or a failed query yields null, and an exception in
                // the loop returns the rows already added.
                result = new ArrayList();
                if (cursor.moveToFirst())
                {
                    do
                    {
                        SettingRecord item = null;
                        if (cursor != null)
                        {
                            item = new SettingRecord();
                            item.type = cursor.getString(cursor.getColumnIndex(UserSettingColumns.QID));
                            item.source = cursor.getString(cursor.getColumnIndex(UserSettingColumns.TYPE));
                            // Each row is added in cursor order, with settingjson decoded back to
                            // plain text.
                            item.value = decrypt(cursor.getString(cursor.getColumnIndex(UserSettingColumns.SETTINGJSON)));
                        }
                        result.add(item);
                    }
                    while (cursor.moveToNext());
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

/*
 * Queues event records in a local table and reads them back, going straight to the database from
 * GameUnionDatabaseHelper.openDatabase instead of through the provider. savePoint stamps each
 * record with the logged-in user id, if there is one, and the current time in milliseconds.
 * loadPoints returns a capped batch ordered by that time. countPoints reports how many rows are
 * queued, and every method returns its default on invalid input or on an exception.
 */
package com.mivaro.gameunion.db.newoperatepoint;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.NewOperatePointEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏后台打点
 */
public final class NewOperatePointDao extends Base64Cipher {
    
    /**
     * 本地存储的待打点
     */
    public static List/*NewOperatePointEntity*/ loadPoints(Context ctx) {
        // Null means the context was null or the query threw before the list was made. An empty
        // list means the table has no rows.
        List/*NewOperatePointEntity*/ ret = null;
        if (ctx == null) {
            return ret;
        }
        
        //取得记录数据
        Cursor cursor = null;
        try {
            String[] projection = new String[] {
                    NewOperatePointColumns.DB_COLUMN_QID,
                    NewOperatePointColumns.DB_COLUMN_TIME,
                    NewOperatePointColumns.DB_COLUMN_KEY,
                    NewOperatePointColumns.DB_COLUMN_VALUE,
                    NewOperatePointColumns.DB_COLUMN_EVENT};
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(ctx);
            cursor = db.query(NewOperatePointColumns.DB_TABLE_NAME,
                    projection, null, null, null, null, NewOperatePointColumns.DB_COLUMN_TIME + " ASC");
            if (cursor != null) {
                NewOperatePointEntity ent = null;
                ret = new ArrayList/*NewOperatePointEntity*/();
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor != null) {
                            ent = new NewOperatePointEntity();
                            ent.qid = cursor.getString(cursor.getColumnIndex(NewOperatePointColumns.DB_COLUMN_QID));
                            ent.time = cursor.getString(cursor.getColumnIndex(NewOperatePointColumns.DB_COLUMN_TIME));
                            ent.key = cursor.getString(cursor.getColumnIndex(NewOperatePointColumns.DB_COLUMN_KEY));
                            ent.value = cursor.getString(cursor.getColumnIndex(NewOperatePointColumns.DB_COLUMN_VALUE));
                            ent.event = cursor.getString(cursor.getColumnIndex(NewOperatePointColumns.DB_COLUMN_EVENT));
                        }
                        if (ent != null) {
                            String logs = "星河游戏后台打点：取得打点数据 postion=" + cursor.getPosition() + " qid=" + ent.qid + " time=" + ent.time + " key=" + ent.key + " value=" + ent.value + " event=" + ent.event;
                            ret.add(ent);
                
                            // The check runs after the add, so the loop stops once the 101st row
                            // is added, and at most 101 entries are returned.
                            if (ret.size() > 100) {
                                break;
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    /**
     * 本地存储的待打点
     */
    public static boolean savePoint(Context ctx, String key, String value, String event) {
        boolean ret = false;
        // Key, value and event must all be non-empty, or nothing is written and false is returned.
        if (ctx == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || TextUtils.isEmpty(event)) {
            return ret;
        }
        // Without a login, qid is "" and the qid column is left out of the row below.
        final String qid = LoginManager.isLoggedIn() ? LoginManager.getUserId() : "";
        
        // Milliseconds, unlike ScoreDao, which stores seconds.
        final String time = String.valueOf(System.currentTimeMillis());
        
        try {
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(ctx);
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(qid)) {
                values.put(NewOperatePointColumns.DB_COLUMN_QID, qid);
            }
            values.put(NewOperatePointColumns.DB_COLUMN_TIME, time);
            values.put(NewOperatePointColumns.DB_COLUMN_KEY, key);
            values.put(NewOperatePointColumns.DB_COLUMN_VALUE, value);
            values.put(NewOperatePointColumns.DB_COLUMN_EVENT, event);
            db.insert(NewOperatePointColumns.DB_TABLE_NAME, null, values);
            // True means insert threw nothing. The row id that insert returns is not checked.
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    /**
     * 本地存储的待打点
     */
    public static int countPoints(Context ctx) {
        int ret = 0;
        if (ctx == null) {
            return ret;
        }
        
        //取得记录数据
        Cursor cursor = null;
        try {
            String[] projection = new String[] {
                    NewOperatePointColumns.DB_COLUMN_TIME};
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(ctx);
            // Only the time column is projected, since getCount alone gives the result. It returns
            // 0 for a null context or a failed query.
            cursor = db.query(NewOperatePointColumns.DB_TABLE_NAME,
                    projection, null, null, null, null, null);
            if (cursor != null) {
                ret = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
    }
    
}

/*
 * Keeps the logged-in user's record in a local table accessed through GameUnionDatabaseHelper.
 * saveUser updates or inserts the row for a user id. loadUser returns the first row in the table,
 * and clearUser deletes every row. The id is stored as plain text. The token, qt, account and JSON
 * are passed through the inherited encrypt on write and decrypt on read.
 */
package com.mivaro.gameunion.db.sdkuser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.SdkUserRecord;

/**
 * 登录用户表
 */
public final class SdkUserDao extends Base64Cipher {
    
    /**
     * 本地存储的登录用户
     */
    public static SdkUserRecord loadUser(Context ctx) {
        SdkUserRecord ret = null;
        if (ctx == null) {
            return ret;
        }
        
        //取得记录数据
        Cursor cursor = null;
        try {
            String[] projection = new String[] {
                    SdkUserColumns.DB_COLUMN_QID,
                    SdkUserColumns.DB_COLUMN_ACCESS_TOKEN,
                    SdkUserColumns.DB_COLUMN_JSON,
                    SdkUserColumns.DB_COLUMN_ACCOUNT,
                    SdkUserColumns.DB_COLUMN_QT
                    };
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(ctx);
            // No selection or order is given, so with several saved users the row returned is
            // whichever the query yields first.
            cursor = db.query(SdkUserColumns.DB_TABLE_NAME,
                    projection, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor != null) {
                        ret = new SdkUserRecord();
                        ret.userId = cursor.getString(cursor.getColumnIndex(SdkUserColumns.DB_COLUMN_QID));
                        // Every column except qid is decrypted, matching what saveUser encrypted.
                        ret.accessToken = decrypt(cursor.getString(cursor.getColumnIndex(SdkUserColumns.DB_COLUMN_ACCESS_TOKEN)));
                        ret.qt = decrypt(cursor.getString(cursor.getColumnIndex(SdkUserColumns.DB_COLUMN_QT)));
                        ret.account = decrypt(cursor.getString(cursor.getColumnIndex(SdkUserColumns.DB_COLUMN_ACCOUNT)));
                        ret.rawJson = decrypt(cursor.getString(cursor.getColumnIndex(SdkUserColumns.DB_COLUMN_JSON)));
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    /**
     * 本地存储的登录用户
     */
    public static boolean saveUser(Context ctx, SdkUserRecord user) {
        boolean ret = false;
        // The id, token and qt are required. Account may be empty and is still encrypted and
        // written.
        if (ctx == null || user == null || TextUtils.isEmpty(user.userId) || TextUtils.isEmpty(user.accessToken) || TextUtils.isEmpty(user.qt)) {
            return ret;
        }
        
        try {
            //步骤1：判断用户是否已存在
            String[] projection = new String[] {
                    SdkUserColumns.DB_COLUMN_QID};
            String selection = "" + SdkUserColumns.DB_COLUMN_QID + " = ? ";
            String[] selectionArgs = new String[] {user.userId};
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(ctx);
            // Checks whether a row already exists for this user id, to choose between update and
            // insert.
            Cursor cursor = db.query(SdkUserColumns.DB_TABLE_NAME,
                    projection, selection, selectionArgs, null, null, null);
            
            //步骤2：保存数据库信息
            ContentValues values = new ContentValues();
            values.put(SdkUserColumns.DB_COLUMN_QID, user.userId);
            values.put(SdkUserColumns.DB_COLUMN_ACCESS_TOKEN, encrypt(user.accessToken));
            values.put(SdkUserColumns.DB_COLUMN_QT, encrypt(user.qt));
            values.put(SdkUserColumns.DB_COLUMN_ACCOUNT, encrypt(user.account));
            // The JSON is written only when present, so an update with empty rawJson keeps the
            // JSON already stored.
            if (!TextUtils.isEmpty(user.rawJson)) {
                values.put(SdkUserColumns.DB_COLUMN_JSON, encrypt(user.rawJson));
            }
            // An existing row for this id is updated in place. Otherwise a new row is inserted.
            if (cursor != null && cursor.moveToFirst()) { //存在已经缓存过的记录
                db.update(SdkUserColumns.DB_TABLE_NAME, values, selection, selectionArgs);
            } else {
                db.insert(SdkUserColumns.DB_TABLE_NAME, null, values);
            }
            if (cursor != null) {
                cursor.close();
            }
            // True whenever no exception was thrown, for both update and insert, whatever row
            // counts they return.
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    /**
     * 本地清除存储登录用户
     */
    public static void clearUser(Context ctx) {
        if (ctx == null) {
            return;
        }
        try {
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(ctx);
            // A null where clause deletes all rows, removing every stored user.
            db.delete(SdkUserColumns.DB_TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}

/*
 * Reads and writes the per-user feed cache through the ContentResolver, so every access goes
 * through the provider registered for MydynamicCacheColumns.contentUri. A row is identified by its
 * pair of qid and type. saveCache updates or inserts that pair, and loadCache reads it back. The
 * JSON goes through the inherited encrypt on write and decrypt on read, so the text a caller saves
 * is the text it loads. loadFragment chains loadCache into MydynamicCacheEntity.loadMydynamicCache
 * to turn cached JSON into a PageState.
 */
package com.mivaro.gameunion.db.mydynamic;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.myself.fragment.PageState;
import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.entity.MydynamicCacheEntity;

/**
 * 我页面动态缓存
 */
public final class MydynamicCacheDao extends Base64Cipher {
    
    /**
     * 本地存储的缓存动态信息
     */
    public static MydynamicCacheEntity loadCache(Context ctx, String qid, int type) {
        MydynamicCacheEntity ret = null;
        // Returns null with no query when the context is null or qid is empty; this null also
        // means no cached row was found.
        if (ctx == null ||TextUtils.isEmpty(qid)) {
            return ret;
        }
        
        //取得记录数据
        Cursor cursor = null;
        try {
            final ContentResolver cr = ctx.getContentResolver();
            String[] projection = new String[] {
                    MydynamicCacheColumns.DB_COLUMN_QID,
                    MydynamicCacheColumns.DB_COLUMN_JSON,
                    MydynamicCacheColumns.DB_COLUMN_TYPE};
            String selection = "" + MydynamicCacheColumns.DB_COLUMN_QID + " = ? AND " + MydynamicCacheColumns.DB_COLUMN_TYPE + " = ?";
            // The int type is bound as text, so type 2 is passed as "2" to match the type column.
            String[] selectionArgs = new String[] {qid, "" + type};
            cursor = cr.query(
                    MydynamicCacheColumns.contentUri,
                    projection,
                    selection,
                    selectionArgs,
                    null
                    );
            if (cursor != null) {
                // Only the first matching row is read, because the pair of qid and type is
                // expected to be unique.
                if (cursor.moveToFirst()) {
                    if (cursor != null) {
                        ret = new MydynamicCacheEntity();
                        ret.qid = cursor.getString(cursor.getColumnIndex(MydynamicCacheColumns.DB_COLUMN_QID));
                        ret.json = decrypt(cursor.getString(cursor.getColumnIndex(MydynamicCacheColumns.DB_COLUMN_JSON)));
                        ret.type = cursor.getInt(cursor.getColumnIndex(MydynamicCacheColumns.DB_COLUMN_TYPE));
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
     * 本地存储的缓存动态信息
     */
    public static long saveCache(Context ctx, MydynamicCacheEntity entity) {
        // Returns -1 after an update, on invalid input and on any exception. It returns the new
        // row id only after an insert.
        long ret = -1;
        if (ctx == null || entity == null || TextUtils.isEmpty(entity.qid)) {
            return ret;
        }
        
        try {
            final ContentResolver cr = ctx.getContentResolver();
            
            //步骤1：判断记录是否已存在
            String[] projection = new String[] {
                    MydynamicCacheColumns.DB_COLUMN_QID,
                    MydynamicCacheColumns.DB_COLUMN_TYPE};
            // This is the same qid plus type key that loadCache uses, so an update here replaces
            // exactly the row that loadCache reads.
            String selection = "" + MydynamicCacheColumns.DB_COLUMN_QID + " = ? AND " + MydynamicCacheColumns.DB_COLUMN_TYPE + " = ?";
            String[] selectionArgs = new String[] {entity.qid, "" + entity.type};
            Cursor cursor = cr.query(
                    MydynamicCacheColumns.contentUri,
                    projection,
                    selection,
                    selectionArgs,
                    null
                    );
            
            //步骤2：保存数据库信息
            ContentValues values = new ContentValues();
            values.put(MydynamicCacheColumns.DB_COLUMN_QID, entity.qid);
            values.put(MydynamicCacheColumns.DB_COLUMN_JSON, encrypt(entity.json));
            values.put(MydynamicCacheColumns.DB_COLUMN_TYPE, entity.type);
            // Any existing row for the pair makes this an update. Otherwise a new row is inserted.
            if (cursor != null && cursor.moveToFirst()) { //存在已经缓存过的记录
                cr.update(MydynamicCacheColumns.contentUri, values, selection, selectionArgs);
                ret = -1;
            } else {
                Uri uri = cr.insert(MydynamicCacheColumns.contentUri, values);
                // The row id is taken from the last path segment of the URI the provider returns.
                ret = ContentUris.parseId(uri);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including one from parsing the insert URI, resets the result to
            // -1.
            ret = -1;
        }
        
        return ret;
    }
    
    //加载缓存并转换为PageState
    public static PageState loadFragment(Context ctx, String qid, int type) {
        MydynamicCacheEntity entity = loadCache(ctx, qid, type);
        // When there is no cache, this returns null without calling the parser. Otherwise it
        // passes the decrypted JSON, type and qid with the fixed arguments 0 and false.
        PageState frag = entity != null ? MydynamicCacheEntity.loadMydynamicCache(ctx, entity.json, type, 0, qid, false) : null;
        return frag;
    }
    
}

/*
 * Reads and writes one user's red-point state as a JSON string in the maintabpoint table, keyed by
 * qid with type fixed at 1. loadTabPoint reads that row and parses it. When no row exists, it
 * stores a fresh entity through saveTabPoint so the next load finds a row. saveTabPoint serialises
 * the entity and then either updates the existing row or inserts a new one. Exceptions are logged
 * and reported as null or false.
 */
package com.mivaro.gameunion.db.maintabpoint;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.RedPointEntity;
import com.mivaro.gameunion.entity.TypedValueEntity;

public final class MainTabPointDao extends Base64Cipher {

    /**
     * Returns null for a null context, an empty qid or any exception. Otherwise it returns the
     * parsed entity, or a new one with userId set to qid.
     */
    public static RedPointEntity loadTabPoint(Context context, String qid) {
        RedPointEntity redPoint = null;
        if (null != context && !TextUtils.isEmpty(qid)) {
            try {
                SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
                String[] columns = {"qid", "type", "json"};
                String selection = "qid = ? AND type = ?";
                String[] selectionArgs = {qid, String.valueOf(1)};
                String sortOrder = null;

                Cursor cursor = db.query("maintabpoint", columns, selection, selectionArgs, null, null,
                        sortOrder);
                // TypedValueEntity is only a holder here: name carries qid and url carries the
                // stored JSON, taken from the first matching row only.
                TypedValueEntity value = null;
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        if (null != cursor) {
                            value = new TypedValueEntity();
                            value.name = cursor.getString(cursor.getColumnIndex("qid"));
                            value.type = cursor.getInt(cursor.getColumnIndex("type"));
                            value.url = cursor.getString(cursor.getColumnIndex("json"));
                        }
                    }
                    cursor.close();
                }
                RedPointEntity point;
                if (null != value) {
                    point = RedPointEntity.parseRedPoint(value.name, value.url);
                } else {
                    point = new RedPointEntity();
                    point.userId = qid;

                    // Persists the default so a row exists for later loads. Its result is ignored,
                    // so the new entity is returned even if saving fails.
                    saveTabPoint(context, point);
                }
                redPoint = point;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return redPoint;
    }

    /**
     * Returns false for a null context or entity, an empty JSON string or an exception. Returns
     * true once the query and the update or insert complete without throwing.
     */
    public static boolean saveTabPoint(Context context, RedPointEntity redPoint) {
        boolean result = false;
        if (null != context && null != redPoint) {
            String json = RedPointEntity.toJsonString(redPoint);
            if (!TextUtils.isEmpty(json)) {
                try {
                    SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
                    String[] columns = {"qid", "type", "json"};
                    String selection = "qid = ? AND type = ?";
                    String[] selectionArgs = {redPoint.userId, String.valueOf(1)};
                    String sortOrder = null;
                    Cursor cursor = db.query("maintabpoint", columns, selection, selectionArgs, null,
                            null, sortOrder);
                    ContentValues values = new ContentValues();
                    values.put("qid", redPoint.userId);
                    values.put("type", 1);
                    values.put("json", json);
                    // 重复，则更新数据
                    if ((null != cursor && cursor.moveToFirst())) {
                        db.update("maintabpoint", values, selection, selectionArgs);
                    } else {
                        db.insert("maintabpoint", null, values);
                    }
                    if (null != cursor) {
                        cursor.close();
                    }
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}

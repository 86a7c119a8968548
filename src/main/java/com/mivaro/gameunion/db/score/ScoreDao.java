/*
 * Records scored user actions for the logged-in user and lists them back per qid, using the
 * database helper directly. saveScore writes one row per call with the time in seconds and a param
 * that defaults to "1". loadScores maps each row into a KeyValueEntity, with the field mapping
 * shown at the copy step.
 */
package com.mivaro.gameunion.db.score;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.KeyValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏分数
 */
public final class ScoreDao extends Base64Cipher {

    /**
     * 本地存储分数
     */
    public static List/*KeyValueEntity*/ loadScores(Context ctx, String qid) {
        List/*KeyValueEntity*/ ret = null;
        // Returns null for a null context or empty qid. Rows come back in whatever order the query
        // yields, since no order is given.
        if (ctx == null || TextUtils.isEmpty(qid)) {
            return ret;
        }

        //取得记录数据
        Cursor cursor = null;
        try {
            String[] projection = new String[] {
                    ScoreColumns.DB_COLUMN_QID,
                    ScoreColumns.DB_COLUMN_TIME,
                    ScoreColumns.DB_COLUMN_PARAM,
                    ScoreColumns.DB_COLUMN_ACTION};
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(ctx);
            String selection = ScoreColumns.DB_COLUMN_QID + " = ? ";
            String[] selectionArgs = new String[] {qid};
            cursor = db.query(ScoreColumns.DB_TABLE_NAME,
                    projection, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                KeyValueEntity ent = null;
                // The list exists before any row is read, so a qid with no rows gives an empty
                // list rather than null.
                ret = new ArrayList/*KeyValueEntity*/();
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor != null) {
                            ent = new KeyValueEntity();
                            // Field mapping: key gets qid, value gets time, label gets param and
                            // extra gets action.
                            ent.key = cursor.getString(cursor.getColumnIndex(ScoreColumns.DB_COLUMN_QID));
                            ent.value = cursor.getString(cursor.getColumnIndex(ScoreColumns.DB_COLUMN_TIME));
                            ent.label = cursor.getString(cursor.getColumnIndex(ScoreColumns.DB_COLUMN_PARAM));
                            ent.extra = cursor.getString(cursor.getColumnIndex(ScoreColumns.DB_COLUMN_ACTION));
                        } else {
                            ent = null;
                        }
                        ret.add(ent);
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
     * 本地存储的打分
     */
    public static boolean saveScore(Context ctx, String action, String param) {
        boolean ret = false;
        // Nothing is recorded unless a user is logged in, and the row's qid comes from
        // LoginManager, not from the caller.
        if (ctx == null || TextUtils.isEmpty(action) || !LoginManager.isLoggedIn()/*未登录不记录*/) {
            return ret;
        }
        if (TextUtils.isEmpty(param)) {
            // An omitted or empty param is stored as "1".
            param = "1"; // 未传递时默认为1
        }

        try {
            String qid = LoginManager.getUserId();
            // Whole seconds: a millisecond time of 1234567 is stored as "1234".
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(ctx);
            ContentValues values = new ContentValues();
            values.put(ScoreColumns.DB_COLUMN_QID, qid); //qid
            values.put(ScoreColumns.DB_COLUMN_PARAM, param); //param
            values.put(ScoreColumns.DB_COLUMN_TIME, time); //time
            values.put(ScoreColumns.DB_COLUMN_ACTION, action); //action
            db.insert(ScoreColumns.DB_TABLE_NAME, null, values);
            // True means insert threw nothing. The returned row id is not checked.
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

}

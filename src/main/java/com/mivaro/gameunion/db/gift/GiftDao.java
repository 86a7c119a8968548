/*
 * Reads and writes rows of the "gift" table through the database opened by
 * GameUnionDatabaseHelper, using the gift ID as the key for writes and the package name for
 * lookup. save performs an upsert that sends only non-empty fields, so an update never blanks
 * stored columns, and saveAll repeats it for each list element. The end-time field goes through
 * the inherited encrypt on the way in and decrypt on the way out, so the two must stay paired.
 * save, deleteAll and getGiftByPackage catch their own exceptions and report failure through their
 * return value.
 */
package com.mivaro.gameunion.db.gift;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.GiftInfo;

import java.util.List;

public final class GiftDao extends Base64Cipher {

    /**
     * Clears the whole table and returns delete's result, or -1 when opening the database or
     * deleting throws.
     */
    public static int deleteAll(Context context) {
        int result = -1;
        try {
            final SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
            result = db.delete("gift", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the first row whose pname equals the package. Returns null for a null context, an
     * empty name, no match or any exception.
     */
    public static GiftInfo getGiftByPackage(Context context, String packageName) {
        GiftInfo giftInfo = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
                String selection = GiftColumns.GIFT_COLUMN_APP_PACKAGENAME + " = ? ";
                String[] selectionArgs = new String[] {
                    packageName
                };
                Cursor cursor = db.query("gift", null, selection, selectionArgs, null, null, null);
                if (cursor != null) {
                    // Only the first matching row is read; any further rows for the same package
                    // are ignored.
                    if (cursor.moveToFirst() && cursor != null) {
                        giftInfo = new GiftInfo();
                        giftInfo.giftId = cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_GIFTID));
                        giftInfo.name = cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_NAME));
                        giftInfo.content = cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_CONTENT));
                        giftInfo.howToGet = cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_HOWTOGET));
                        giftInfo.howToUse = cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_HOWTOUSE));
                        giftInfo.expireWord = cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_EXPIREWORD));
                        giftInfo.logo = cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_LOGO));
                        giftInfo.packageName = cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_APP_PACKAGENAME));
                        // The end time is stored in encoded form, so decrypt reverses what save
                        // wrote through encrypt.
                        giftInfo.endTime = decrypt(cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_ENDTIME)));
                        giftInfo.fetched = cursor.getString(cursor.getColumnIndex(GiftColumns.GIFT_COLUMN_FETCHED));
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return giftInfo;
    }

    /***
     * @param context
     * @param list GiftInfo list
     */
    public static void saveAll(Context context, List list) {
        // Elements are cast to GiftInfo, so any other type throws ClassCastException out of this
        // method; null elements are skipped. Each element is saved on its own, with no shared
        // transaction.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            GiftInfo info = (GiftInfo) list.get(i);
            if (info != null) {
                save(context, info);
            }
        }
    }

    /**
     * Upserts by giftId: a row with that ID is updated, otherwise a new one is inserted. Returns
     * false for a null context or info, an empty giftId, or an exception, and true otherwise.
     */
    public static boolean save(Context context, GiftInfo info) {
        if (context == null || info == null || TextUtils.isEmpty(info.giftId)) {
            return false;
        }
        try {
            final SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);

            String whereClause = GiftColumns.GIFT_COLUMN_GIFTID + " = ? ";
            String[] whereArgs = new String[] {
                info.giftId
            };

            // This query only finds out whether the row exists; the values built below serve both
            // the update and the insert.
            Cursor cursor = db.query("gift", null, whereClause, whereArgs, null, null, null);
            ContentValues cValues = new ContentValues();
            cValues.put(GiftColumns.GIFT_COLUMN_GIFTID, info.giftId);
            // Empty or null fields are left out, so an update keeps the stored value. For example,
            // an info with name "" and logo "a.png" updates only the logo and leaves the name
            // untouched; on insert the omitted columns are left unset.
            if (!TextUtils.isEmpty(info.name))
                cValues.put(GiftColumns.GIFT_COLUMN_NAME, info.name);
            if (!TextUtils.isEmpty(info.content))
                cValues.put(GiftColumns.GIFT_COLUMN_CONTENT, info.content);
            if (!TextUtils.isEmpty(info.howToGet))
                cValues.put(GiftColumns.GIFT_COLUMN_HOWTOGET, info.howToGet);
            if (!TextUtils.isEmpty(info.howToUse))
                cValues.put(GiftColumns.GIFT_COLUMN_HOWTOUSE, info.howToUse);
            if (!TextUtils.isEmpty(info.expireWord))
                cValues.put(GiftColumns.GIFT_COLUMN_EXPIREWORD, info.expireWord);
            if (!TextUtils.isEmpty(info.logo))
                cValues.put(GiftColumns.GIFT_COLUMN_LOGO, info.logo);
            if (!TextUtils.isEmpty(info.packageName))
                cValues.put(GiftColumns.GIFT_COLUMN_APP_PACKAGENAME, info.packageName);
            // The end time is the only field encoded before it is stored.
            if (!TextUtils.isEmpty(info.endTime))
                cValues.put(GiftColumns.GIFT_COLUMN_ENDTIME, encrypt(info.endTime));
            if (!TextUtils.isEmpty(info.fetched))
                cValues.put(GiftColumns.GIFT_COLUMN_FETCHED, info.fetched);

            // moveToFirst succeeds only if a row with this giftId already exists.
            if (cursor != null && cursor.moveToFirst()) {
                // 数据库里已有该礼包时，更新
                db.update("gift", cValues, whereClause, whereArgs);
            } else {
                // 数据库里还没有该礼包，插入数据库
                db.insert("gift", null, cValues);
            }
            if (cursor != null) {
                cursor.close();
            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

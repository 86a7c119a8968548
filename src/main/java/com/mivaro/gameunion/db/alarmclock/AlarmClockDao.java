/*
 * Reads and writes alarm reminder rows in the alarmclock table through the database opened by
 * GameUnionDatabaseHelper.openDatabase, converting each row to and from AlarmClockRecord.
 * queryAlarms is the single read path, and hasAlarmClock is built on top of it. Inserts give each
 * record a fresh random UUID as acid; updates and single deletes match on that acid, while the
 * package-wide delete matches on the packgename column. The write methods report failure through a
 * return value (3 or false) instead of throwing, and reads report failure as a null list.
 */
package com.mivaro.gameunion.db.alarmclock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.db.GameUnionDatabaseHelper;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 闹钟表的操作
 * 
 * 
 */
public final class AlarmClockDao {

    /**
     * 查询是否有闹钟
     * 
     * @param context
     * @param packageName
     *            包名
     * @return
     */
    public static boolean hasAlarmClock(Context context, String packageName) {
        // A null result (no context or a query error) and an empty list both count as no alarm, so
        // a database failure reads as false here.
        boolean ret = false;

        ArrayList records = queryAlarms(context, packageName);
        if (records != null && records.size() > 0) {
            ret = true;
        }

        return ret;
    }

    /**
     * 查询闹钟数据
     * 
     * @param context
     * @param packageName
     *            包名，如果为空则查询所有设置了闹钟的提醒
     * @return
     */
    public static ArrayList queryAlarms(Context context, String packageName) {

        // Stays null when context is null or any exception occurs. A query that succeeds but finds
        // no rows gives an empty list, so callers can tell the two cases apart.
        ArrayList records = null;
        if (context != null) {
            try {
                String[] projection = { "acid", "settime", "type", "start", "alarmtime", "remindway", "packgename",
                        "gamename", "iconpath" };
                // Null selection means no WHERE clause, so a null packageName returns every alarm
                // row.
                String selection = null;
                String[] selectionArgs = null;
                // 编辑闹钟模式，传入包名
                if (packageName != null) {
                    // Only null skips the filter. An empty string still filters, and it matches
                    // rows stored with an empty packgename, which is what toContentValues writes
                    // for a null package name.
                    selection = "packgename = ? ";
                    selectionArgs = new String[] { packageName };
                }

                SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
                // Sorting by packgename and then alarmtime, both ascending, groups each game's
                // alarms together with the earliest alarm time first.
                Cursor cursor = db
                        .query("alarmclock", projection, selection, selectionArgs, null, null,
                                "packgename, alarmtime");

                if (cursor != null) {
                    records = new ArrayList();

                    if (cursor.moveToFirst()) {
                        do {
                            // One new record per row. Column indexes are looked up by name, so the
                            // order of the projection does not matter.
                            AlarmClockRecord record = new AlarmClockRecord();
                            // 读取数据
                            if (cursor != null && cursor != null) {
                                record.acid = cursor.getString(cursor.getColumnIndex("acid"));
                                record.setTime = cursor.getLong(cursor.getColumnIndex("settime"));
                                record.type = cursor.getLong(cursor.getColumnIndex("type"));
                                record.start = cursor.getLong(cursor.getColumnIndex("start"));
                                record.alarmTime = cursor.getLong(cursor.getColumnIndex("alarmtime"));
                                record.remindWay = cursor.getLong(cursor.getColumnIndex("remindway"));
                                record.packageName = cursor.getString(cursor.getColumnIndex("packgename"));
                                record.gameName = cursor.getString(cursor.getColumnIndex("gamename"));
                                record.iconPath = cursor.getString(cursor.getColumnIndex("iconpath"));
                            }
                            records.add(record);

                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                }

            } catch (Exception e) {
                // Throws away any rows already read, so a partial list is never returned.
                records = null;
                e.printStackTrace();
            }
        }

        return records;
    }

    /**
     * 插入一条闹钟数据到本地数据库
     * 
     * @param context
     * @param record
     * @return 0成功 3失败
     */
    public static int insertAlarm(Context context, AlarmClockRecord record) {
        // 3 is kept when context or record is null, when toContentValues gives null, or when an
        // exception is thrown.
        int ret = 3;

        if (context != null && record != null) {
            try {
                // 记录id
                record.acid = UUID.randomUUID().toString();

                ContentValues cv = record.toContentValues();
                if (cv != null) {
                    SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
                    db.insert("alarmclock", null, cv);
                    ret = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 根据 id 更新已有数据
     * 
     * @param context
     * @param record
     * @return 0成功 3失败
     */
    public static int updateAlarm(Context context, AlarmClockRecord record) {

        int ret = 3;
        // A record with a null or empty acid cannot be matched, so it returns 3 without touching
        // the database.
        if (context != null && record != null && !TextUtils.isEmpty(record.acid)) {
            try {
                String whereClause = "acid = ? ";
                String[] whereArgs = new String[] { record.acid };

                ContentValues cv = record.toContentValues();
                if (cv != null) {
                    SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
                    // Every column is rewritten from the record, including acid itself, which
                    // keeps the same value as the match argument.
                    db.update("alarmclock", cv, whereClause, whereArgs);
                    // 0 is returned even when no row carries this acid and nothing changes.
                    ret = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 删除一条闹钟数据到本地数据库，删除的时候根据acid 删除，package name 存在多个说明设置有多个，不能根据游戏的包名删除
     * 
     * @param context
     * @param acid
     *            临时记录id
     * @return
     */
    public static boolean deleteAlarmClockById(Context context, String acid) {
        // true only means the delete ran without an exception. It is also returned when no row
        // matched the acid.
        boolean ret = true;

        if (context != null && !TextUtils.isEmpty(acid)) {
            try {
                String whereClause = "acid = ? ";
                String[] whereArgs = new String[] { acid };

                SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
                db.delete("alarmclock", whereClause, whereArgs);
            } catch (Exception e) {
                ret = false;
                e.printStackTrace();
            }
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * 根据包名删除该游戏的所有闹钟数据
     * 
     * @param context
     * @param packageName
     *            包名
     * @return
     */
    public static boolean deleteAlarmClockByPackageName(Context context, String packageName) {
        boolean ret = true;

        // Removes every alarm for the package in one statement, unlike deleteAlarmClockById, which
        // removes a single reminder.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                String whereClause = "packgename = ? ";
                String[] whereArgs = new String[] { packageName };

                SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
                db.delete("alarmclock", whereClause, whereArgs);
            } catch (Exception e) {
                ret = false;
                e.printStackTrace();
            }
        } else {
            ret = false;
        }

        return ret;
    }

}

/*
 * Stores download tasks for GameApp objects in the appdownload table, mostly through the content
 * resolver and the contract URI; deleteByPackageName instead writes straight to the SQLite
 * database. Each row is keyed by the url column, filled from GameApp.getCurrentUrl, so one package
 * can own several rows under different URLs. The queries share buildGameApp to turn cursor rows
 * into GameApps. The write methods first query for the key, then choose to update, insert, or do
 * nothing. Exceptions are caught and printed, and come back as null lists, -1 or 0.
 */
package com.mivaro.gameunion.db.appdownload;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据类
 */
public final class AppDownloadDao {

    /**
     * Builds a GameApp from the row the cursor is on now, so the caller must position the cursor
     * first. A null cursor gives null.
     */
    private static GameApp buildGameApp(Cursor cursor) {
        GameApp data = null;
        if (cursor != null) {
            data = new GameApp();

            data.setDownloadUrl(cursor.getString(cursor.getColumnIndex(AppDownloadContract.APP_DOWNLOAD_URL)));
            data.setUpdateDownloadUrl(cursor.getString(cursor.getColumnIndex(AppDownloadContract.APP_UPDATE_URL)));
            data.setDiffUpdateUrl(cursor.getString(cursor.getColumnIndex(AppDownloadContract.APP_DIFF_UPDATE_URL)));                  
            data.setGameType(cursor.getInt(cursor.getColumnIndex(AppDownloadContract.APP_TASK_TYPE)));

            // 按任务类型决定是否自动安装
            if (data.getGameType() == 2) {
                data.setHasDiff(false);
            } else if (data.getGameType() == 3) {
                data.setHasDiff(true);
            }

            data.setSavePath(cursor.getString(cursor.getColumnIndex(AppDownloadContract.APP_SAVEPATH)));
            data.setStatus(cursor.getInt(cursor.getColumnIndex(AppDownloadContract.APP_STATUS)));
            data.setTotalSize(cursor.getLong(cursor.getColumnIndex(AppDownloadContract.APP_FILESIZE)));
            data.setDownloadedSize(cursor.getLong(cursor.getColumnIndex(AppDownloadContract.APP_DOWNSIZE)));
            data.setLocalLogo(cursor.getString(cursor.getColumnIndex(AppDownloadContract.APP_ICON)));
            data.setName(cursor.getString(cursor.getColumnIndex(AppDownloadContract.APP_NAME)));
            data.setPackageName(cursor.getString(cursor.getColumnIndex(AppDownloadContract.APP_PACKAGE_NAME)));
        }
        return data;
    }

    /**
     * 查询所有的游戏信息
     * 
     * @param context
     * @return
     */
    public static List getDownloadGames(Context context) {
        // Null means no context, a null cursor or an exception. An empty list means the query ran
        // and the table has no rows.
        List gameApps = null;
        if (context != null) {
            try {
                ContentResolver cr = context.getContentResolver();

                String[] projection = { AppDownloadContract.APP_KEY, AppDownloadContract.APP_DOWNLOAD_URL,
                        AppDownloadContract.APP_UPDATE_URL, AppDownloadContract.APP_DIFF_UPDATE_URL,
                        AppDownloadContract.APP_TASK_TYPE, AppDownloadContract.APP_SAVEPATH,
                        AppDownloadContract.APP_STATUS, AppDownloadContract.APP_FILESIZE,
                        AppDownloadContract.APP_DOWNSIZE, AppDownloadContract.APP_NAME, AppDownloadContract.APP_ICON,
                        AppDownloadContract.APP_PACKAGE_NAME };
                // No selection and no sort order, so every row comes back in whatever order the
                // provider returns.
                Cursor cursor = cr.query(AppDownloadContract.contentUri, projection, null, null, null);

                if (cursor != null) {
                    gameApps = new ArrayList();

                    if (cursor.moveToFirst()) {
                        do {
                            // buildGameApp reads the current row, so it must run before moveToNext
                            // advances the cursor.
                            gameApps.add(buildGameApp(cursor));
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                }

            } catch (Exception e) {
                gameApps = null;
                e.printStackTrace();
            }
        }

        return gameApps;
    }

    /**
     * <br>
     * 类描述: 根据url 查询 <br>
     * 
     * @param context
     * @param url
     *            下载地址
     * @return 如果有下载列表信息，返回下载列表信息， 如果查到失败返回null
     */
    public static List queryByUrl(Context context, String url) {

        // Matches the url key column, which holds the URL the task was saved under by
        // getCurrentUrl. That is not necessarily the value in app_download_url.
        List gameApps = null;
        if (context != null) {
            try {
                ContentResolver cr = context.getContentResolver();

                String[] selectionArgs = { url };
                String[] projection = { AppDownloadContract.APP_KEY, AppDownloadContract.APP_DOWNLOAD_URL,
                        AppDownloadContract.APP_UPDATE_URL, AppDownloadContract.APP_DIFF_UPDATE_URL,
                        AppDownloadContract.APP_TASK_TYPE, AppDownloadContract.APP_SAVEPATH,
                        AppDownloadContract.APP_STATUS, AppDownloadContract.APP_FILESIZE,
                        AppDownloadContract.APP_DOWNSIZE, AppDownloadContract.APP_NAME, AppDownloadContract.APP_ICON,
                        AppDownloadContract.APP_PACKAGE_NAME };
                // The url is passed through selectionArgs, so quotes or question marks in it are
                // matched literally and do not change the SQL.
                Cursor cursor = cr.query(AppDownloadContract.contentUri, projection,
                        AppDownloadContract.APP_KEY + " = ? ", selectionArgs, null);

                if (cursor != null) {
                    gameApps = new ArrayList();

                    if (cursor.moveToFirst()) {
                        do {
                            gameApps.add(buildGameApp(cursor));
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                }
            } catch (Exception e) {
                gameApps = null;
                e.printStackTrace();
            }
        }

        return gameApps;
    }

    /**
     * 查询已下载的字节数（按当前下载地址），没有记录时为 0
     */
    public static long queryDownSize(Context context, GameApp gameApp) {
        // Looks up by getCurrentUrl, the same value saveOrUpdate writes into the url column, and
        // uses only the first matching row. No match, a failed query or a null context all give 0.
        List apps = queryByUrl(context, gameApp.getCurrentUrl());
        if (apps == null || apps.isEmpty()) {
            return 0;
        }
        return ((GameApp) apps.get(0)).getDownloadedSize();
    }

    /**
     * 根据包名查询信息
     * 
     * @param context
     * @param packageName
     * @return
     */
    public static List queryByPackageName(Context context, String packageName) {
        // Can return several tasks for one package, because rows are keyed by URL, not by package
        // name.
        List gameApps = null;
        if (context != null) {
            try {
                ContentResolver cr = context.getContentResolver();

                String[] selectionArgs = { packageName };
                String[] projection = { AppDownloadContract.APP_KEY, AppDownloadContract.APP_DOWNLOAD_URL,
                        AppDownloadContract.APP_UPDATE_URL, AppDownloadContract.APP_DIFF_UPDATE_URL,
                        AppDownloadContract.APP_TASK_TYPE, AppDownloadContract.APP_SAVEPATH,
                        AppDownloadContract.APP_STATUS, AppDownloadContract.APP_FILESIZE,
                        AppDownloadContract.APP_DOWNSIZE, AppDownloadContract.APP_NAME, AppDownloadContract.APP_ICON,
                        AppDownloadContract.APP_PACKAGE_NAME };
                Cursor cursor = cr.query(AppDownloadContract.contentUri, projection,
                        AppDownloadContract.APP_PACKAGE_NAME + " = ? ", selectionArgs, null);

                if (cursor != null) {
                    gameApps = new ArrayList();

                    if (cursor.moveToFirst()) {
                        do {
                            gameApps.add(buildGameApp(cursor));
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                }

            } catch (Exception e) {
                gameApps = null;
                e.printStackTrace();
            }
        }

        return gameApps;
    }

    /**
     * saveOrUpdate
     * 
     * @param context
     * 
     * @return 新插入返回0，已存在则更新并返回1，出错返回-1
     */
    public static long saveOrUpdate(Context context, GameApp gameApp) {
        // -1 stays when context or gameApp is null, and is set again on any exception.
        long ret = -1;
        if (context != null && gameApp != null) {
            try {
                ContentResolver cr = context.getContentResolver();

                String[] projection = { AppDownloadContract.APP_KEY };
                String[] selectionArgs = { gameApp.getCurrentUrl() };
                // Whether a row exists is decided by the url key alone. Only that column is
                // projected, because the check just needs to know whether a row is there.
                Cursor cursor = cr.query(AppDownloadContract.contentUri, projection,
                        AppDownloadContract.APP_KEY + " = ? ", selectionArgs, null);

                // The full set of columns is written in both branches, so an update overwrites
                // every stored field, including status and both sizes, with the GameApp's current
                // values.
                ContentValues cv = new ContentValues();
                cv.put(AppDownloadContract.APP_KEY, gameApp.getCurrentUrl());
                cv.put(AppDownloadContract.APP_DOWNLOAD_URL, gameApp.getDownloadUrl());
                cv.put(AppDownloadContract.APP_UPDATE_URL, gameApp.getUpdateDownloadUrl());
                cv.put(AppDownloadContract.APP_DIFF_UPDATE_URL, gameApp.getDiffUpdateUrl());
                cv.put(AppDownloadContract.APP_TASK_TYPE, gameApp.getGameType());
                cv.put(AppDownloadContract.APP_SAVEPATH, gameApp.getSavePath());
                cv.put(AppDownloadContract.APP_STATUS, gameApp.getStatus());
                cv.put(AppDownloadContract.APP_FILESIZE, gameApp.getTotalSize());
                cv.put(AppDownloadContract.APP_DOWNSIZE, gameApp.getDownloadedSize());
                cv.put(AppDownloadContract.APP_NAME, gameApp.getName());
                cv.put(AppDownloadContract.APP_PACKAGE_NAME, gameApp.getPackageName());
                cv.put(AppDownloadContract.APP_ICON, gameApp.getLocalLogo());
                // moveToFirst returns true when at least one row has this key. The update then
                // rewrites every such row, not just the first one.
                if (cursor != null && cursor.moveToFirst()) { // 更新
                    cr.update(AppDownloadContract.contentUri, cv, AppDownloadContract.APP_KEY + " = ? ",
                            selectionArgs);
                    ret = 1;
                } else { // 插入
                    Uri insertUri = cr.insert(AppDownloadContract.contentUri, cv);
                    // parseId throws when the provider returns null or a URI without a numeric
                    // last segment. That exception is caught below and turns the result into -1.
                    ContentUris.parseId(insertUri);
                    ret = 0;
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = -1;
            }
        }

        return ret;
    }

    /**
     * 更新已存在的条目
     * 
     * @param context
     * @return 更新成功返回1，条目不存在或出错返回-1
     */
    public static long update(Context context, GameApp gameApp) {
        // Works like saveOrUpdate but never inserts. A missing key leaves ret at -1, the same
        // value as an error, so callers cannot tell the two apart.
        long ret = -1;
        if (context != null && gameApp != null) {
            try {
                ContentResolver cr = context.getContentResolver();
                String[] projection = { AppDownloadContract.APP_KEY };
                String[] selectionArgs = { gameApp.getCurrentUrl() };
                Cursor cursor = cr.query(AppDownloadContract.contentUri, projection,
                        AppDownloadContract.APP_KEY + " = ? ", selectionArgs, null);

                // The values are built before it is known whether a row exists. When no row
                // matches, they are dropped.
                ContentValues cv = new ContentValues();
                cv.put(AppDownloadContract.APP_KEY, gameApp.getCurrentUrl());
                cv.put(AppDownloadContract.APP_DOWNLOAD_URL, gameApp.getDownloadUrl());
                cv.put(AppDownloadContract.APP_UPDATE_URL, gameApp.getUpdateDownloadUrl());
                cv.put(AppDownloadContract.APP_DIFF_UPDATE_URL, gameApp.getDiffUpdateUrl());
                cv.put(AppDownloadContract.APP_TASK_TYPE, gameApp.getGameType());
                cv.put(AppDownloadContract.APP_SAVEPATH, gameApp.getSavePath());
                cv.put(AppDownloadContract.APP_STATUS, gameApp.getStatus());
                cv.put(AppDownloadContract.APP_DOWNSIZE, gameApp.getDownloadedSize());
                cv.put(AppDownloadContract.APP_FILESIZE, gameApp.getTotalSize());
                cv.put(AppDownloadContract.APP_NAME, gameApp.getName());
                cv.put(AppDownloadContract.APP_PACKAGE_NAME, gameApp.getPackageName());
                cv.put(AppDownloadContract.APP_ICON, gameApp.getLocalLogo());
                if (cursor != null && cursor.moveToFirst()) { // 更新
                    cr.update(AppDownloadContract.contentUri, cv, AppDownloadContract.APP_KEY + " = ? ",
                            selectionArgs);
                    ret = 1;
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = -1;
            }
        }

        return ret;
    }

    /**
     * <br>
     * 类描述: 根据url删除一个条目 <br>
     * 
     * @param context
     * @param url
     *            下载地址
     * @return 0表示未删除任何行
     */
    public static int deleteByUrl(Context context, String url) {
        // Returns the provider's count of deleted rows. 0 covers a null context, an empty url, no
        // matching row and an exception alike.
        int ret = 0;
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                ContentResolver cr = context.getContentResolver();
                String[] selectionArgs = { url };
                // Removes every row keyed by that URL.
                ret = cr.delete(AppDownloadContract.contentUri, AppDownloadContract.APP_KEY + " = ? ", selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * <br>
     * 类描述: 根据packageName删除条目 <br>
     * 
     * @param context
     * @param packageName
     *            包名
     */
    public static void deleteByPackageName(Context context, String packageName) {
        // Goes around the content provider and deletes directly in the appdownload table through
        // the database helper, so this literal table name must stay the same as the one
        // DbAppDownloadProvider maps. Nothing is returned, so callers cannot learn how many rows
        // were removed or whether the delete failed.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                String whereClause = AppDownloadContract.APP_PACKAGE_NAME + " = ? ";
                String[] whereArgs = { packageName };
                SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
                db.delete("appdownload", whereClause, whereArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * <br>
     * 类描述: 重置状态，将状态为2或0的任务改为状态1 <br>
     * 
     * @param context
     * @return 更新的行数
     */
    public static int resetPendingStatus(Context context) {
        // Sets every row whose status is 2 or 0 to 1 in one update and returns the number of
        // affected rows. For example, statuses 0, 2 and 3 become 1, 1 and 3, and the method
        // returns 2. A null context throws inside the try and gives 0.
        int ret = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            String[] selectionArgs = { "2", "0" };
            ContentValues cv = new ContentValues();
            cv.put(AppDownloadContract.APP_STATUS, 1);
            ret = cr.update(AppDownloadContract.contentUri, cv, AppDownloadContract.APP_STATUS + " = ? or "
                    + AppDownloadContract.APP_STATUS + " = ? ", selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 不存在时插入
     * 
     * @param context
     * 
     * @return 新插入返回0，已存在返回1，出错返回-1
     */
    public static long insertIfAbsent(Context context, GameApp gameApp) {
        // Never overwrites. If a row with the current URL exists, it is left untouched and 1 is
        // returned; otherwise the full values are inserted and 0 is returned.
        long ret = -1;
        if (context != null && gameApp != null) {
            try {
                ContentResolver cr = context.getContentResolver();

                String[] projection = { AppDownloadContract.APP_KEY };
                String[] selectionArgs = { gameApp.getCurrentUrl() };
                Cursor cursor = cr.query(AppDownloadContract.contentUri, projection,
                        AppDownloadContract.APP_KEY + " = ? ", selectionArgs, null);

                ContentValues cv = new ContentValues();
                cv.put(AppDownloadContract.APP_KEY, gameApp.getCurrentUrl());
                cv.put(AppDownloadContract.APP_DOWNLOAD_URL, gameApp.getDownloadUrl());
                cv.put(AppDownloadContract.APP_UPDATE_URL, gameApp.getUpdateDownloadUrl());
                cv.put(AppDownloadContract.APP_DIFF_UPDATE_URL, gameApp.getDiffUpdateUrl());
                cv.put(AppDownloadContract.APP_TASK_TYPE, gameApp.getGameType());
                cv.put(AppDownloadContract.APP_SAVEPATH, gameApp.getSavePath());
                cv.put(AppDownloadContract.APP_STATUS, gameApp.getStatus());
                cv.put(AppDownloadContract.APP_FILESIZE, gameApp.getTotalSize());
                cv.put(AppDownloadContract.APP_DOWNSIZE, gameApp.getDownloadedSize());
                cv.put(AppDownloadContract.APP_ICON, gameApp.getLocalLogo());
                cv.put(AppDownloadContract.APP_PACKAGE_NAME, gameApp.getPackageName());
                cv.put(AppDownloadContract.APP_NAME, gameApp.getName());

                if (cursor != null && cursor.moveToFirst()) {// 已存在
                    ret = 1;
                } else {
                    // 插入
                    cr.insert(AppDownloadContract.contentUri, cv);
                    ret = 0;
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ret = -1;
            }
        }

        return ret;
    }

}

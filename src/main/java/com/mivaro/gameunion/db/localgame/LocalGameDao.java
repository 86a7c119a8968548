/*
 * Stores the "localgame" table, one row per package, and turns rows into GameApp objects. saveGame
 * and saveGames upsert the whole basic record. The other writers update a single group of columns
 * in an existing row: trigger time, online version data, diff data, ignored version or gift fetch
 * state. These partial updates change nothing when the package has no row. getLocalGames reads all
 * rows and splits them into recent, update-available and update-ignored lists by comparing stored
 * times and version codes. All methods are static and synchronized on the class, so calls through
 * this class run one at a time, and nested calls such as saveGames into saveGame re-enter the same
 * lock.
 */
package com.mivaro.gameunion.db.localgame;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.tab.list.GameAppList;
import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.GameUnionDatabaseHelper;
import com.mivaro.gameunion.entity.CurrgameConfigEntity;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalGameDao extends Base64Cipher {

    /**
     * Builds a GameApp from the cursor's current row, or returns null for a null cursor. The
     * cursor must already sit on a row and include every column read here; the projections in
     * queryAllGames, getGameByPackage and saveGame list all of them, so a new column must be added
     * to all three arrays. The installed version code is read from game_version_name and the
     * version name from game_version_code, matching how saveGame writes them.
     */
    private synchronized static GameApp createFromCursor(Cursor cursor) {
        GameApp gameApp = null;
        if (null != cursor) {
            gameApp = new GameApp();
            gameApp.setPackageName(cursor.getString(cursor
                    .getColumnIndex("package_name")));
            gameApp.setLastTriggerTime(cursor.getLong(cursor
                    .getColumnIndex("last_trigger_time")));
            gameApp.setLastTriggerDuration(cursor.getLong(cursor
                    .getColumnIndex("last_trigger_duration")));
            gameApp.setHasGift(cursor.getInt(cursor.getColumnIndex("gift")));
            gameApp.setStrategy(cursor.getInt(cursor.getColumnIndex("strategy")));
            gameApp.setOperateType2(cursor.getString(cursor
                    .getColumnIndex("operate_type2")));
            gameApp.setName(cursor.getString(cursor.getColumnIndex("game_name")));
            gameApp.setLocalLogo(cursor.getString(cursor
                    .getColumnIndex("game_local_logo")));
            gameApp.setVersionCode(cursor.getInt(cursor
                    .getColumnIndex("game_version_name")));
            gameApp.setVersionName(cursor.getString(cursor
                    .getColumnIndex("game_version_code")));
            gameApp.setGameId(cursor.getString(cursor
                    .getColumnIndex("game_local_soft_id")));
            gameApp.setGiftFetch(cursor.getInt(cursor.getColumnIndex("gift_fetch")));
            gameApp.setLocalApkSrc(cursor.getString(cursor.getColumnIndex("local_apk_src")));
            // Every object built here is marked as coming from the local table.
            gameApp.setLocal(true);

            gameApp.setOnlineVersionCode(cursor.getInt(cursor
                    .getColumnIndex("online_version_code")));
            gameApp.setOnlineVersionName(cursor.getString(cursor
                    .getColumnIndex("online_version_name")));
            gameApp.setIgnoredUpdateVersion(cursor.getInt(cursor
                    .getColumnIndex("game_ignored_update_version")));

            gameApp.setLogoUrl(cursor.getString(cursor
                    .getColumnIndex("game_net_logo_url")));
            gameApp.setUpdateWords(cursor.getString(cursor
                    .getColumnIndex("game_update_words")));

            gameApp.setOnlineVersionName(cursor.getString(cursor
                    .getColumnIndex("online_version_name")));

            gameApp.setUpdateSize(cursor.getLong(cursor
                    .getColumnIndex("update_apk_size")));
            gameApp.setDiffSize(cursor.getLong(cursor
                    .getColumnIndex("update_diff_apk_size")));
            gameApp.setUpdateDownloadUrl(cursor.getString(cursor
                    .getColumnIndex("update_download_url")));
            gameApp.setDiffUpdateUrl(cursor
                    .getString(cursor.getColumnIndex("update_diff_url")));
            // Only 1 and 0 are mapped; any other stored value leaves the GameApp's own default in
            // place. updateDiffInfo writes exactly these two values.
            int hasDiff = cursor.getInt(cursor
                    .getColumnIndex("update_has_diff"));
            if(hasDiff == 1){
                gameApp.setHasDiff(true);
            }else if( hasDiff  == 0){
                gameApp.setHasDiff(false);
            }
            String message = "get out  GAME_UPDATE_WORDS===================" + gameApp.getUpdateWords();
        }
        return gameApp;
    }

    /**
     * Returns an entity whose featuredList holds every stored game. newList, hotList and topList
     * are filled only when at least one game exists; otherwise they keep the entity's defaults. A
     * game may appear in newList and also in hotList or topList, but never in both of the latter,
     * because those two tests differ only in the ignored-version comparison.
     */
    public synchronized static GameListsEntity getLocalGames(Context context) {
        GameListsEntity entity = new GameListsEntity();
        GameAppList apps = queryAllGames(context);
        // featuredList is the same list object as apps, so it reflects the sort below and the
        // status changes made in the loop.
        entity.featuredList = apps;
        // A null here means queryAllGames failed or had no context; in that case, as with an empty
        // table, the entity is returned with only featuredList set.
        if (null == apps || apps.size() <= 0) return entity;
        Collections.sort(apps, new GameAppTimeComparator());
        List<GameApp> newList = new ArrayList<>();
        List<GameApp> hotList = new ArrayList<>();
        List<GameApp> topList = new ArrayList<>();
        for (int p = 0; p < apps.size(); p++) {
            GameApp gameApp = (GameApp) apps.get(p);
            long daysGap = System.currentTimeMillis() - gameApp.getLastTriggerTime();
            // Twenty days in milliseconds is 1,728,000,000, which still fits in an int. For
            // example, a game last launched 5 days ago has a gap of 432,000,000 and joins newList.
            // A lastTriggerTime of 0 is excluded.
            if ((daysGap < 1000 * 3600 * 24 * 20) && gameApp.getLastTriggerTime() != 0) {
                newList.add(gameApp);
            }
            // An update is available and not ignored. For example, installed 10, online 12 and
            // ignored 11 give status -2 and type 3 with a diff patch, or type 2 without one, and
            // the game joins hotList.
            if ((gameApp.getVersionCode() < gameApp.getOnlineVersionCode())
                    && (gameApp.getIgnoredUpdateVersion() != gameApp.getOnlineVersionCode())) {
                gameApp.setStatus(-2);
                if( gameApp.isHasDiff()){
                    gameApp.setGameType(3);
                }else{
                    gameApp.setGameType(2);
                }
                hotList.add(gameApp);
            }
            // An update is available, but the ignored version equals the online one, for example
            // installed 10, online 12, ignored 12. The status becomes -2 but the game type is left
            // unchanged. Once the stored online code moves to 13, the same game meets the hotList
            // test again.
            if ((gameApp.getVersionCode() < gameApp.getOnlineVersionCode())
                    && (gameApp.getIgnoredUpdateVersion() == gameApp.getOnlineVersionCode())) {
                gameApp.setStatus(-2);
                topList.add(gameApp);
            }
        }
        entity.newList = newList;
        entity.hotList = hotList;
        entity.topList = topList;
        return entity;
    }

    /**
     * Loads every row as a GameApp into a list set to MODE_1 and sorted with
     * GameAppTimeComparator. Returns null for a null context or any exception, and an empty list
     * when the table has no rows.
     */
    private static synchronized GameAppList queryAllGames(Context context) {
        if (context == null)
            return null;

        Cursor cursor = null;
        GameAppList apps = null;
        try {
            String[] projection = {
                    "package_name", "last_trigger_time",
                    "last_trigger_duration", "gift",
                    "strategy", "operate_type2",
                    "game_name", "game_version_name",
                    "game_version_code", "game_local_logo",
                    "gift_fetch", "game_local_soft_id",
                    "online_version_code",
                    "online_version_name", "update_download_url",
                    "update_apk_size", "update_diff_apk_size", "update_has_diff",
                    "update_diff_url",
                    "update_edition_brief", "local_apk_src", "game_ignored_update_version",
                    "game_update_words",
                    "game_net_logo_url",

            };

            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);
            cursor = db.query("localgame", projection,
                    null, null, null, null, null);
            if (cursor != null) {
                apps = new GameAppList();
                if (cursor.moveToFirst()) {
                    do {
                        apps.add(createFromCursor(cursor));
                    } while (cursor.moveToNext());
                }
            }
            if (null != apps) {
                apps.setMode(GameAppList.MODE_1);
                Collections.sort(apps, new GameAppTimeComparator());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closes the cursor on both the normal path and the exception path.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return apps;
    }

    /**
     * Returns the first row for the package, or null for invalid arguments, no match or an
     * exception.
     */
    public synchronized static GameApp getGameByPackage(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName))
            return null;

        GameApp gameApp = null;
        Cursor cursor = null;
        try {
            String[] projection = {
                    "package_name", "last_trigger_time",
                    "last_trigger_duration", "gift",
                    "strategy", "operate_type2",
                    "game_name", "game_version_name",
                    "game_version_code", "game_local_logo",
                    "gift_fetch", "game_local_soft_id",
                    "online_version_code",
                    "online_version_name", "update_download_url",
                    "update_apk_size", "update_diff_apk_size", "update_has_diff",
                    "update_diff_url",
                    "update_edition_brief", "local_apk_src", "game_ignored_update_version",
                    "game_update_words",
                    "game_net_logo_url",

            };

            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);

            String selection = "package_name = ? ";
            String[] selectionArgs = new String[] {
                packageName
            };

            cursor = db.query("localgame", projection, selection,
                    selectionArgs, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    gameApp = createFromCursor(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The body already closes the cursor on success; the isClosed check avoids a second
            // close and covers the exception path.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return gameApp;
    }

    /**
     * Returns the number of rows deleted, or 0 for invalid arguments or an exception.
     */
    public synchronized static int deleteGame(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                String selection = "package_name = ? ";
                String[] selectionArgs = new String[] {
                    packageName
                };
                final SQLiteDatabase writableDatabase = GameUnionDatabaseHelper.openDatabase(context);
                return writableDatabase.delete("localgame", selection, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Stamps last_trigger_time with the current time, which getLocalGames uses for its 20-day
     * newList test.
     */
    public synchronized static void updateLastTriggerTime(Context context, String packageName) {
        if (context != null && null != packageName && !TextUtils.isEmpty(packageName)) {
            try {
                String selection = "package_name = ? ";
                String[] selectionArgs = new String[] {
                    packageName
                };
                ContentValues cValues = new ContentValues();
                cValues.put("last_trigger_time", System.currentTimeMillis());
                GameUnionDatabaseHelper.openDatabase(context).update(
                        "localgame", cValues, selection,
                        selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The broadcast is sent outside the try, so listeners are notified even if the update
            // threw; it is skipped only when the arguments are invalid.
            final Intent intent = new Intent("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Writes the current time into last_trigger_duration and sends the same broadcast action as
     * updateLastTriggerTime.
     */
    public synchronized static void updateLastTriggerDuration(Context context, String packageName) {
        if (context != null && null != packageName && !TextUtils.isEmpty(packageName)) {
            try {
                String selection = "package_name = ? ";
                String[] selectionArgs = new String[] {
                    packageName
                };
                ContentValues cValues = new ContentValues();
                cValues.put("last_trigger_duration", System.currentTimeMillis());
                GameUnionDatabaseHelper.openDatabase(context).update(
                        "localgame", cValues, selection,
                        selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final Intent intent = new Intent("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed");
            context.sendBroadcast(intent);
        }
    }


    // apk下载地址,apk大小,版本code,版本名
    public synchronized static void updateOnlineInfos(Context context, List gameApps) {
        // Elements are cast to GameApp and must be non-null, because updateOnlineInfo calls
        // getPackageName before its own try block.
        if (context != null && null != gameApps && gameApps.size() != 0) {
            for (GameApp gameApp : (List<GameApp>) gameApps)
                updateOnlineInfo(context, gameApp);
        }
    }

    /**
     * Uses the same loop and preconditions as updateOnlineInfos, but writes the diff patch
     * columns.
     */
    public synchronized static void updateDiffInfos(Context context, List gameApps) {
        if (context != null && null != gameApps && gameApps.size() != 0) {
            for (GameApp gameApp : (List<GameApp>) gameApps)
                updateDiffInfo(context, gameApp);
        }
    }

    // apk下载地址,apk大小,版本code,版本名
    private synchronized static void updateOnlineInfo(Context context, GameApp gameApp) {
        // Overwrites the online version, download URL, size, icon URL and update text of an
        // existing row. A package without a row stays unchanged because the update matches
        // nothing. The update text goes into both update_edition_brief and game_update_words, and
        // createFromCursor later reads the icon URL back as the logo URL.
        if (context != null && null != gameApp.getPackageName()
                && !TextUtils.isEmpty(gameApp.getPackageName())) {
            try {
                String selection = "package_name = ? ";
                String[] selectionArgs = new String[] {
                    gameApp.getPackageName()
                };
                ContentValues cValues = new ContentValues();
                cValues.put("online_version_code", gameApp.getOnlineVersionCode());
                cValues.put("online_version_name", gameApp.getOnlineVersionName());

                cValues.put("update_download_url",
                        gameApp.getUpdateDownloadUrl());
                cValues.put("update_apk_size", gameApp.getUpdateSize());
                cValues.put("update_edition_brief", gameApp.getUpdateWords());
                cValues.put("game_net_logo_url", gameApp.getIconUrl());
                cValues.put("game_update_words", gameApp.getUpdateWords());

                String message = "insert  GAME_UPDATE_WORDS===================" + gameApp.getUpdateWords();
                GameUnionDatabaseHelper.openDatabase(context).update(
                        "localgame", cValues, selection,
                        selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the diff URL and size, and stores isHasDiff as 1 or 0, the two values
     * createFromCursor turns back into a boolean. Only an existing row is changed.
     */
    private synchronized static void updateDiffInfo(Context context, GameApp gameApp) {
        if (context != null && null != gameApp.getPackageName()
                && !TextUtils.isEmpty(gameApp.getPackageName())) {
            try {
                String selection = "package_name = ? ";
                String[] selectionArgs = new String[] {
                    gameApp.getPackageName()
                };

                ContentValues cValues = new ContentValues();
                cValues.put("update_diff_url", gameApp.getDiffUpdateUrl());

                String message = "gameApp.getDiff_size()================" + gameApp.getDiffSize();

                cValues.put("update_diff_apk_size", gameApp.getDiffSize());
                 if(gameApp.isHasDiff()){
                     cValues.put("update_has_diff", 1);
                 }else{
                     cValues.put("update_has_diff", 0);
                 }
                 GameUnionDatabaseHelper.openDatabase(context).update(
                        "localgame", cValues, selection,
                        selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the current online version code as ignored, which moves the game from hotList to
     * topList in getLocalGames until a different online code is stored. gameApp must be non-null.
     */
    public synchronized static void updateIgnoredVersion(Context context, GameApp gameApp) {
        if (context != null && null != gameApp.getPackageName()
                && !TextUtils.isEmpty(gameApp.getPackageName())) {
            try {
                String selection = "package_name = ? ";
                String[] selectionArgs = new String[] {
                    gameApp.getPackageName()
                };
                ContentValues cValues = new ContentValues();
                cValues.put("game_ignored_update_version",
                        gameApp.getOnlineVersionCode());

                GameUnionDatabaseHelper.openDatabase(context).update(
                        "localgame", cValues, selection,
                        selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores value as given; saveGame carries it over from the stored row, so re-saving a game
     * does not reset it.
     */
    public synchronized static void updateGiftFetch(Context context, String packageName, int value) {
        if (context != null && null != packageName && !TextUtils.isEmpty(packageName)) {
            try {
                String selection = "package_name = ? ";
                String[] selectionArgs = new String[] {
                    packageName
                };
                ContentValues cValues = new ContentValues();
                cValues.put("gift_fetch", value);
                GameUnionDatabaseHelper.openDatabase(context).update(
                        "localgame", cValues, selection,
                        selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts the basic record, keyed by package name. The online, diff and ignored-version
     * columns are not written here, so an update keeps them and an insert leaves them at the table
     * defaults. Invalid arguments return -1 before the database is opened.
     */
    public synchronized static long saveGame(Context context, GameApp gameApp) {
        if (context == null || gameApp == null || TextUtils.isEmpty(gameApp.getPackageName()))
            return -1;

        Cursor cursor = null;
        try {
            String[] projection = {
                    "package_name", "last_trigger_time",
                    "last_trigger_duration", "gift",
                    "strategy", "operate_type2",
                    "game_name", "game_version_name",
                    "game_version_code", "game_local_logo",
                    "gift_fetch", "game_local_soft_id",
                    "online_version_code",
                    "online_version_name", "update_download_url",
                    "update_apk_size", "update_diff_apk_size", "update_has_diff",
                    "update_diff_url",
                    "update_edition_brief", "local_apk_src", "game_ignored_update_version",
                    "game_update_words",
                    "game_net_logo_url",
            };

            SQLiteDatabase db = GameUnionDatabaseHelper.openDatabase(context);

            // 查询条件和查询参数
            String selection = "package_name = ? ";
            String[] selectionArgs = new String[] {
                gameApp.getPackageName()
            };

            cursor = db.query("localgame", projection, selection,
                    selectionArgs, null, null, null);
            ContentValues cValues = new ContentValues();
            cValues.put("package_name", gameApp.getPackageName());
            cValues.put("last_trigger_time",
                    gameApp.getLastTriggerTime());
            cValues.put("last_trigger_duration",
                    gameApp.getLastTriggerDuration());

            cValues.put("game_name", gameApp.getName());
            cValues.put("gift", gameApp.getGift());
            cValues.put("strategy", gameApp.getStrategy());

            cValues.put("operate_type2", gameApp.getOperateType2());
            // Versions are written crosswise, the code into game_version_name and the name into
            // game_version_code, matching what createFromCursor reads.
            cValues.put("game_version_name", gameApp.getVersionCode());
            cValues.put("game_version_code", gameApp.getVersionName());
            cValues.put("game_local_logo", gameApp.getLocalLogo());
            cValues.put("game_local_soft_id", gameApp.getGameId());
            cValues.put("local_apk_src", gameApp.getLocalApkSrc());


            // On update, some stored values win over the incoming ones: operate_type2 always, the
            // local logo when it is non-empty, trigger time and duration when the incoming trigger
            // time is 0, and gift_fetch always. For example, re-saving a game whose
            // lastTriggerTime is 0 keeps the stored launch time instead of writing 0.
            if (cursor != null && cursor.moveToFirst()) {
                //数据库有游戏的处理方式：更新游戏
                GameApp oldData = createFromCursor(cursor);
                // 保留数据库中的OPERATE_TYPE2
                if (oldData != null) {
                    cValues.put("operate_type2", oldData.getOperateType2());
                }
                //图标修补,如果数据库中的图标不为空，则用数据库中的图标
                if (oldData != null && oldData.getLocalLogo() != null && !"".equals(oldData.getLocalLogo())) {
                    cValues.put("game_local_logo", oldData.getLocalLogo());
                }
                //如果游戏上次启动时间为零，则继承数据库的上次启动时间，不置零
                if (gameApp.getLastTriggerTime() == 0 && oldData != null) {
                    // Both time columns are inherited on the same test, the incoming trigger time
                    // being 0; the incoming duration itself is not checked.
                    cValues.put("last_trigger_time",
                            oldData.getLastTriggerTime());
                }
                //如果游戏上次启动时间为零，则继承数据库的上次启动时差，不置零
                if (gameApp.getLastTriggerTime() == 0 && oldData != null) {
                    cValues.put("last_trigger_duration",
                            oldData.getLastTriggerDuration());
                }

                //继承数据库中的礼包领取状态，不置为默认无状态
                if (oldData != null) {
                    // On insert, gift_fetch is not put at all, so a new row starts with the
                    // table's default.
                    cValues.put("gift_fetch", oldData.getGiftFetch());
                }

                // 数据库里已经有该游戏的基本信息了，更新数据库
                db.update("localgame", cValues, selection,
                        selectionArgs);
                String message = "update" + gameApp.getPackageName();
            } else {
                //数据库没有该游戏，添加
                long resultIndex = db.insert("localgame", null,
                        cValues);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return -1;
    }

    /**
     * Looks up the stored row and parses its operate_type2 text with CurrgameConfigEntity.parse.
     * Returns null for invalid arguments or when no row exists.
     */
    public synchronized static CurrgameConfigEntity getGameConfig(Context context, String packageName){
        if(context == null || TextUtils.isEmpty(packageName)){
            return null;
        }
        GameApp game = getGameByPackage(context, packageName);
        CurrgameConfigEntity config = null;
        if(game != null){
            config = CurrgameConfigEntity.parse(game.getOperateType2());
        }
        return config;
    }

    // 批量更新或插入本地游戏
    public synchronized static boolean saveGames(Context context, List list) {
        // Elements are cast to GameApp and null ones are skipped. Each goes through saveGame,
        // which catches its own failures, so true means the loop finished, not that every row was
        // written. False comes from invalid arguments or from an exception escaping the loop, such
        // as a failed cast.
        if (context == null || list == null || list.size() <= 0) {
            return false;
        }

        try {
            for (int i = 0; i < list.size(); i++) {
                GameApp gameApp = (GameApp) list.get(i);
                if (gameApp != null) {
                    saveGame(context, gameApp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

/*
 * Creates and upgrades the app's local SQLite schema, and hands out one shared helper instance
 * plus one separately cached database handle. getInstance builds the SQLiteOpenHelper on first use
 * with a non-null Context and also opens the raw handle through openDatabase;
 * GameUnionBaseProvider then asks the helper for its writable database, which triggers onCreate
 * for a new file or onUpgrade for an older schema version. onCreate builds the full version 5
 * schema in one pass, while onUpgrade replays version steps starting from the stored version.
 */
package com.mivaro.gameunion.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivaro.gameunion.db.appdownload.AppDownloadDao;

public final class GameUnionDatabaseHelper extends SQLiteOpenHelper {
    /**
     * db名称
     */
    private static final String DB_NAME = "gameunion.db";
    /**
     * db版本号
     */
    private static final int DB_VERSION = 5;

    /**
     * 首页应用表名
     */
    public static String homeAppTable = "tabhomeapp";

    public static String gameDescriptionTable = "gamedescription";

    /**
     * 用户设置表
     */
    public static String userSettingTable = "usersetting";

    /**
     * Single helper instance, created lazily by getInstance and never replaced once set.
     */
    private static GameUnionDatabaseHelper instance = null;

    /**
     * Handle opened directly by openDatabase, separate from the helper's own connection and kept
     * once opened.
     */
    private static SQLiteDatabase sharedDatabase = null;

    /**
     * Context kept from construction; onUpgrade passes it to AppDownloadDao.
     */
    private Context context;

    /**
     * Returns the cached handle if one exists; otherwise opens or creates the database file in
     * private mode when context is non-null, caches it and returns it. With no cached handle and a
     * null context it returns null. Opening the file this way does not set its schema version, so
     * the helper's first getWritableDatabase still runs onCreate or onUpgrade.
     */
    public static SQLiteDatabase openDatabase(final Context context) {
        SQLiteDatabase database = null;
        if (sharedDatabase != null) {
            database = sharedDatabase;
        } else if (context != null) {
            SQLiteDatabase openedDatabase = context.openOrCreateDatabase(DB_NAME,
                    Context.MODE_PRIVATE, null);
            sharedDatabase = openedDatabase;
            database = sharedDatabase;
        }
        return database;
    }

    /**
     * A null context on the first call leaves instance null and returns null; once created, later
     * calls ignore the context for the helper but still pass it to openDatabase, which only opens
     * a file when nothing is cached yet.
     */
    public static GameUnionDatabaseHelper getInstance(final Context context) {
        if ((instance == null) && (context != null)) {
            instance = new GameUnionDatabaseHelper(context);
        }
        openDatabase(context);
        return instance;
    }

    private GameUnionDatabaseHelper(final Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Upgrades step by step toward newVersion. Traced for oldVersion 1 to 5: the first block
     * rebuilds three tables and adds alarmclock, version becomes 2, then 3 after score and
     * newoperatepoint, then versionAfterV4 is 4 and the three version 5 tables are created. From
     * oldVersion 4 only the version 5 tables are created; from 3 to 4 no table changes at all.
     */
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion,
                                final int newVersion) {
        // Equal or lower newVersion falls through without changes, which also skips the
        // AppDownloadDao call at the end.
        if (newVersion > oldVersion){
            String log = "onUpgrade newVersion = " + newVersion +
                    " oldVersion = " + oldVersion;

            // 按版本逐级升级
            boolean upgradedToV2 = false;
            // Moving up from version 1 or lower: appdownload, localgame and selfupgrade are
            // dropped and rebuilt with the current column layout, discarding their rows.
            if (db != null && oldVersion <= 1 && newVersion >= 2) {
                if (db != null) {
                    String sql = getAppDownloadTableSql();
                    try {
                        try {
                            // DROP TABLE without IF EXISTS throws when the table is absent; the
                            // exception is printed and the CREATE in the same try does not run.
                            db.execSQL("DROP TABLE appdownload");
                            db.execSQL(sql);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                    }
                }
                if (db != null) {
                    String sql = getLocalGameTableSql();
                    try {
                        try {
                            db.execSQL("DROP TABLE localgame");
                            db.execSQL(sql);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                    }
                }
                if (db != null) {
                    String sql = getSelfUpgradeTableSql();
                    try {
                        try {
                            db.execSQL("DROP TABLE selfupgrade");
                            db.execSQL(sql);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                    }
                }
                // alarmclock uses CREATE TABLE IF NOT EXISTS, so it is added without touching an
                // existing table.
                createAlarmClockTable(db);
                upgradedToV2 = true;
            }

            // version tracks the schema level reached so far: 2 after the step above, otherwise
            // the starting version.
            int version = (upgradedToV2 ? 2 : oldVersion);
            // Version 3 adds the score and newoperatepoint tables.
            if (db != null && version <= 2 && newVersion >= 3) {
            	createScoreTable(db);
            	createNewOperatePointTable(db);
            	version = 3;
            }

            // Version 4 brings no schema change; this only advances a level of 3 or below to 4
            // when newVersion is at least 4, so the version 5 tables are created next. For
            // example, starting at 2 with newVersion 5 gives version 3 and then 4.
            int versionAfterV4 = version <= 3 && (db != null && version <= 3 && newVersion >= 4) ? 4 : version;
            // Version 5 adds recommend_contact, typejson and gift.
            if(db != null && versionAfterV4 <= 4 && newVersion >= 5) {
            	createRecommendContactTable(db);
            	createTypeJsonTable(db);
            	createGiftTable(db);
            }
            
            // Runs after every upgrade where newVersion is above oldVersion, whichever steps ran,
            // using the context stored at construction.
            AppDownloadDao.deleteByPackageName(context, "com.mivaro.gameunion");
        }
    }

    /**
     * Creates every table of the current schema in one pass, using IF NOT EXISTS throughout. Most
     * statements are wrapped so a failure is printed and the rest continue, but the localgame and
     * usersetting statements are not, and SQLiteOpenHelper runs onCreate inside a transaction, so
     * an exception from either aborts the whole creation.
     */
    @Override
    public final void onCreate(final SQLiteDatabase db) {
        if (db != null) {
            String str = "sdkuser";

            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "qid NTEXT, " + "access_token NTEXT, " + "json NTEXT, " + "account NTEXT, "
                    + "qt NTEXT" + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (db != null) {
            // Shares its SQL builder with onUpgrade, so fresh installs and upgraded databases get
            // the same appdownload layout.
            String sql = getAppDownloadTableSql();
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                String errorLog = "createAppDownloadTable e=" + e.toString();
            }
        }

        if (db != null) {
            String str = "friendchat";

            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "belongqid NTEXT, " + "sendqid NTEXT, " + "friendqid NTEXT, "
                    + "uploadcode INTEGER, " + "msgid NTEXT, " + "chattime NTEXT, "
                    + "chattype INTEGER, " + "chatsubtype INTEGER, " + "content NTEXT, "
                    + "sub_content NTEXT, " + "localpath NTEXT" + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (db != null) {
            String str = "feeds";
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "qid NTEXT, " + "json NTEXT" + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (db != null) {
            String sql = getLocalGameTableSql();
            db.execSQL(sql);
        }

        if (db != null) {
            String str = "mydynamiccache";
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "qid NVARCHAR, " + "json NTEXT, " + "type INTEGER" + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (db != null) {
            String str = "msglist";
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "qid NTEXT, " + "msg_qid NTEXT, " + "avatar NTEXT, " + "nick NTEXT, "
                    + "fullname NTEXT, " + "content NTEXT, " + "type INTEGER, "
                    + "sub_type INTEGER, " + "unread_counts INTEGER, " + "send_time LONGBLOB "
                    + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (db != null) {
            String str = "floatdialog";
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "qid NVARCHAR, " + "type INTEGER, " + "json NTEXT" + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (db != null) {
            String str = userSettingTable;
            // The usersetting statement is split into two strings and joined before running; the
            // table name comes from the public userSettingTable field.
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, ";
            String sql1 = "qid NTEXT, type NTEXT,settingjson NTEXT);";
            String sql2 = sql + sql1;
            db.execSQL(sql2);
        }

        if (db != null) {
            String sql = getSelfUpgradeTableSql();
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (db != null) {
            String str = "maintabpoint";
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "qid NTEXT, " + "type  INTEGER, " + "json NTEXT " + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These six helpers are the same ones onUpgrade calls, so a new install ends with the
        // tables that upgrades through version 5 add.
        createAlarmClockTable(db);

        createScoreTable(db);

        createNewOperatePointTable(db);
        
        createRecommendContactTable(db);
        
        createTypeJsonTable(db);
        
        createGiftTable(db);

    }

    /**
	 * 创建gift表
	 */
    private static void createGiftTable(SQLiteDatabase db) {
    	// Like every create helper here, a null db is ignored and SQL errors are printed rather
    	// than thrown.
    	if (db != null) {
			String str = "gift";
			String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, " +
					"giftid NTEXT, " +
					"name NTEXT, " +
					"content NTEXT, " +
					"howtoget NTEXT, " +
					"howtouse NTEXT, " +
					"expireword NTEXT, " +
					"logo NTEXT, " +
					"pname NTEXT, " +
					"endtime NTEXT, " +
					"fetched NTEXT" +
					");";
			try {
				db.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
     * 创建typejson表
     */
    private static void createTypeJsonTable(SQLiteDatabase db) {
        if (db != null) {
            String str = "typejson";
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "type INTEGER, " + "json NTEXT" + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建新运营点表
     */
    private static void createNewOperatePointTable(SQLiteDatabase db) {
        // Created by onCreate and by the version 3 upgrade step, alongside score.
        if (db != null) {
            String str = "newoperatepoint";
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "d_qid  NTEXT, " + "d_time  NTEXT, " + "d_key NTEXT, " + "d_value NTEXT, "
                    + "d_event NTEXT, " + "extend_1 NTEXT, " + "extend_2 NTEXT, "
                    + "extend_3 NTEXT " + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建score表
     */
    private static void createScoreTable(SQLiteDatabase db) {
        if (db != null) {
            String str = "score";
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "qid NTEXT, " + "time NTEXT, " + "param NTEXT, " + "action NTEXT" + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns the selfupgrade table SQL, shared by onCreate and the upgrade from version 1.
     */
    private static String getSelfUpgradeTableSql() {
        String str = "selfupgrade";
        String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                + "json NTEXT" + ");";
        return sql;
    }

    /**
     * localgame keys rows by a unique package_name; online_version_code defaults to -1 and
     * game_ignored_update_version to 0 for rows that omit them.
     */
    private static String getLocalGameTableSql() {
        String sql;
        sql = "CREATE TABLE IF NOT EXISTS " + "localgame" + " ( _id INTEGER PRIMARY KEY, "
                + "package_name" + " TEXT UNIQUE, "
                + "last_trigger_time" + " LONGBLOB,"
                + "last_trigger_duration" + " LONGBLOB,"
                + "gift" + " INTEGER, " + "gift_fetch" + " INTEGER, "
                + "strategy" + " INTEGER, " + "operate_type2" + " NTEXT, "
                + "game_name" + " NTEXT, " + "game_version_name"
                + " NTEXT, " + "game_version_code" + " INTEGER, "
                + "game_local_logo" + " NTEXT,"
                + "game_local_soft_id" + " INTEGER, "
                + "online_version_code" + " INTEGER DEFAULT -1, "
                + "online_version_name" + " NTEXT, "
                + "update_download_url" + " NTEXT, "
                + "update_apk_size" + " LONGBLOB, "
                + "update_diff_apk_size" + " LONGBLOB, "
                + "update_has_diff" + " INTEGER, "
                + "update_diff_url" + " NTEXT, "
                + "update_edition_brief" + " NTEXT, "
                + "local_apk_src" + " NTEXT, "
                + "game_net_logo_url" + " NTEXT, "
                + "game_update_words" + " NTEXT, " + "extend_1"
                + " NTEXT, " + "extend_2" + " NTEXT, " + "extend_3"
                + " NTEXT, " + "extend_4" + " NTEXT, " + "extend_5"
                + " NTEXT, " + "game_ignored_update_version"
                + " INTEGER DEFAULT 0 " + ");";
        return sql;
    }

    /**
     * 获取创建appdownload表的sql语句
     */
    private static String getAppDownloadTableSql() {
        // appdownload keys rows by a unique url column; inserting a second row with the same url
        // fails under SQLite's default conflict handling.
        String str = "appdownload";
        String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, " + "url "
                + "NTEXT UNIQUE, " + "app_download_url NTEXT , "
                + "app_update_url NTEXT , " + "app_diff_update_url NTEXT , "
                + "dwon_loadt_task_type " + "INTEGER, " + "app_savepath NTEXT, "
                + "app_status INTEGER, " + "app_filesize INTEGER , "
                + "app_downsize INTEGER ," + "app_icon NTEXT, " + "app_name NTEXT, "
                + "extend_1 NTEXT, " + "EXTEND_2 NTEXT, " +
                "EXTEND_3 NTEXT, " +
                "EXTEND_4 NTEXT, " +
                "EXTEND_5 NTEXT, "
                // 应用包名
                + "app_package_name NTEXT " + ");";
        return sql;
    }
    
    /**
     * 推荐通讯录
     */
    private static void createRecommendContactTable(SQLiteDatabase db) {
    	if (db != null) {
    		// Created by onCreate and by the version 5 upgrade step.
    		String str = "recommend_contact";
    		String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, " +
    				"contact_num_mdv NTEXT, " +
    				"contact_name NTEXT " +
    				");";
    		try {
    			db.execSQL(sql);
    		} catch (Exception e1) {
    			e1.printStackTrace();
    		}
    	}
    }

    /**
     * 创建闹钟Table
     */
    private static void createAlarmClockTable(SQLiteDatabase db) {
        if (db != null) {
            // Created by onCreate and by the step up from version 1; the LONG column types get
            // SQLite's NUMERIC affinity.
            String str = "alarmclock";
            String sql = "CREATE TABLE IF NOT EXISTS " + str + " ( _id INTEGER PRIMARY KEY, "
                    + "acid NTEXT, " + "settime LONG, " + "type LONG, " + "start LONG, "
                    + "alarmtime LONG, " + "remindway LONG, " + "packgename NTEXT, "
                    + "gamename NTEXT, " + "iconpath NTEXT" + ");";
            try {
                db.execSQL(sql);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}

/*
 * Names the appdownload provider URI and the column names shared by AppDownloadDao and
 * DbAppDownloadProvider. It extends BaseColumns, so _ID and _COUNT are inherited. Rows are keyed
 * by the url column, which AppDownloadDao fills from GameApp.getCurrentUrl.
 */
package com.mivaro.gameunion.db.appdownload;

import android.net.Uri;
import android.provider.BaseColumns;

public interface AppDownloadContract extends BaseColumns {

    public static final Uri contentUri = Uri.parse("content://com.mivaro.gameunion.provider.appdownload/appdownload");

    public static final String APP_KEY = "url";

    public static final String APP_DOWNLOAD_URL = "app_download_url";

    public static final String APP_UPDATE_URL = "app_update_url";

    public static final String APP_DIFF_UPDATE_URL = "app_diff_update_url";

    /**
     * The column string is used exactly as written; it holds the value that buildGameApp reads
     * back as the game type.
     */
    public static final String APP_TASK_TYPE = "dwon_loadt_task_type";

    public static final String APP_SAVEPATH = "app_savepath";

    public static final String APP_STATUS = "app_status";

    public static final String APP_FILESIZE = "app_filesize";

    public static final String APP_DOWNSIZE = "app_downsize";

    public static final String APP_NAME = "app_name";

    public static final String APP_PACKAGE_NAME = "app_package_name";

    public static final String APP_ICON = "app_icon";

}

/*
 * Resolves where the downloaded blacklist is stored, which is a fixed file under the app's
 * internal files directory. The instance fields only hold what callers assign, and nothing here
 * reads them.
 */
package com.mivaro.gameunion.service.blacklist;

import android.content.Context;

import java.io.File;
import java.util.Map;

/**
 * 黑名单处理相关Helper。
 */
public final class BlackListHelper {

    public Context context;

    public BlackListHelper(Context context) {
        this.context = context;
    }

    public Map records;

    /**
     * 获取黑名单文件。
     */
    public static File getStorageFile(Context context) {
        if (context == null)
            return null;
        String fileName = context.getFilesDir().getAbsolutePath() + "/helpershowblacklist.dat";
        return new File(fileName);
    }

}

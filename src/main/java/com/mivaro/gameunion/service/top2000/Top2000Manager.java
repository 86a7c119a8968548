/*
 * Answers three lookups for the assistant: whether a package is in the app list, which TOP2000
 * record matches a package, and whether a package is in the blacklist file. The app list and file
 * cache are public fields filled by other code, while the blacklist is loaded here by
 * loadBlacklist, which must run before containsRecord can return true. Each lookup returns false
 * or null instead of throwing when its source is null or empty.
 */
package com.mivaro.gameunion.service.top2000;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.service.blacklist.BlackListHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 
 * Top2000Manager目前封装了两种功能 Top2000和helpershowblacklist
 * 
 */
@SuppressLint("UseSparseArrays")
public final class Top2000Manager {
    /**
     * Linear scan by package name that stops at the first match; null list entries are skipped,
     * and an empty id or empty list gives false.
     */
    public boolean containsApp(final String id) {
        GameApp app = null;
        if (!TextUtils.isEmpty(id) && appList != null && !appList.isEmpty()) {
            int count = appList.apps.size();
            for (int index = 0; index < count; ++index) {
                GameApp appTemp = appList.apps.get(index);
                if (appTemp != null && id.equals(appTemp.getPackageName())) {
                    app = appTemp;
                    break;
                }
            }
        }
        return app != null;
    }

    public Top2000Record getRecord(String pkg) {
        Top2000Record record = null;
        if (!TextUtils.isEmpty(pkg) && fileCache != null && fileCache.entries != null
                && fileCache.entries.size() > 0) {
            // Entries are keyed by String.hashCode of the package name, so distinct names that
            // share a hash resolve to the same record.
            record = fileCache.entries.get(pkg.hashCode());
        }
        return record;
    }

    public Top2000Manager(Context context) {
        this.context = context;
    }

    /**
     * 
     * 串包名列表 从应用列表
     * 
     */
    public GameAppList appList;

    /**
     * 从Top2000文件中读取记录
     */
    public Top2000FileCache fileCache;

    /**
     * helpershowblacklist.dat
     */
    private BlackListHelper loader;

    /**
     * 加载 helpershowblacklist.dat，本地文件不存在时先从assets复制
     */
    public void loadBlacklist() {
        // The helper is created once and reused, so later calls reload into the same instance.
        if (loader == null) {
            loader = new BlackListHelper(context);
        }
        try {
            BlackListHelper helper = loader;
            if (helper.context != null) {
                // Dropping old records first means a failure below leaves records null, so
                // containsRecord answers false rather than from stale data.
                if (helper.records != null) {
                    helper.records.clear();
                    helper.records = null;
                }
                File file = BlackListHelper.getStorageFile(helper.context);
                // On first use the bundled asset is copied to local storage; if that copy fails
                // the method returns with nothing loaded.
                if (!file.exists()) {
                    InputStream stream = null;
                    try {
                        stream = helper.context.getAssets().open("helpershowblacklist.dat");
                        FileUtils.writeToFile(stream, file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    // The map is created only after the file opens; a later line with the same
                    // package name replaces the earlier record.
                    helper.records = new HashMap<>();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!TextUtils.isEmpty(line)) {
                            Top2000Record record = Top2000Record.parse(line);
                            // Lines that fail to parse or have an empty package name are skipped
                            // instead of stopping the load.
                            if (record != null && !TextUtils.isEmpty(record.packageName)) {
                                helper.records.put(record.packageName, record);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            // 关闭失败忽略
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据package，串一下 判断现有的这个黑名单辅助工具里是否有
     * 
     * @param packageName
     *            packageName，比如com.sina.weibo
     * @return true 在黑名单辅助工具里
     */
    public boolean containsRecord(String packageName) {
        boolean result = false;
        if (!TextUtils.isEmpty(packageName) && loader != null && loader.records != null
                && loader.records.size() > 0) {
            // Exact, case-sensitive match on the package name key.
            result = loader.records.get(packageName) != null;
        }
        return result;
    }

    /**
     * 上下文变量
     */
    public Context context;
}

package com.mivaro.gameunion.common.util;

import android.app.Activity;

import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.sdk.core.storage.LocalFileStore;

/**
 * 启动页的后台任务: 记录本次打开应用的时间, 建好缓存和下载目录.
 */
public final class StartupTask extends Thread {
    final Activity activity;

    public StartupTask(Activity activity) {
        super("StartupTask");
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            AccountHelper.setOpenAppTime();
            LocalFileStore store = LocalFileStore.getInstance();
            store.getCachePath();
            store.getDownloadDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

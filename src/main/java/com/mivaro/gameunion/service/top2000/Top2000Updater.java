/*
 * Runs a background refresh of the TOP2000 data file: it downloads a remote MD5, compares it with
 * the stored one, and only when they differ downloads the data and copies it to the path from
 * Top2000FileCache.getStorageFile. newMd5 is set in the first phase and saved in the second, so
 * the stored MD5 changes only after a successful copy and a failed run retries next time. schedule
 * queues run on a lazily created single-thread scheduler.
 */
package com.mivaro.gameunion.service.top2000;

import android.annotation.SuppressLint;
import android.content.Context;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http2.HttpDownloader;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.AssistantService;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("InlinedApi")
public final class Top2000Updater implements Runnable {
    // 当前运行上下文
    private Context context;

    // 单线程调度器
    private ScheduledExecutorService scheduler;

    private final String tag = "UpdateTop2000Game";

    public Top2000Updater(Context context) {
        this.context = context;
    }

    private String newMd5;

    private String md5Path;

    private String top2000Path;

    @Override
    public void run() {
        try {
            String cachePath = context.getCacheDir() + "/xtopn2000md5.dat";
            md5Path = cachePath;
            String tag = "Top2000 MD5 下载路径:" + md5Path;
            // Deleting any leftover file first makes the size check below reflect only this
            // download.
            FileUtils.deleteFile(md5Path);
            String md5Url = ApiUrls.getXtop2000Md5Url();
            tag = "Top2000 MD5 下载URL：" + md5Url;
            boolean downloaded = HttpDownloader.downloadFile(context, md5Url, md5Path);
            if (!downloaded) {
                return;
            }
            try {
                // A hex MD5 digest is 32 characters, so a file of any other size aborts the
                // update.
                if (FileUtils.getFileSize(md5Path) != 32L) {
                    return;
                }
                File md5File = new File(md5Path);
                // 保存下来好用于下载文件成功后的使用
                newMd5 = FileUtils.readText(md5File);
                FileUtils.deleteFile(md5Path);
                if (!AppUtils.isHexString(newMd5)) {
                    return;
                }
                String currMd5 = AccountHelper.getTop2000Md5(context);

                String logTemp = "onReceiverMd5File，current md5[" + currMd5 + "], new md5[" + newMd5 + "]";

                // The comparison ignores letter case; an equal digest ends the run without
                // downloading data.
                if (newMd5.equalsIgnoreCase(currMd5)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e) {
            String logTemp = "check begin download error : " + e.toString();

            return;
        }

        try {
            String cachePath = context.getCacheDir() + "/top2000.dat";
            top2000Path = cachePath;
            String tag = "Top2000 下载路径:" + top2000Path;
            FileUtils.deleteFile(top2000Path);
            String downloadUrl = ApiUrls.getXtop2000Url();
            tag = "Top2000 下载URL：" + downloadUrl;
            boolean result = HttpDownloader.downloadFile(context, downloadUrl, top2000Path);
            if (result) {
                try {
                    // An empty download is ignored, leaving the current data file and stored MD5
                    // unchanged.
                    if (FileUtils.getFileSize(top2000Path) > 0) {
                        File file = Top2000FileCache.getStorageFile(context);
                        File temp = new File(top2000Path);
                        if (file != null && temp.exists()) {
                            FileUtils.copyFile(temp, file);
                            // The MD5 is stored only after the copy, so an interrupted copy leads
                            // to a new attempt on the next run.
                            FileUtils.deleteFile(top2000Path);
                            // 存储md5
                            AccountHelper.saveTop2000Md5(context, newMd5);
                            // Once the new file is in place, the assistant service is asked to
                            // hide its floating view.
                            AssistantService.getInstance().requestFloatHide();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            String logTemp = "down Top2000 begin download error : " + e.toString();
        }
    }

    public void schedule() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // Each call queues one more run after 100 ms; runs share this instance's fields but
        // execute one at a time on the single worker thread.
        scheduler.schedule(this, 100, TimeUnit.MILLISECONDS);
    }
}

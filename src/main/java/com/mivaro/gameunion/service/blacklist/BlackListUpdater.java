/*
 * Refreshes the local blacklist on a background thread in two phases. First it downloads an MD5
 * file and compares it with the stored digest, and only when they differ does it download the full
 * list. The new list is staged in the cache directory and copied to the storage file from
 * BlackListHelper; after that the new digest is saved and a status check is requested from
 * AssistantService. A failed download, a wrong size, non-hex text or an exception ends the run
 * before the stored digest is updated.
 */
package com.mivaro.gameunion.service.blacklist;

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

/**
 * 黑名单自动更新。
 */
@SuppressLint("InlinedApi")
public final class BlackListUpdater implements Runnable {

    private Context context;
    private String md5FilePath;
    private String newMd5;
    private String blackListFilePath;

    public BlackListUpdater(Context context) {
        this.context = context;
    }

    /**
     * Created on the first scheduleUpdate call and reused after that, so repeated calls queue runs
     * one after another on the same single thread instead of running them in parallel.
     */
    private ScheduledExecutorService scheduler; // 任务调度器

    /**
     * 调度一次检测请求。
     */
    public final void scheduleUpdate() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        scheduler.schedule(this, 100L, TimeUnit.MILLISECONDS);
    }

    private final String tag = "UpdateBlackList";

    @Override
    public final void run() {
        try {
            md5FilePath = context.getCacheDir() + "/helpershowblacklistmd5.dat";
            // Deleting the old MD5 file first means the size check below can only pass on freshly
            // downloaded content.
            FileUtils.deleteFile(md5FilePath);
            String fileUrl = ApiUrls.getHelperBlacklistMd5Url();

            String url = "BlackList MD5 下载URL：" + fileUrl;
            boolean isSuccess = HttpDownloader.downloadFile(context, fileUrl, md5FilePath);
            if (!isSuccess) {
                return;
            }

            try {
                long fileSize = FileUtils.getFileSize(md5FilePath);
                // A hex MD5 digest is exactly 32 characters, so a body of any other length is
                // rejected before it is read.
                if (fileSize != 32L) {
                    return;
                }
                newMd5 = FileUtils.readText(new File(md5FilePath));
                FileUtils.deleteFile(md5FilePath);

                if (!AppUtils.isHexString(newMd5)) {
                    return;
                }

                String currMd5 = AccountHelper.getBlackListMd5(context);
                String msg = "onReceiverMd5File，current md5[" + currMd5 + "], new md5[" + newMd5 + "]";
                // Equal digests, compared case-insensitively, mean the stored list is current, so
                // the second phase is skipped.
                if (newMd5.equalsIgnoreCase(currMd5)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } catch (Exception e) {
            String msg = "check begin download error : " + e.toString();
            return;
        }

        try {
            blackListFilePath = context.getCacheDir() + "/helpershowblacklist.dat";
            FileUtils.deleteFile(blackListFilePath);
            String url = ApiUrls.getHelperBlacklistUrl();
            String msg = "BlackList 下载URL：" + url;
            boolean downloadSuccess = HttpDownloader.downloadFile(context, url, blackListFilePath);
            if (downloadSuccess) {
                try {
                    long fileSize = FileUtils.getFileSize(blackListFilePath);
                    if (fileSize > 0L) {
                        // This is null only when context is null; then nothing is copied and the
                        // digest stays old, so a later run downloads again.
                        File optional = BlackListHelper.getStorageFile(context);

                        File blackList = new File(blackListFilePath);
                        if (optional != null && blackList.exists()) {
                            FileUtils.copyFile(blackList, optional);
                            FileUtils.deleteFile(blackListFilePath);
                            // The digest is saved after the copy, so an exception from the copy or
                            // the delete skips this step and the next run repeats the download.
                            AccountHelper.setBlackListMd5(context, newMd5);
                            AssistantService.getInstance().requestStatusCheck();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            String msg = "down BlackList begin download error : " + e.toString();
        }
    }
}

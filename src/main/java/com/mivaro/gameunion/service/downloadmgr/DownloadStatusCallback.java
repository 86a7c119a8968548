/*
 * Handles each status a DownloadTask reports. It stores the status on the GameApp and persists
 * most of them. On status 6 it records a point, updates the notification counts, merges a patch
 * for game type 3, uploads a score action and starts installation. Failure statuses remove the app
 * from the manager's taskMap and add it to the failed list, and every status ends in a broadcast
 * carrying the GameApp.
 */
package com.mivaro.gameunion.service.downloadmgr;

import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.gameunion.service.downloadmgr.PatchUtil;
import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.score.ScoreActionUploader;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.newoperatepoint.NewOperatePointDao;

final class DownloadStatusCallback implements DownloadCallback {
   final AppDownloadManager service;

   DownloadStatusCallback(AppDownloadManager appDownloadManager) {
      this.service = appDownloadManager;
   }

   @Override
public final void onStatusChanged(final GameApp app, final int statusCode) {
      // Locking this instance serializes status handling when several task threads share the same
      // callback.
      synchronized (this) {
         app.setStatus(statusCode);
         // Statuses 3, 7 and 9 are not written to the database; DownloadTask sends 3 after every
         // chunk it writes.
         if (app.getStatus() != 3 && app.getStatus() != 7 && app.getStatus() != 9) {
            AppDownloadDao.saveOrUpdate(this.service.context, app);
         }

         if (app.getStatus() == 6) {
                  //收集打点信息
            String pointValue = app.getGameType()-1+"|"+app.getVersionCode();
            String pointData = app.getPointData();
            if (!TextUtils.isEmpty(pointValue)) {
               NewOperatePointDao.savePoint(GameUnionApplication.getContext(),
                       "",
                       pointValue,
                       pointData);
            }
            // The app is removed only while its URL is still a key in taskMap, so a repeated
            // status 6 does not count the app as finished twice.
            if (this.service.taskMap.containsKey(app.getCurrentUrl())) {
               this.service.taskMap.remove(app.getCurrentUrl());
               service.notificationDialogMgr.updateDownloading(service.taskMap.size(), app, false);
               service.notificationDialogMgr.addFinishedApp(app);
            }

            if (app.getGameType() == 3) {
               // A successful merge switches the save path to the .apk output and stores it; a
               // failed merge leaves the path unchanged.
               String mergedPath = app.getSavePath() + ".apk";
               boolean merged = PatchUtil.mergeApp(app.getSavePath(), app.getLocalApkSrc(), mergedPath);
               if (merged) {
                  app.setSavePath(mergedPath);
                  AppDownloadDao.update(this.service.context, app);
               }
            }

            if (app.getGameType() == 3 || app.getGameType() == 2) {
               ScoreActionUploader.upload("4");
            }

            //下载成功自动安装
            try {
            	// Install errors are swallowed so the broadcast below is still sent.
            	app.install(this.service.context);
			} catch (Exception e) {
				
			}
		   
         }

         // Statuses 4, 5 and 10 move the app to the failed list once per taskMap entry, then
         // report the remaining task count.
         if ((app.getStatus() == 4 || app.getStatus() == 5 || app.getStatus() == 10) && this.service.taskMap.containsKey(app.getCurrentUrl())) {
            this.service.taskMap.remove(app.getCurrentUrl());
            this.service.notificationDialogMgr.addFailedApp(app);
            this.service.notificationDialogMgr.updateDownloading(this.service.taskMap.size(), app, true);
         }

         Intent intent = new Intent();
         intent.setAction("com.mivaro.gameunion.broadcast_app_download_update");
         intent.putExtra("intent_key_downloadappinfo", app);
         this.service.context.sendBroadcast(intent);
      }
   }
}

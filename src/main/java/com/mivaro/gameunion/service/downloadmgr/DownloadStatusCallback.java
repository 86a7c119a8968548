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
      synchronized (this) {
         String logMessage = "IDownloadAppCallback====================" + app.getStatus();
         app.setStatus(statusCode);
         if (app.getStatus() != 3 && app.getStatus() != 7 && app.getStatus() != 9) {
            AppDownloadDao.update(this.service.context, app);
         }

         if (app.getStatus() == 6) {
                  //收集打点信息
            String pointValue = app.getLastTriggerDuration()-1+"|"+app.getVersionCode();
            String pointData = app.getPointData();
            if (!TextUtils.isEmpty(pointValue)) {
               NewOperatePointDao.savePoint(GameUnionApplication.getContext(),
                       "",
                       pointValue,
                       pointData);
            }
            if (this.service.taskMap.containsKey(app.getUrl())) {
               this.service.taskMap.remove(app.getUrl());
               service.notificationDialogMgr.updateNotification(service.taskMap.size(), app, false);
            }

            if (app.getLastTriggerDuration() == 3) {
               String mergedPath = app.getFilePath() + ".apk";
               boolean merged = PatchUtil.mergeApp(app.getFilePath(), app.getPatchPath(), mergedPath);
               if (merged) {
                  app.setPatchPath(mergedPath);
                  AppDownloadDao.update(this.service.context, app);
               }
            }

            if (app.getLastTriggerDuration() == 3 || app.getLastTriggerDuration() == 2) {
               ScoreActionUploader.upload("4");
            }

            //下载成功自动安装
            try {
            	app.install(this.service.context);
			} catch (Exception e) {
				
			}
		   
         }

         if ((app.getStatus() == 4 || app.getStatus() == 5 || app.getStatus() == 10) && this.service.taskMap.containsKey(app.getUrl())) {
            this.service.taskMap.remove(app.getUrl());
            this.service.notificationDialogMgr.notifyDownloadFailed(app);
            this.service.notificationDialogMgr.updateNotification(this.service.taskMap.size(), app, true);
         }

         Intent intent = new Intent();
         intent.setAction("com.mivaro.gameunion.broadcast_app_download_update");
         intent.putExtra("intent_key_downloadappinfo", app);
         this.service.context.sendBroadcast(intent);
      }
   }
}

/*
 * Starts app downloads. addDownload resolves the URL for the app's download type and assigns a
 * save path. It then deletes stored records of the same package under other URLs, submits a
 * DownloadTask to a two-thread pool and tracks the task in taskMap, keyed by that URL. Status
 * changes go through the shared DownloadCallback, and the notification bar shows how many tasks
 * are tracked.
 */
package com.mivaro.gameunion.service.downloadmgr;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.sdk.core.storage.LocalFileStore;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.notificationbar.DownloadNotification;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppDownloadManager {
	private final String tag = "AppDownloadMgr";
	public ScheduledExecutorService executor;
	public Map taskMap= new HashMap();
	public Context context;
	// 通知栏
	public DownloadNotification notificationDialogMgr;

	public AppDownloadManager(Context context) {
		this.context = context;
		notificationDialogMgr = new DownloadNotification(this.context);
		AppDownloadDao.resetPendingStatus(context);
	}

 	private static void startReport(Context ctx, String url,
			String downloadPrefix) {
		try {
			new ResourceReportThread(url, downloadPrefix, ctx).start();
		} catch (Exception e) {
		}
	}
	/**
	 * Given to every DownloadTask, so the status reports made by tasks and the ones made here
	 * reach the same handler.
	 */
	public DownloadCallback callback = new DownloadStatusCallback(this);

	public void addDownload(GameApp app){
		if (TextUtils.isEmpty(app.getCurrentUrl())) {
			return;
		}

		app.setSavePath(LocalFileStore.getInstance().getSavePath(app.getCurrentUrl()));
		// For example, when the app now uses a diff URL, an older whole-package row of the same
		// package is deleted, and a row with the identical URL is kept.
		List<GameApp> downloadingList = AppDownloadDao.queryByPackageName(context, app.getPackageName());
		boolean need = !ListUtil.isEmpty(downloadingList);
		if (need) {
			String url = app.getCurrentUrl();
			for (int i = 0; i < downloadingList.size(); i++) {
				need = TextUtils.isEmpty(url) || !url.equals(downloadingList.get(i).getCurrentUrl());
				if (need) {
					AppDownloadDao.deleteByUrl(context, downloadingList.get(i).getCurrentUrl());
				}

			}
		}

		if (AccountHelper.isLoggedIn()) {
			if (app.getGameType() == 1) {
				startReport(context, app.getCurrentUrl(), "");
			} else {
				startReport(context, app.getCurrentUrl(), "");
			}
		}

		synchronized (this) {
			long downsize = AppDownloadDao.queryDownSize(context, app);
			// If some bytes are already downloaded and the status is not 1, 4 or 15, status 7 is
			// reported, but the method still goes on to submit.
			need = (downsize == 0) || (app.getStatus() == 1)
					|| (app.getStatus() == 4)
					|| (app.getStatus() == 15);
			if (need) {

			} else {
				callback.onStatusChanged(app, 7);
			}
		}
		// The pool is created lazily on the first add. If creation fails, the request is dropped.
		if (executor == null) {
			try {
				executor = Executors.newScheduledThreadPool(2);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		try {
			DownloadTask task = new DownloadTask(context, app,
					callback);
			// A URL that is not yet tracked is submitted and reported as status 0. For a URL
			// already tracked, the task is resubmitted only for status 1 or 15, replacing the map
			// entry, and status 4 submits nothing.
			if (!taskMap.containsKey(app.getCurrentUrl())) {
				taskMap.put(app.getCurrentUrl(), task);
				executor.submit(task);
				callback.onStatusChanged(app,
						0);
			} else {
				long downsize = AppDownloadDao.queryDownSize(
						context, app);
				need = downsize == 0
						|| (app.getStatus() == 1)
						|| (app.getStatus() == 4)
						|| (app.getStatus() == 15);
				if (!need) {
					callback.onStatusChanged(app,
							7);
					return;
				} else if (app.getStatus() == 1
						|| app.getStatus() == 15) {
					taskMap.put(app.getCurrentUrl(), task);
					executor.submit(task);
					callback.onStatusChanged(app,
							0);
				}
			}
			int downloadNum = taskMap.size();
			if (downloadNum > 0) {
				notificationDialogMgr.updateDownloading(downloadNum, app, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

/*
 * Handler for connectivity messages from NetChangeReceiver. Message 0 resumes each stored download
 * whose status is 5, 4 or 15 through the application's assistant service. Message 1 pauses all
 * downloads through the same service.
 */
package com.mivaro.gameunion.service.downloadmgr;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.List;

final class NetChangeHandler extends Handler {
	final NetChangeDownloadManager manager;

	NetChangeHandler(NetChangeDownloadManager manager) {
		this.manager = manager;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		// 网络连接变有
		case 0:

			// When logged in and retryDelay is below 20, nothing is resumed; retryDelay starts at
			// 100, so the list is processed unless it is lowered.
			if (AccountHelper.isLoggedIn() && manager.retryDelay < 20) {
				return;
			}

			// 获取下载应用列表
			List apps = AppDownloadDao.getDownloadGames(this.manager.context);
			if (!ListUtil.isEmpty(apps)) {
				for (int index = 0; index < apps.size(); ++index) {
					GameApp m = (GameApp) apps.get(index);
					if (m.getStatus() == 5
							|| m.getStatus() == 4
							|| m.getStatus() == 15) {

						try {
							// A download is skipped when the assistant service is absent, and
							// remote errors are ignored so the loop goes on to the next app.
							if (GameUnionApplication
									.getInstance().getAssistantService() != null) {
								GameUnionApplication
								.getInstance().getAssistantService()
								.resumeDownload(m);
							}
						} catch (RemoteException e) {

						}

					}

				}

			}

			break;
		case 1:
			// 网络连接变无

			// 网络无连接时，停止所有下载
			try {
				GameUnionApplication.getInstance()
						.getAssistantService().pauseAll();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;

		}
	}
}

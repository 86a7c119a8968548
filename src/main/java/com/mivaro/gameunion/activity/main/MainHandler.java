/*
 * Runs on the main thread and dispatches numbered messages posted by MainActivity's receivers and
 * worker threads. Message 1 checks whether a pending self-upgrade package is on disk and, if it is
 * not, may open SelfUpdateDialogActivity. Message 4 updates one message-list entry. Messages 9 to
 * 12 refresh the red point, game data and tabs in different combinations, and message 15 starts a
 * game. It calls package-level members of the held activity such as tabController and currentTab.
 */
package com.mivaro.gameunion.activity.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.base.HightQualityActivity;
import com.mivaro.gameunion.activity.base.fragment.HightQualityFragmentActivity;
import com.mivaro.gameunion.activity.message.list.MessageListActivity;
import com.mivaro.gameunion.activity.myself.SelfUpdateDialogActivity;
import com.mivaro.gameunion.activity.myself.UserSettingHomeActivity;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.msglist.MsgListDao;
import com.mivaro.gameunion.db.selfupgrade.SelfUpgradeDao;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.entity.UpgradeInfo;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.ConfirmDialog;

import java.util.List;

/**
 * 消息处理；
 */
final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			int type = msg.arg1;
			int checkFrom = msg.arg2;

			/**
			 * 校验下载列表中的升级包是否已经下载完成；
			 */
			if (SelfUpgradeDao.getSelfUpgradeInfo(activity) != null
					&& checkFrom == 1 && type == 1) {

				// Reached only for update type 1 checked from source 1 with stored upgrade info.
				// exists becomes true when the first download record for the upgrade URL has a
				// file at its save path.
				boolean exists = false;

				UpgradeInfo mInfo = SelfUpgradeDao
						.getSelfUpgradeInfo(activity);
				if (mInfo != null) {
					List<GameApp> list = AppDownloadDao
							.queryByUrl(activity, mInfo.url);
					if (list != null && list.size() != 0) {
						GameApp a = list.get(0);
						if (a != null && FileUtils.fileExists(a.getSavePath())) {
							exists = true;
						}
					}
				}

				/*
				 * 升级包未下载完成且提示框未显示时，检查当前页面
				 */
				if (!exists && !ConfirmDialog.isDialogShowing()) {
					// The prompt is suppressed when another app's package is in the foreground or
					// UserSettingHomeActivity.running is true; it is already skipped while a
					// ConfirmDialog is showing.
					boolean showConfirm = true;
					/* 当前展示的是其他应用时不弹出 */
					String currentActivity = null;
					if (activity != null) {
						ActivityManager mActivityManager = (ActivityManager) activity
								.getSystemService(Context.ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> rti = mActivityManager
								.getRunningTasks(1);
						// getRunningTasks(1) returns at most the top task, and on newer Android
						// versions it may be limited to the caller's own tasks.
						ActivityManager.RunningTaskInfo ari = rti.get(0);
						currentActivity = ari.topActivity.getPackageName();
						if (!TextUtils.isEmpty(currentActivity)
								&& !currentActivity.equals("com.mivaro.gameunion")) {
							showConfirm = false;
						}
					}

					Intent mIntent = new Intent();
					mIntent.setClass(activity, SelfUpdateDialogActivity.class);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					/*
					 * 通用设置页未运行时弹出自升级提示
					 */
					if (showConfirm && !UserSettingHomeActivity.running) {
						activity.startActivity(mIntent);
					}
				}
			}

		} else if (msg.what == 0) {
			// 礼包检查结果
			int flag = msg.arg1;
		} else if (msg.what == 9) {
			// 更新红点，刷新游戏状态并刷新当前Tab
			if (activity.tabController != null)
				activity.tabController.activity.updateMePointVisibility();
			// Message 9 (token update type 3) also reloads game data, which message 10 (type 4)
			// skips; both update the red point and reselect currentTab.
			activity.fetchGameStatusAndGifts();
			
			if (activity.tabController != null)
				activity.tabController.selectTab(activity.currentTab);
		
		} else if (msg.what == 10) {
			// 更新红点并刷新当前Tab
			if (activity.tabController != null)
				activity.tabController.activity.updateMePointVisibility();
			
			if (activity.tabController != null)
				activity.tabController.selectTab(activity.currentTab);
		
		} else if (msg.what == 4) {
			// 更新与目标用户的消息状态
			String userId = (String) msg.obj;// 目标用户id
			int updateStatue = msg.arg1;
			FriendChatEntity entity = MsgListDao.getMessage(activity,
					userId);

			if (null != entity) {
				if (updateStatue == 0 || updateStatue == 1) {
					// Status 0 or 1 sets chatType 2 and any other status sets 1; the message list
					// is then told to reload from the local database.
					entity.chatType = 2;
				} else {
					entity.chatType = 1;
				}
				// 更新状态
				MsgListDao.saveMessage(activity,
						entity);
				// 发送广播，更新消息列表
				MessageListActivity.broadcastLocalDbReload(
						activity,
						2);
			}

		} else if (msg.what == 11) {
			if (activity.tabController != null)
				activity.tabController.selectTab(activity.currentTab);

			// Message 11 reselects the current tab and then calls finishAll on both base activity
			// classes.
			HightQualityActivity.finishAll();
			HightQualityFragmentActivity.finishAll();
		} else if (msg.what == 12) {
			activity.refreshTabController();
		} else if (msg.what == 15) {
			GameApp mApp = (GameApp) msg.obj;
			// msg.obj must be a GameApp or null; startGameApp ignores null.
			activity.startGameApp(mApp);
		}

		// Passed on to Handler's default handling after each branch, including unknown message
		// codes.
		super.handleMessage(msg);
	}
}

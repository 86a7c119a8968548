/*
 * Handles taps on the app's notifications. Each notification sends one broadcast action carrying a
 * NOTIFICATION_TYPE extra. onReceive dispatches on that type to open a screen, launch a game, run
 * self-upgrade steps or open a browser, and usually then cancels the matching notification by its
 * tag's hashCode. Before dispatching, it makes sure AssistantService is running. An intent with
 * any other action, or with a missing or unknown type, does nothing more. cancelAllNotifications
 * clears every notification the app has posted.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.message.friendchat.TransparentFriendChatActivity;
import com.mivaro.gameunion.activity.tab.me.MeTabRefresher;
import com.mivaro.gameunion.alarmclock.AppLauncher;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.db.maintabpoint.MainTabPointDao;
import com.mivaro.gameunion.db.selfupgrade.SelfUpgradeDao;
import com.mivaro.gameunion.entity.RedPointEntity;
import com.mivaro.gameunion.service.AssistantService;
import com.mivaro.gameunion.service.selfupgrade.SelfUpgradeManager;

import org.json.JSONObject;

/**
 * 通知栏，广播消息
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        // This runs before the action check, so any broadcast reaching this receiver, even one
        // later ignored, starts the service when no instance exists.
        if (AssistantService.getInstance() == null) {
            //通知下AssistantService
            AssistantService.ensureRunning(context);
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }


        if (action.equals("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC")) {
            String type = intent.getStringExtra("NOTIFICATION_TYPE");
            if (TextUtils.isEmpty(type)) {
                return;
            }

            // After a successful install, this clears the self-upgrade finished notification and
            // the stored upgrade info.
            if (type.equals("com.mivaro.gameunion.self_update_package_installed")) { //安装成功
                SelfUpgradeNotifier.cancelDownloadFinish(context);
                SelfUpgradeDao.clearSelfUpgradeInfo(context);

            } else if (type.equals("NOTIFICATION_SELF_UPGRADE")) {
                try {
                    // Statuses 1, 3, 4 and 9 send the download-and-setup broadcast and open the
                    // downloads screen. Status 5 does nothing, and 6 checks the installed upgrade.
                    // Any other value, including the -1 used when the extra is absent, sends the
                    // download-and-setup broadcast and then the dialog finish broadcast.
                    // Exceptions are printed and swallowed.
                    switch (intent.getIntExtra("status", -1)) {
                    case 1:
                        SelfUpgradeManager.sendDownloadAndSetupBroadcast(context);
                        ActivityLauncher.openAppDownloads(context);
                        break;
                    case 3:
                        SelfUpgradeManager.sendDownloadAndSetupBroadcast(context);
                        ActivityLauncher.openAppDownloads(context);
                        break;
                    case 4:
                        SelfUpgradeManager.sendDownloadAndSetupBroadcast(context);
                        ActivityLauncher.openAppDownloads(context);
                        break;
                    case 5:
                        break;
                    case 6:
                        SelfUpgradeManager.checkInstalledUpgrade(context);
                        break;
                    case 9:
                        SelfUpgradeManager.sendDownloadAndSetupBroadcast(context);
                        ActivityLauncher.openAppDownloads(context);
                        break;
                    default:
                        SelfUpgradeManager.sendDownloadAndSetupBroadcast(context);
                        Intent bc = new Intent();
                        bc.setAction("com.mivaro.gameunion.self_update_dialog_finish");
                        context.sendBroadcast(bc);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (type.equals("NOTIFICATION_CHAT_MESSAGE")) {
                try {
                    // These keys, including FIREND_NICK, must match the extras ChatNotification
                    // puts. FRIEND_RELATION defaults to 0 when absent.
                    String friendQid = intent.getStringExtra("FRIEND_QID");
                    String friendNick = intent.getStringExtra("FIREND_NICK");
                    String friendAvatar = intent.getStringExtra("FRIEND_AVATAR");
                    int friendRelation = intent.getIntExtra("FRIEND_RELATION", 0);

                    // The chat opens only for a non-empty qid, but the cancel and red point steps
                    // below run either way.
                    if (!TextUtils.isEmpty(friendQid)) {

                        // 传递QID，nick，avatar
                        final Intent i = new Intent(context, TransparentFriendChatActivity.class);
                        i.putExtra("FRIEND_QID", friendQid);
                        i.putExtra("FIREND_NICK", friendNick);
                        i.putExtra("FRIEND_AVATAR", friendAvatar);
                        i.putExtra("FRIEND_RELATION", friendRelation);
                        // Starting an activity from a context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK, otherwise the platform throws.
                        if (!(context instanceof Activity)) {
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(i);
                    }

                    // Removes the tapped sender's notification through the same qid-derived ID
                    // that ChatNotification used. An empty qid is ignored there.
                    ChatNotification.cancelChatNotification(friendQid, context);

                    if (context != null) {
                        // The red point flag is recomputed from the stored counts. It is true when
                        // any of new fans, followed messages or non-followed messages is above
                        // zero, e.g. counts 0, 2, 0 give true. The flag is then saved and the Me
                        // tab refreshed. Nothing happens when no record exists for the current
                        // user.
                        RedPointEntity redPoint = MainTabPointDao.loadTabPoint(context,
                                LoginManager.getUserId());
                        if (redPoint != null) {
                            if (redPoint.newFansCount > 0 || redPoint.newFollowMsgCount > 0
                                    || redPoint.newNotFollowMsgCount > 0) {
                                redPoint.needShowRedPoint = true;
                            } else {
                                redPoint.needShowRedPoint = false;
                            }
                            MainTabPointDao.saveTabPoint(context, redPoint);
                            MeTabRefresher.refresh(context);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (type.equals("NOTIFICATION_OPEN_URL")) {
                // The open-url notification is cancelled only when a URL was present. With an
                // empty URL it stays.
                String url = intent.getStringExtra("OPEN_URL_NOTIFY_URL");
                if (!TextUtils.isEmpty(url)) {
                    ActivityLauncher.openUrlInBrowser(context, url);

                    if (context != null) {
                        NotificationManager notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        String NotificationTag = "com.mivaro.gameunion.openurl.notification";
                        notificationManager.cancel(NotificationTag.hashCode());
                    }
                }

            } else if (type.equals("NOTIFICATION_GOTO_DOWNLOADMANAGER")) {
                ActivityLauncher.openAppDownloadsFromMain(context);

            } else if (type.equals("NOTIFICATION_GOTO_CANCELDOWNLOADMANAGER")) {
                // This type is shared by the finished and failed download notifications. Besides
                // opening downloads, it zeroes the finished count.
                ActivityLauncher.openAppDownloadsFromMain(context);
                DownloadNotification.cancelDownloadFinished(context);

            } else if (type.equals("NOTIFICATION_GOTO_PAGE")) {
                String gotoPageNotifyContent = intent.getStringExtra("GOTO_PAGE_NOTIFY_CONTENT");
                // A value that is not valid JSON is caught and printed, and the notification is
                // still cancelled after the try.
                if (!TextUtils.isEmpty(gotoPageNotifyContent)) {
                    try {
                        JSONObject jo = new JSONObject(gotoPageNotifyContent);
                        // optInt returns 0 for a missing type. Such content, like any type outside
                        // 1 to 5, opens nothing but still clears the notification.
                        int type2 = jo.optInt("type");
                        if (type2 == 2) {//游戏详情页
                            ActivityLauncher.openGameDetail(context, jo.optString("typeid"), null,
                                    true);

                        } else if (type2 == 1) { //专题页
                            ActivityLauncher.openGameSpecial(context, "", jo.optString("typeid"));

                        } else if (type2 == 3) { //女神积分
                            ActivityLauncher.openGoddessScoreWebView(context,
                                    jo.optString("typeid"), "", false);
                        } else if (type2 == 4) { //女神发现
                            ActivityLauncher.openGoddessDiscovery(context, false);
                        } else if (type2 == 5) { //女神榜单
                            ActivityLauncher.openGoddessDiscoveryRanking(context, false);
                        }

                        GotoPageNotification.cancelGotoPage(context);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    GotoPageNotification.cancelGotoPage(context);
                }

            } else if (type.equals("NOTIFICATION_OPEN_SIMPLE_WEB_VIEW")) {
                String url = intent.getStringExtra("OPEN_SIMPLE_WEB_VIEW_NOTIFY_URL");
                String title = intent.getStringExtra("OPEN_SIMPLE_WEB_VIEW_NOTIFY_TITLE");
                // Both url and title must be non-empty, otherwise nothing opens and the
                // notification remains.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)) {
                    ActivityLauncher.openSimpleWebView(context, title, url, true);

                    if (context != null) {
                        NotificationManager notificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        String NotificationTag = "com.mivaro.gameunion.openswb.notification";
                        notificationManager.cancel(NotificationTag.hashCode());
                    }
                }
            } else if (type.equals("NOTIFICATION_GOTO_UPDATE_MANAGER")) {
                ActivityLauncher.openUpdateManager(context, true);
            }

            else if (type.equals("NOTIFICATION_GOTO_RUN_GAME")) {
                // Launches the package named in the extra that AlarmClockNotification sets. This
                // branch cancels nothing itself; the alarm notification is built with auto-cancel.
                String packageName = intent.getStringExtra("A_C_Notification");
                if (!TextUtils.isEmpty(packageName)) {
                    AppLauncher.launchApp(context, packageName);
                }
            }

            else if (type.equals("NOTIFICATION_GOTO_GAME_GIFT")) {
                String giftId = intent.getStringExtra("OPEN_GAME_GIFT_NOTIFY_GIFT_ID");
                if (!TextUtils.isEmpty(giftId)) {
                    // The gift URL is the base detail URL with giftid appended. The gift
                    // notification is cancelled below even when no id came with the intent.
                    ActivityLauncher.openGiftWebView(context, ApiUrls.GIFT_DETAIL_URL + "giftid="
                            + giftId);
                }

                if (context != null) {
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    String NotificationTag = "com.mivaro.gameunion.opengamegift.notification";
                    notificationManager.cancel(NotificationTag.hashCode());
                }
            } else if (type.equals("NOTIFICATION_SHOW_JIHUO")) {

                // This branch cancels through the application context from GameUnionApplication,
                // not the receiver's context.
                ActivityLauncher.openSplashIfNotRunning();
                Context context2 = GameUnionApplication.getContext();
                if (context2 != null) {
                    NotificationManager notificationManager2 = (NotificationManager) context2
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    String NotificationTag = "com.mivaro.gameunion.showjihuo.notification";
                    notificationManager2.cancel(NotificationTag.hashCode());
                }

            }

        }
    }

    /*
     * cancel该apk所有的notification
     */
    public static final void cancelAllNotifications(Context context) {
        if (context != null) {
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // cancelAll removes every notification this app posted, including the ongoing download
            // notification.
            nm.cancelAll();
        }
    }

}

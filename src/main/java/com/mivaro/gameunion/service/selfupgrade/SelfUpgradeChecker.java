/*
 * Runs one self-upgrade check on a worker thread. It builds the request URL with device and
 * version parameters, fetches the response, stores the settings carried in its data array, then
 * parses the upgrade info and decides whether to offer, keep or discard a download. Results are
 * sent through SelfUpgradeManager.sendSelfUpdateBroadcast, tagged with checkFrom, as type 1 when
 * an upgrade is available or already downloaded and as type 2 for no network, an empty response,
 * no usable info, or an already current version. A newer version is saved through SelfUpgradeDao
 * and handed to the manager for DownloadReceiver.
 */
package com.mivaro.gameunion.service.selfupgrade;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.http2.HttpDownloader;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.selfupgrade.SelfUpgradeDao;
import com.mivaro.gameunion.entity.UpgradeInfo;
import com.mivaro.gameunion.notificationbar.SelfUpgradeNotifier;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检测自升级信息的线程。
 */
public final class SelfUpgradeChecker implements Runnable {
    private final String tag = "CheckSelfUpgradeRunnable";
    private Context context;
    private SelfUpgradeManager manager;
    private SelfUpgradeNotifier notification;
    /**
     * Identifies who asked for the check; it is echoed in every broadcast, and the value 2
     * suppresses the upgrade notification.
     */
    private int checkFrom = 1;// 检测来源，默认为1
    private UpgradeInfo upgradeInfo;

    public SelfUpgradeChecker(Context context, SelfUpgradeManager manager, int checkFrom) {
        this.context = context;
        this.manager = manager;
        this.checkFrom = checkFrom;
    }

    @Override
    public final void run() {
        // 判断是否联网
        if (null != context && com.mivaro.gameunion.common.http2.NetworkUtils.isNetworkConnected(context)) {// 已经联网
            // 请求自升级的URL
            String OEM_UPDATE_HTML = ApiUrls.getOemUpdateUrl();
            StringBuffer url = new StringBuffer();
            if (!TextUtils.isEmpty(OEM_UPDATE_HTML)) {
                url.append(OEM_UPDATE_HTML);
            }

            // 将一些特殊参数单独设置
            url = getUpgradeUrl(context, url);
            url.append("&vercode=");
            url.append(AppUtils.getVersionCodeString(context));
            // When CdnUrls.appendUuid is set, each request gets its own value from
            // AppUtils.newUuid().
            if (CdnUrls.appendUuid) {
                url.append("&uuid=");
                url.append(AppUtils.newUuid());
            }

            String msg = "setUpgradeUrl，自升级URL：" + url.toString();

            String updateUrl = url.toString();

            // An empty or null result is reported as type 2, the same as having no network.
            String result = HttpDownloader.fetchString(updateUrl);
            if (TextUtils.isEmpty(result)) {
                SelfUpgradeManager.sendSelfUpdateBroadcast(context, 2, checkFrom);
            } else {
                // 解析自升级的Json
                parseUpgradeResponse(result);
            }
        } else {// 未联网
            SelfUpgradeManager.sendSelfUpdateBroadcast(context, 2, checkFrom);
        }
    }

    private void parseUpgradeResponse(String result) {
        if (TextUtils.isEmpty(result) || null == context) {
            SelfUpgradeManager.sendSelfUpdateBroadcast(context, 2, checkFrom);
            return;
        }

        // Settings are stored from the raw response before the upgrade info is parsed, so they are
        // kept even when no upgrade is offered or parsing fails.
        processingUrl(context, result);
        try {
            upgradeInfo = UpgradeInfo.parse(result);
            if (null == upgradeInfo || TextUtils.isEmpty(upgradeInfo.url)) {// 没有请求到升级数据
                SelfUpgradeManager.sendSelfUpdateBroadcast(context, 2, checkFrom);
                return;
            }

            // 获取本地版本号
            int currentVersion = AppUtils.getPackageVersionCode(context, context.getPackageName());
            // Equal version codes count as not higher, so the installed version is treated like an
            // older one here.
            boolean newVerNotHigherThanCurrent = upgradeInfo.versionCode <= currentVersion;

            boolean createApp = true;
            List<GameApp> tempList = AppDownloadDao.queryByUrl(context, upgradeInfo.url);
            if (tempList != null && tempList.size() != 0) {
                GameApp app = tempList.get(0);
                if (app != null) {
                    // A leftover package for a version that is not newer is deleted, its task is
                    // cancelled, and no download is created. For example, server 120 against
                    // installed 120 removes the file, and the branch below then clears the saved
                    // info and reports type 2.
                    if (newVerNotHigherThanCurrent && FileUtils.fileExists(app.getSavePath())) {// 新版本不高于当前版本，删除已下载的安装包
                        FileUtils.deleteFile(app.getSavePath());
                        app.cancelTask();
                        createApp = false;
                    } else if (app != null && FileUtils.fileExists(app.getSavePath())) {// 安装包已下载
                        SelfUpgradeManager.sendSelfUpdateBroadcast(context, 1, checkFrom);
                        createApp = false;
                    }
                }
            }

            // For example, with installed 118, server 120 and no file on disk, the info is saved,
            // handed to the manager, and broadcast as type 1. A server version below the installed
            // one falls through both branches and sends no broadcast.
            if (createApp && (upgradeInfo.versionCode > currentVersion)) {
                SelfUpgradeDao.saveSelfUpgradeInfo(context, upgradeInfo);
                // If the manager's shared notifier exists, every self-upgrade notification is
                // cleared first, and a new notifier is then created for this check.
                notification = SelfUpgradeManager.notification; // 共享一下这个notification
                if (null != notification) {
                    SelfUpgradeNotifier.cancelAllNotifications(context);
                }
                notification = new SelfUpgradeNotifier(context);
                if (null != manager) {
                    manager.upgradeInfo = upgradeInfo;
                }

                // checkFrom为2时不弹出通知
                if (checkFrom != 2) {
                    notification.showSelfUpgradeNotification();
                }

                SelfUpgradeManager.sendSelfUpdateBroadcast(context, 1, checkFrom);
            } else if (currentVersion == upgradeInfo.versionCode) {// 最新版本不提示更新
                SelfUpgradeDao.clearSelfUpgradeInfo(context);
                SelfUpgradeManager.sendSelfUpdateBroadcast(context, 2, checkFrom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads each object in the response's data array and stores its checkpoint, wakeup interval,
     * sysqid array and logswitch through AccountHelper, so later objects overwrite earlier values.
     * Any JSON error is caught and stops processing at that point, keeping whatever was already
     * saved.
     */
    private void processingUrl(Context context, String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonStatusArray = jsonObject.optJSONArray("data");
            if (null != jsonStatusArray && jsonStatusArray.length() > 0) {
                for (int i = 0; i < jsonStatusArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonStatusArray.opt(i);
                    if (null != object) {
                        String checkpoint;
                        int interval;
                        int logSwitch;
                        checkpoint = object.optString("checkpoint");
                        interval = object.optInt("wakeuserhours", 0);// 唤醒间隔，单位为分钟
                        // Only a positive value changes the interval; it is converted from minutes
                        // to milliseconds, so 30 becomes 1,800,000.
                        if (interval > 0) {
                            // 转换为毫秒
                            long wakeupMills = interval * 60 * 1000;
                            AccountHelper.setWakeUpInterval(wakeupMills);
                        }

                        AccountHelper.saveCheckpoint(checkpoint);

                        // The sysqid array is saved as its JSON text, and only when it is
                        // non-empty.
                        JSONArray jsonlog = object.getJSONArray("sysqid");
                        if (null != jsonlog && jsonlog.length() > 0) {
                            AccountHelper.savePublicQids(jsonlog.toString());
                        }

                        logSwitch = object.optInt("logswitch");
                        AccountHelper.saveLogSwitch(logSwitch);

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends each parameter only if its key is not already in the URL, so a base URL that already
     * carries &v= keeps its own value. Nothing is added when the user is not logged in.
     */
    private StringBuffer getUpgradeUrl(Context context, StringBuffer url) {
        String uid = null;
        // 拼接自升级请求的URL
        if (AccountHelper.isLoggedIn()) {
            if (!TextUtils.isEmpty(uid) && url.indexOf("&si=") == -1) {
                url.append("&si=").append(uid);
            }
            if (url.indexOf("&m1=") == -1) {
                if (context != null) {
                    url.append("&m1=").append(DeviceUtil.getHashedDeviceId(context));
                }
            }
            if (url.indexOf("&m2=") == -1) {
                if (context != null) {
                    url.append("&m2=").append(DeviceUtil.getUniqueId(context));
                }
            }
            if (url.indexOf("&v=") == -1) {
                if (context != null) {
                    url.append("&v=").append(AppUtils.getVersionCodeString(context));
                }
            }
            if (url.indexOf("&ch=") == -1) {
                if (context != null) {
                    url.append("&ch=").append(AppUtils.getChannel(context));
                }
            }
            if (url.indexOf("&md=") == -1) {
                url.append("&md=").append(DeviceUtil.model);
            }
            if (url.indexOf("&sk=") == -1) {
                url.append("&sk=").append(DeviceUtil.sdkVersion);
            }
            if (url.indexOf("&ch=") == -1) {
                if (context != null) {
                    url.append("&ch=").append(AppUtils.getChannel(context));
                }
            }

            if (url.indexOf("&clienttype=") == -1) {
                url.append("&clienttype=gameunion");
            }

            if (url.indexOf("&nt=") == -1) {
                url.append("&nt=").append(String.valueOf(NetworkUtils.getNetworkType(GameUnionApplication.getContext())));
            }

        }
        return url;
    }
}

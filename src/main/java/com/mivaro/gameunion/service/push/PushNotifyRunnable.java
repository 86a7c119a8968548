/*
 * Builds and shows a gift notification from a push message on a worker thread. It reads the gift
 * type id from content, and the game's logo, summaries, package name and title from notiContent.
 * It gives up if either JSON fails to parse or any field is empty. It then picks the icon: the
 * installed game's local logo, or a logo downloaded into the local file store.
 */
package com.mivaro.gameunion.service.push;

import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.common.http2.HttpDownloader;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.PushMessageEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.sdk.core.storage.LocalFileStore;

import org.json.JSONObject;

/**
 * 推送礼包消息的线程
 */
final class PushNotifyRunnable implements Runnable
{

    final PushManager pushManager;

    final PushMessageEntity pushMessage;

    /**
     * 构造函数
     *
     * @param pushManager 推送消息管理器
     * @param pushMessage 推送消息
     */
    PushNotifyRunnable(PushManager pushManager, PushMessageEntity pushMessage)
    {
        this.pushManager = pushManager;
        this.pushMessage = pushMessage;
    }

    @Override
    public final void run()
    {
        PushManager pushManager = this.pushManager;
        PushMessageEntity pushMessage = this.pushMessage;

        if (pushMessage != null)
        {
            String typeId = "";
            String logoUrl = "";
            String summary = "";
            String noInstallSummary = "";
            String pname = "";
            String gameTitle = "";
            try
            {
                // A parse error in either JSON object ends the run without a notification.
                JSONObject content = new JSONObject(pushMessage.content);
                typeId = content.optString("typeid");
                JSONObject notiContent = new JSONObject(pushMessage.notiContent);
                logoUrl = notiContent.optString("logourl", "");
                summary = notiContent.optString("summary", "");
                noInstallSummary = notiContent.optString("noinstall_summary", "");
                pname = notiContent.optString("pname", "");
                gameTitle = notiContent.optString("title", "");
            } catch (Exception e)
            {
                e.printStackTrace();
                return;
            }

            // All six fields must be non-empty. The empty defaults above turn any missing key into
            // an early return.
            if (TextUtils.isEmpty(logoUrl) || TextUtils.isEmpty(summary) || TextUtils.isEmpty(noInstallSummary)
                    || TextUtils.isEmpty(pname) || TextUtils.isEmpty(typeId) || TextUtils.isEmpty(gameTitle))
            {
                return;
            }

            // Whether the game is installed is decided by a package-name lookup in the local game
            // table.
            GameApp app = LocalGameDao.getGameByPackage(GameUnionApplication.getContext(), pname);
            String iconPath;
            if (app == null)
            { // 没有安装
                // The destination path comes from a hash of the logo URL, so the same logo always
                // maps to the same file.
                String desLogoUrl = LocalFileStore.getInstance().getFilePath(LocalFileStore.hashKey(logoUrl));
                // 下载到本地
                boolean result = HttpDownloader.downloadFile(GameUnionApplication.getContext(), logoUrl, desLogoUrl);
                // If the download fails, iconPath stays empty and the notification is shown
                // without a local icon.
                iconPath = "";
                if (result)
                {
                    LocalFileStore fileStore = LocalFileStore.getInstance();
                    iconPath = TextUtils.isEmpty(logoUrl) ? null : fileStore.getFilePath(LocalFileStore.hashKey(logoUrl));
                }
            } else
            { // 游戏已经安装到了手机，那么就显示游戏的图标
                // For an installed game the installed-case summary replaces the not-installed
                // text, because show takes a single summary argument.
                noInstallSummary = summary;
                iconPath = app.getLocalLogo();
            }

            pushManager.giftNotification.show(gameTitle, noInstallSummary, typeId, iconPath);
        }
    }
}

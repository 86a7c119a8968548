package com.mivaro.gameunion.activity.tab.recommend.subView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.network.type.NetworkType;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;

/**
 * "今日推荐"下载按钮：按下载状态开始、暂停、继续、安装或启动
 */
final class AppDownloadHolder implements View.OnClickListener {
    final TodayRecommend host;

    AppDownloadHolder(TodayRecommend host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        GameApp app = host.app;
        if (app == null) {
            return;
        }
        app.setStatSource("gue_100000_0");
        int status = app.getStatus();
        if (status == 2 || status == 3 || status == 7) {
            app.pauseTask();
        } else if (status == 6) {
            app.install(host.context);
        } else if (status == 8) {
            if (host.context instanceof Activity) {
                app.launchGame((Activity) host.context);
            }
        } else if (isOverMobileLimit(app)) {
            CacheSizeDialog dialog = new CacheSizeDialog(host.context);
            dialog.setActionListener(new RecommendDownloadListener(this, app, dialog));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (status == -1 && app.getGameType() != 2 && app.getGameType() != 3) {
            if (TextUtils.isEmpty(app.getDownloadUrl())) {
                ToastUtil.show(host.context, R.string.toast_url);
            } else {
                app.startDownloadTask();
            }
        } else {
            app.resumeTask();
        }
        host.refreshApp(app);
    }

    /** 移动网络下剩余大小超过设置的流量限制 */
    private boolean isOverMobileLimit(GameApp app) {
        long size = (app.getTotalSize() - app.getDownloadedSize()) / 1024 / 1024;
        int code = NetworkTypeDetector.getInstance().getNetworkType().code;
        return (code == 2 || code == 3 || code == 4 || code == 5 || code == 13)
                && size > AccountHelper.getMobileDownloadLimit(host.context);
    }
}

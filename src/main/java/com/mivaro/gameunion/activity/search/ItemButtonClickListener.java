package com.mivaro.gameunion.activity.search;

import android.app.Activity;
import android.content.Context;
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
 * 搜索结果行的下载按钮: 按状态下载/继续/暂停/安装/打开; 开始下载后加载相关游戏展开在该行下面
 */
final class ItemButtonClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    final SearchResultsHolder holder;
    final int position;

    ItemButtonClickListener(SearchResultAdapter adapter, SearchResultsHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        GameApp app = (GameApp) view.getTag(R.id.gridItemKey);
        Integer state = (Integer) view.getTag(R.id.gridItemStatue);
        if (app == null || state == null) {
            return;
        }
        holder.adapter = adapter;
        holder.position = position;
        int result = handleClick(holder, app, state.intValue());
        if (result == STARTED) {
            new RelatedAppsLoadTask(adapter.activity, app.getGameId(), new SearchAppsCallback(holder, app)).execute();
        } else if (result == RESUMED) {
            new RelatedAppsLoadTask(adapter.activity, app.getGameId(), new SearchAppsCopyCallback(holder, app)).execute();
        }
    }

    static final int NONE = 0;
    static final int STARTED = 1;
    static final int RESUMED = 2;

    /**
     * 按按钮状态处理一次点击; owner.adapter 为所在适配器. 返回 STARTED / RESUMED(下载开始或继续, 含弹框询问) 或 NONE
     */
    static int handleClick(SearchResultsHolder owner, GameApp app, int state) {
        Context context = owner.adapter.context;
        int result = NONE;
        if (state == -1 || state == 9 || state == 0 || state == -2) {
            // 下载(或升级)
            if (state != -2 && app.getGameType() != 2 && app.getGameType() != 3
                    && TextUtils.isEmpty(app.getDownloadUrl())) {
                ToastUtil.show(context, R.string.data_error);
                return NONE;
            }
            if (isLargeOnMobile(context, app)) {
                CacheSizeDialog dialog = new CacheSizeDialog(context);
                dialog.setActionListener(new GameDownloadDialogListener(owner, app, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else if (state == -2 || app.getGameType() == 2 || app.getGameType() == 3) {
                app.resumeTask();
            } else {
                app.startDownloadTask();
            }
            result = STARTED;
        } else if (state == 1 || state == 4 || state == 5 || state == 10 || state == 15) {
            // 继续下载
            if (isLargeOnMobile(context, app)) {
                CacheSizeDialog dialog = new CacheSizeDialog(context);
                dialog.setActionListener(new GameResumeDialogListener(owner, app, dialog));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else if (app.getGameType() == 1) {
                app.startDownloadTask();
            } else {
                app.resumeTask();
            }
            result = RESUMED;
        } else if (state == 2 || state == 3 || state == 7) {
            app.pauseTask();
        } else if (state == 6) {
            app.install(context);
        } else if (state == 8) {
            if (context instanceof Activity) {
                app.launchGame((Activity) context);
            }
        }
        owner.adapter.notifyDataSetChanged();
        return result;
    }

    // 移动网络下剩余大小(MB)不小于设置的上限时需要询问
    private static boolean isLargeOnMobile(Context context, GameApp app) {
        NetworkType type = NetworkTypeDetector.getInstance().getNetworkType();
        if (type == null || (type.code != 5 && type.code != 2 && type.code != 4 && type.code != 3 && type.code != 13)) {
            return false;
        }
        long left = (app.getTotalSize() - app.getDownloadedSize()) / 1024L / 1024L;
        return left >= AccountHelper.getMobileDownloadLimit(context);
    }
}

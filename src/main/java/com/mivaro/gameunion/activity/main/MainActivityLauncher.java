package com.mivaro.gameunion.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.login.UserSession;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 首页标题栏(用户、搜索、下载管理)与一级Tab的切换、刷新.
 */
public final class MainActivityLauncher {

    /** 标题栏刷新广播(下载管理页关闭、下载任务变化时发送) */
    static final String ACTION_REFRESH_TITLE = "com.mivaro.gameunion.broadcast_refresh_title";

    /** 有新加入的下载任务(标题栏下载按钮显示红点), 打开下载管理后清除 */
    static boolean hasNewDownload = false;

    final MainActivity activity;

    /** 登录、退出后刷新标题栏 */
    final BroadcastReceiver loginRefreshReceiver;

    /** 标题栏刷新广播接收者 */
    final BroadcastReceiver accountRefreshReceiver;

    private TextView userText;
    private TextView downloadText;
    private View downloadPoint;

    MainActivityLauncher(MainActivity activity) {
        this.activity = activity;
        userText = (TextView) activity.findViewById(R.id.left_tv);
        if (userText != null) {
            userText.setOnClickListener(new UserInfoClickListener(this));
        }
        View.OnClickListener titleClickListener = new TitleClickListener(this);
        View searchButton = activity.findViewById(R.id.main_title_search);
        if (searchButton != null) {
            searchButton.setOnClickListener(titleClickListener);
        }
        View downloadButton = activity.findViewById(R.id.main_title_download);
        if (downloadButton != null) {
            downloadButton.setOnClickListener(titleClickListener);
        }
        downloadText = (TextView) activity.findViewById(R.id.main_title_download_text);
        downloadPoint = activity.findViewById(R.id.main_title_download_point);

        loginRefreshReceiver = new TitleRefreshReceiver(this);
        accountRefreshReceiver = new TitleRefreshReceiver(this);
        UserSession.registerRefreshReceiver(activity, loginRefreshReceiver);
        try {
            activity.registerReceiver(accountRefreshReceiver, new IntentFilter(ACTION_REFRESH_TITLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshTabs();
    }

    /**
     * 下载任务变化后刷新首页标题栏的下载状态(任意线程可调用).
     *
     * @param added 新加入了下载任务: 显示红点
     * @param removed 取消了下载任务; added 与 removed 都为 false 表示下载列表已查看: 清除红点
     */
    public static void updateDownloadState(Context context, boolean added, boolean removed) {
        if (added) {
            hasNewDownload = true;
        } else if (!removed) {
            hasNewDownload = false;
        }
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_REFRESH_TITLE));
        }
    }

    /**
     * 切换到指定的一级Tab, 通知该页被激活, 并刷新标题栏与红点.
     */
    final void selectTab(int tab) {
        activity.getTabHost().setCurrentTab(tab);
        activity.currentTab = tab;
        Activity current = activity.getCurrentActivity();
        if (current instanceof Refreshable) {
            ((Refreshable) current).refresh();
        }
        refreshTabs();
    }

    /**
     * 刷新标题栏与红点.
     *
     * @param reselect 同时重新激活当前Tab页
     */
    final void refresh(boolean reselect) {
        if (reselect) {
            selectTab(activity.currentTab);
        } else {
            refreshTabs();
        }
    }

    /**
     * 刷新标题栏(用户昵称或登录入口, 未完成的下载数, 新下载红点)和【我】的红点.
     */
    final void refreshTabs() {
        if (userText != null) {
            UserInfoEntity userInfo = LoginManager.isLoggedIn() ? LoginManager.getUserInfo() : null;
            if (userInfo != null && !TextUtils.isEmpty(userInfo.nick)) {
                userText.setText(userInfo.nick);
            } else {
                userText.setText(R.string.main_title_login);
            }
        }
        if (downloadText != null) {
            int count = countUnfinishedDownloads(activity);
            String text = activity.getString(R.string.main_title_downloads);
            downloadText.setText(count > 0 ? text + " " + count : text);
        }
        if (downloadPoint != null) {
            downloadPoint.setVisibility(hasNewDownload ? View.VISIBLE : View.GONE);
        }
        activity.updateMePointVisibility();
    }

    /** 未完成(未下载完、未安装)的下载任务数 */
    private static int countUnfinishedDownloads(Context context) {
        int count = 0;
        List games = AppDownloadDao.getDownloadGames(context);
        if (games != null) {
            for (Object game : games) {
                int status = ((GameApp) game).getStatus();
                if (status != 6 && status != 8) {
                    count++;
                }
            }
        }
        return count;
    }
}

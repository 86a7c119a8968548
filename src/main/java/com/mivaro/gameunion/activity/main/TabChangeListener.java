package com.mivaro.gameunion.activity.main;

import android.widget.TabHost;

import com.mivaro.gameunion.activity.tab.me.MeTabRefresher;

/**
 * 底部Tab切换: 上报切换事件, 激活新的Tab页; 进入【我】时刷新该页.
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        int lastTab = activity.currentTab;
        int newTab = activity.getTabHost().getCurrentTab();
        MainActivity.reportTabChange(lastTab, newTab);
        activity.currentTab = newTab;
        if (newTab == 4) {
            MeTabRefresher.refresh(activity);
        }
        if (activity.tabController != null) {
            activity.tabController.selectTab(newTab);
        }
    }
}

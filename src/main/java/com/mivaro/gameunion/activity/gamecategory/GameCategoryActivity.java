package com.mivaro.gameunion.activity.gamecategory;

import android.os.Bundle;

import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.applist.AppListCallback;
import com.mivaro.gameunion.applist.AppListLoader;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 分类页：显示 intent 的 game_category_key 分类下的游戏（AppListLoader），分页同通用列表页
 */
public class GameCategoryActivity extends BaseDownloadAcitvity implements AppListCallback {

    /** 当前分类的标题（下载来源打点用） */
    public static String categoryTitle = "";
    /** 当前分类名（下载打点用） */
    public static String categoryName = "";
    /** 打点位置 */
    public static String statsPosition = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String category = getIntent().getStringExtra("game_category_key");
        categoryTitle = category == null ? "" : category;
        categoryName = categoryTitle;
        statsPosition = "";
        super.onCreate(savedInstanceState);
        setTitleText(categoryTitle);
    }

    @Override
    protected void requestPage(int start, int count) {
        new AppListLoader(this, start, count, categoryName, null, this).execute();
    }

    /** 每个游戏带着列表的 end_state，1 为最后一页 */
    @Override
    public void onLoaded(List apps) {
        showPage(apps, apps.isEmpty() || "1".equals(((GameApp) apps.get(apps.size() - 1)).getEndState()));
    }

    @Override
    public void onError() {
        showPageError();
    }
}

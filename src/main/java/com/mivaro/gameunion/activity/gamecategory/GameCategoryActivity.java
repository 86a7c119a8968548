package com.mivaro.gameunion.activity.gamecategory;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.EventListAdapter;
import com.mivaro.gameunion.applist.AppListCallback;
import com.mivaro.gameunion.applist.AppListLoader;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 分类页：显示 intent 的 game_category_key 分类下的游戏，每页 20 个，滚到底部加载下一页
 */
public class GameCategoryActivity extends BaseAppDownLoadFragmentActivity implements AppListCallback,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /** 当前分类的标题（下载来源打点用） */
    public static String categoryTitle = "";
    /** 当前分类名（下载打点用） */
    public static String categoryName = "";
    /** 打点位置 */
    public static String statsPosition = "";

    static final int PAGE_SIZE = 20;

    private ListView listView;
    EventListAdapter adapter;
    private AppListLoader loadTask;
    private int start;
    private boolean lastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        String category = getIntent().getStringExtra("game_category_key");
        categoryTitle = category == null ? "" : category;
        categoryName = categoryTitle;
        statsPosition = "";
        ((TextView) findViewById(R.id.list_title)).setText(categoryTitle);
        listView = (ListView) findViewById(R.id.game_list);
        adapter = new EventListAdapter(this, "");
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        loadPage();
    }

    private void loadPage() {
        if (lastPage || (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            return;
        }
        if (adapter.getCount() == 0) {
            showLoadingView();
        }
        loadTask = new AppListLoader(this, start, PAGE_SIZE, categoryName, null, this);
        loadTask.execute();
    }

    @Override
    public void onLoaded(List apps) {
        hideAllView();
        adapter.getApps().addAll(apps);
        start += apps.size();
        lastPage = apps.size() < PAGE_SIZE;
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyDataView();
        }
    }

    @Override
    public void onError() {
        if (adapter.getCount() == 0) {
            showReloadingView();
        }
    }

    @Override
    protected void onReloadDataClick() {
        loadPage();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= adapter.getCount() - 1) {
            loadPage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameApp app = (GameApp) adapter.getItem(position);
        ActivityLauncher.openGameDetail(this, app.getGameId(), app.getPackageName(), false);
    }

    @Override
    public void downLoadCallBack(GameApp app) {
        BaseDownloadAcitvity.applyDownloadChange(adapter, app);
    }

    @Override
    public void localAppInstalledChanged(GameApp app, int code) {
        BaseDownloadAcitvity.applyInstallChange(this, adapter, app, code);
    }
}

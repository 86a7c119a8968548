package com.mivaro.gameunion.activity.tab.recommend.secondactive;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.AppListAdapter;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.entity.PagedListEntity;
import com.mivaro.gameunion.gamelist.GameListCallback;
import com.mivaro.gameunion.gamelist.PagedGameListTask;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 通用游戏列表页：标题和列表地址由 intent 的 title / url 给出，event 为下载打点的事件号；
 * 每页 20 个，滚到底部加载下一页
 */
public class BaseDownloadAcitvity extends BaseAppDownLoadFragmentActivity implements GameListCallback,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    static final int PAGE_SIZE = 20;

    private String url;
    private ListView listView;
    EventListAdapter adapter;
    private PagedGameListTask loadTask;
    private int start;
    private boolean lastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        String title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.list_title)).setText(title == null ? "" : title);
        listView = (ListView) findViewById(R.id.game_list);
        adapter = new EventListAdapter(this, getIntent().getStringExtra("event"));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        loadPage();
    }

    private void loadPage() {
        if (TextUtils.isEmpty(url) || lastPage
                || (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
            return;
        }
        if (adapter.getCount() == 0) {
            showLoadingView();
        }
        loadTask = new PagedGameListTask(this, url, start, PAGE_SIZE, this);
        loadTask.execute();
    }

    @Override
    public void onSuccess(PagedListEntity content) {
        hideAllView();
        if (content.items != null) {
            adapter.getApps().addAll(content.items);
            start += content.items.size();
        }
        // end_state 为 1 表示最后一页
        lastPage = content.count == 1 || content.items == null || content.items.isEmpty();
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyDataView();
        }
    }

    @Override
    public void onFailure() {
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
        applyDownloadChange(adapter, app);
    }

    @Override
    public void localAppInstalledChanged(GameApp app, int code) {
        applyInstallChange(this, adapter, app, code);
    }

    /**
     * 下载进度或状态变化：更新列表里同一游戏的状态并刷新
     */
    public static void applyDownloadChange(AppListAdapter adapter, GameApp game) {
        List apps = adapter.getApps();
        int index = apps.indexOf(game);
        if (index >= 0) {
            GameApp app = (GameApp) apps.get(index);
            app.setStatus(game.getStatus());
            app.setDownloadedSize(game.getDownloadedSize());
            app.setTotalSize(game.getTotalSize());
            app.setDownloadSpeed(game.getDownloadSpeed());
            app.setSavePath(game.getSavePath());
            app.setDownloadUrl(game.getDownloadUrl());
            app.setGameType(game.getGameType());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 安装(code 2)或卸载：安装后已下载的为 6，否则为已安装 8；卸载后可重新下载
     */
    public static void applyInstallChange(Context context, AppListAdapter adapter, GameApp game, int code) {
        List apps = adapter.getApps();
        int index = apps.indexOf(game);
        if (index >= 0) {
            GameApp app = (GameApp) apps.get(index);
            if (code == 2) {
                app.setStatus(AppDownloadDao.getDownloadGames(context).contains(game) ? 6 : 8);
            } else {
                app.setStatus(-1);
                app.setGameType(1);
            }
            adapter.notifyDataSetChanged();
        }
    }
}

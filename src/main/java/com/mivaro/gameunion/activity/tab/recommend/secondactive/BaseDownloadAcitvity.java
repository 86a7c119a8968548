package com.mivaro.gameunion.activity.tab.recommend.secondactive;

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
 * 每页 20 个，滚到底部加载下一页，下载和安装变化更新列表。
 * 分类、专题、最近在玩、勋章游戏页继承它，只换 requestPage 的数据来源。
 */
public class BaseDownloadAcitvity extends BaseAppDownLoadFragmentActivity implements GameListCallback,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    public static final int PAGE_SIZE = 20;

    private String url;
    protected ListView listView;
    protected AppListAdapter adapter;
    private int start;
    private boolean lastPage;
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        url = getIntent().getStringExtra("url");
        setTitleText(getIntent().getStringExtra("title"));
        listView = (ListView) findViewById(R.id.game_list);
        adapter = createAdapter();
        initList(listView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        loadPage();
    }

    /** 列表的适配器 */
    protected AppListAdapter createAdapter() {
        return new EventListAdapter(this, getIntent().getStringExtra("event"));
    }

    /** 设置适配器之前给列表加头部等 */
    protected void initList(ListView list) {
    }

    protected final void setTitleText(String title) {
        ((TextView) findViewById(R.id.list_title)).setText(title == null ? "" : title);
    }

    /** 加载下一页；正在加载或已到最后一页时不做 */
    protected final void loadPage() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        if (adapter.getCount() == 0) {
            showLoadingView();
        }
        requestPage(start, PAGE_SIZE);
    }

    /**
     * 请求从 start 起的 count 个游戏，结果交给 showPage / showPageError。
     * 默认用 intent 的 url 分页加载
     */
    protected void requestPage(int start, int count) {
        if (TextUtils.isEmpty(url)) {
            showPage(null, true);
        } else {
            new PagedGameListTask(this, url, start, count, this).execute();
        }
    }

    /** 一页到了：加到列表后面；last 为最后一页 */
    protected final void showPage(List apps, boolean last) {
        loading = false;
        hideAllView();
        if (apps != null) {
            adapter.getApps().addAll(apps);
            start += apps.size();
        }
        lastPage = last || apps == null || apps.isEmpty();
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyDataView();
        }
    }

    /** 加载失败：列表还空时显示重试 */
    protected final void showPageError() {
        loading = false;
        if (adapter.getCount() == 0) {
            showReloadingView();
        }
    }

    @Override
    public void onSuccess(PagedListEntity content) {
        // end_state 为 1 表示最后一页
        showPage(content.items, content.count == 1);
    }

    @Override
    public void onFailure() {
        showPageError();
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
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
            loadPage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - listView.getHeaderViewsCount();
        if (index >= 0 && index < adapter.getCount()) {
            GameApp app = (GameApp) adapter.getItem(index);
            ActivityLauncher.openGameDetail(this, app.getGameId(), app.getPackageName(), false);
        }
    }

    /**
     * 下载进度或状态变化：更新列表里同一游戏的状态并刷新
     */
    @Override
    public void downLoadCallBack(GameApp game) {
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
     * 卸载(code 2)：下载库里还有安装包的为 6（安装），否则可重新下载；其他（安装、启动、替换）为已安装 8
     */
    @Override
    public void localAppInstalledChanged(GameApp game, int code) {
        List apps = adapter.getApps();
        int index = apps.indexOf(game);
        if (index >= 0) {
            GameApp app = (GameApp) apps.get(index);
            if (code != 2) {
                app.setStatus(8);
            } else if (AppDownloadDao.getDownloadGames(this).contains(game)) {
                app.setStatus(6);
            } else {
                app.setStatus(9);
                app.setGameType(1);
            }
            adapter.notifyDataSetChanged();
        }
    }
}

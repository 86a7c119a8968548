/*
 * Shows one user's game show feeds in a pull-to-refresh list. loadData first fills the adapter
 * from a local cache, then requests page 0 from the server. Pull-to-refresh, scroll-to-end and
 * reload requests all go through requestGameShow, and every response comes back to
 * onGameShowResponse. The adapter's loading flag allows only one request in flight, and the loaded
 * flag keeps the scroll listener from paging while loadData runs. A token update broadcast leads
 * to a forced reload through reloadHandler.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleRefreshListOnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.entity.MydynamicCacheEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的游戏秀界面
 */
public class TabMeGameShowActivity extends CustomTitleRefreshListOnLineLoadingActivity implements
        GameShowResponseListener {
    private final String tag = "TabMeGameShowActivity";
    GameShowAdapter adapter;
    private String pid;
    /**
     * Starts at 2 until the first successful response sets it from the page's "hasmore" value;
     * ScrollLoadListener compares it with 1.
     */
    int hasMore = 2;
    //Hence, data requests can only be sent when data loaded or LoadingVIew is not visible
    // 因此只有等页面数据加载完成或者LoadingVIew在不可见情况下，才能请求数据
    boolean loaded = false;
    @SuppressLint("HandlerLeak")
    Handler reloadHandler = new ReloadHandler(this);
    private BroadcastReceiver tokenReceiver = new TokenUpdateReceiver(this);


    @Override
    protected final void onRefreshData() {
        // When no request is sent, the refresh spinner is stopped here, because onGameShowResponse
        // will not run to stop it.
        if (!requestGameShow(0, false)) {
            if (refreshListView != null && refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
        }
    }

    @Override
    public final void onGameShowResponse(int errcode, String qid, int startIndex, GSFeedPage result) {
        String msg = "Request gameshow data response[errcode=" + errcode + ",qid=" + qid + ",startindex=" + startIndex + "]";
        if (refreshListView != null && refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
        if (errcode == 0) {
            hasMore = result.hasMore;
            // A start index of 0 replaces every row, including rows loaded from the cache, while
            // any other index appends the page.
            if (startIndex == 0) {
                adapter.replacePage(result);
            } else {
                adapter.appendPage(result);
            }
            if (adapter.getCount() <= 0) {
                showEmptyDataView();
            }
        } else {
            // With no rows to show, a failure switches to the reload view; otherwise the rows stay
            // and only a no-network tip appears.
            if (adapter.getCount() <= 0) {
                showReloadingView();
            } else {
                NetworkUtils.showNoNetworkTip(this);
            }

        }
        // Clearing the flag here re-enables paging, deletes and the head image viewer after each
        // response, whether it succeeded or failed.
        adapter.setLoading(false);
        if (adapter.getCount() > 0) {
            hideAllView();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the head image viewer, request code 1600, are handled. setItems
        // ignores a null list.
        if (data != null && requestCode == 1600) {
            @SuppressWarnings("unchecked")
            ArrayList<GSDataItem> headFeeds = (ArrayList<GSDataItem>) data.getExtras().get("head_feeds");
            adapter.setItems(headFeeds);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.tab_me_game_show_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.registerTokenUpdateReceiver(this, tokenReceiver);
        setTitleText(R.string.tab_me_game_show_text);
        pid = getIntent().getStringExtra("pid");
        adapter = new GameShowAdapter(this, pid);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScrollLoadListener(this));
        loadData(false);
    }

    private void loadData(boolean forceReq) {
        // Cleared so ScrollLoadListener does not start paging while the cache and the first
        // request are being set up.
        loaded = false;
        showLoadingView();
        if (!TextUtils.isEmpty(pid)) {
            FeedSaveTask feedSaveTask = new FeedSaveTask(this);
            String userId = pid;
            GSFeedPage page = null;
            // The cached JSON for this user is parsed like a server reply, so cached rows appear
            // before the network answer arrives.
            MydynamicCacheEntity entity = com.mivaro.gameunion.db.mydynamic.MydynamicCacheDao.loadCache(feedSaveTask.context, userId, 1);
            if (entity != null) {
                String json = entity.json;
                if (!TextUtils.isEmpty(json)) {
                    page = new GSFeedPage();
                    if (!page.parseFromJson(feedSaveTask.context, json)) {
                        page = null;
                    }
                }
            }
            // A page that fails to parse is dropped and the list starts empty.
            if (page != null) {
                adapter.appendPage(page);
            }
        }
        // When nothing was sent and no reload view was shown, the loading view is hidden, which
        // leaves the cached rows, if any, visible.
        if (!requestGameShow(0, forceReq)) {
            hideAllView();
        }
        loaded = true;
    }

    final boolean requestGameShow(int startIndex, boolean forceReq) {
        boolean send = false;
        if (!TextUtils.isEmpty(pid)) {
            // forceReq skips the connectivity check, as onReloadDataClick does.
            if (forceReq || NetworkUtils.isNetworkConnected(this)) {
                // If a request is already loading, nothing is sent and false is returned.
                if (!adapter.isLoading()) {
                    adapter.setLoading(true);
                    FeedSaveTask feedTask = new FeedSaveTask(this, this);
                    String qid = pid;
                    boolean sent = false;
                    if (!TextUtils.isEmpty(qid)) {
                        feedTask.feedId = qid;
                        feedTask.action = startIndex;
                        Map map = new HashMap();
                        map.put("qid", feedTask.feedId);
                        map.put("start", "" + startIndex);
                        // Each request asks for five feeds starting at startIndex.
                        map.put("count", "5");
                        String url = ApiUrls.USER_FEED_URL;
                        if (!TextUtils.isEmpty(url)) {
                            HttpUtils.getAsync(feedTask.context, url, map, feedTask);
                            sent = true;
                        }
                    }
                    // Loading is set before the request is built, so it must be cleared here when
                    // no request actually went out.
                    if (!sent) {
                        adapter.setLoading(false);
                    } else {
                        send = true;
                    }
                }
            } else {
                // Offline with no rows, the reload view counts as handled and true is returned;
                // offline with rows, only a tip is shown and false is returned.
                if (adapter.getCount() <= 0) {
                    showReloadingView();
                    send = true;
                } else {
                    NetworkUtils.showNoNetworkTip(this);
                }
            }
        }
        return send;
    }

    @Override
    protected void onReloadDataClick() {
        loadData(true);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before teardown so a token broadcast cannot post a reload
        // to a destroyed activity.
        LoginManager.unregisterTokenUpdateReceiver(this, tokenReceiver);
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseImages();
        }
    }

}

/*
 * Shows one user's feed in a single ListView. onCreate first draws whatever was cached, then load
 * asks USER_FEED_URL for the first 20 entries, and onResult redraws from the reply. Both paths go
 * through showFeeds, which replaces the whole list and picks the empty or content state, so a
 * fresh reply overwrites the cached entries. Failures show the reload view only when nothing is on
 * screen; otherwise the old entries stay and an error toast may appear.
 */
package com.mivaro.gameunion.activity.myself.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.OnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.ResultListener;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.mydynamic.MydynamicCacheDao;
import com.mivaro.gameunion.entity.FeedEntity;
import com.mivaro.gameunion.entity.MydynamicCacheEntity;
import com.mivaro.gameunion.myself.DynamicRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的动态：extra qid（缺省为登录用户）发的游戏秀，新的在前；先显示上次的缓存（类型 7），再从 USER_FEED_URL 刷新.
 */
public class DynamicActivity extends OnLineLoadingActivity implements ResultListener {

    /** DynamicRequestTask 缓存动态时用的类型 */
    private static final int CACHE_TYPE = 7;

    private String qid;
    /**
     * Parsed entries backing the adapter. The same list object is handed to DynamicAdapter, so it
     * is cleared and refilled in place rather than replaced.
     */
    private final List feeds = new ArrayList();
    private DynamicAdapter adapter;
    private DynamicRequestTask loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.me_dynamic);
        qid = getIntent().getStringExtra("qid");
        if (TextUtils.isEmpty(qid)) {
            qid = LoginManager.getUserId();
        }
        adapter = new DynamicAdapter(this, feeds);
        ((ListView) findViewById(R.id.game_list)).setAdapter(adapter);
        setEmptyDataText(getString(R.string.me_dynamic_none));
        MydynamicCacheEntity cache = MydynamicCacheDao.loadCache(this, qid, CACHE_TYPE);
        if (cache != null) {
            showFeeds(cache.json);
        }
        load();
    }

    private void load() {
        // With no qid, not even the logged-in user's, there is nothing to request, so the error
        // view is shown.
        if (TextUtils.isEmpty(qid)) {
            showErrorView();
            return;
        }
        // When offline with cached entries already on screen, the cache stays visible and no view
        // changes.
        if (!NetworkUtils.isNetworkConnected(this)) {
            if (feeds.isEmpty()) {
                showReloadingView();
            }
            return;
        }
        // The task is created once and reused. The isIdle check keeps a second reload tap from
        // starting a parallel request while one is pending.
        if (loader == null) {
            loader = new DynamicRequestTask(this, this);
        }
        if (loader.isIdle()) {
            if (feeds.isEmpty()) {
                showLoadingView();
            }
            loader.qid = qid;
            // Start 0 with count 20 asks only for the first page; this screen never requests a
            // later offset.
            loader.type = 0;
            Map<String, String> params = new HashMap<String, String>();
            params.put("qid", qid);
            params.put("start", "0");
            params.put("count", "20");
            loader.task = HttpUtils.getAsync(this, ApiUrls.USER_FEED_URL, params, loader);
        }
    }

    // 动态返回（DynamicRequestTask 已缓存第一页）
    @Override
    public void onResult(int resultCode, String errorMessage, String response, int action) {
        // A reply that arrives after the user has left is dropped, so no views on a finishing
        // activity are touched.
        if (isFinishing()) {
            return;
        }
        // On failure the reload view appears only when the list is empty. With content already
        // shown, the list stays and a non-empty error message becomes a toast.
        if (resultCode == 0) {
            showFeeds(response);
        } else if (feeds.isEmpty()) {
            showReloadingView();
        } else if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.show(this, errorMessage);
        }
    }

    /**
     * Replaces rather than appends, so calling it with the cache and then with the reply leaves
     * only the reply's entries.
     */
    private void showFeeds(String json) {
        feeds.clear();
        feeds.addAll(FeedEntity.parseFeeds(json));
        adapter.notifyDataSetChanged();
        if (feeds.isEmpty()) {
            showEmptyDataView();
        } else {
            hideAllView();
        }
    }

    @Override
    protected void onReloadDataClick() {
        load();
    }
}

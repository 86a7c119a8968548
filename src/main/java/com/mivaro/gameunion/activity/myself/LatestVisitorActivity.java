package com.mivaro.gameunion.activity.myself;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleRefreshListOnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.cares.CaresAdapter;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近访客：extra qid（缺省为登录用户）的个人主页的访客，分页加载，可关注.
 */
public class LatestVisitorActivity extends CustomTitleRefreshListOnLineLoadingActivity {

    /** 传给列表项的来源：访客列表. */
    private static final int SOURCE_VISITOR = 5;

    boolean isLoading;
    boolean hasMore = true;
    int totalCount;
    int start;
    ArrayList<MyselfListItemBean> dataList = new ArrayList<MyselfListItemBean>();

    private String qid;
    private CaresAdapter adapter;
    private VisitorPageLoader loader;
    final Handler handler = new Handler(new VisitorMessageCallback(this));

    @Override
    protected int getContentView() {
        return R.layout.cares_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.latestVisitor);
        qid = getIntent().getStringExtra("qid");
        if (TextUtils.isEmpty(qid)) {
            // 从自己的主页进入：看自己的访客
            qid = LoginManager.getUserId();
        }
        View searchBar = findViewById(R.id.myself_cares_searchbar);
        if (searchBar != null) {
            searchBar.setVisibility(View.GONE);
        }
        setEmptyDataText(getString(R.string.near_visitor_none_text));
        MyselfListItemView.loadFollowedIds();
        adapter = new CaresAdapter(this, handler, SOURCE_VISITOR);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new VisitorScrollListener(this, adapter));
        if (TextUtils.isEmpty(qid)) {
            showErrorView();
        } else {
            showLoadingView();
            loadData(0);
        }
    }

    // 请求从 startIndex 开始的一页访客
    final void loadData(int startIndex) {
        if (TextUtils.isEmpty(qid) || isLoading || !NetworkUtils.checkNetworkOrTip(this)) {
            if (refreshListView.isRefreshing()) {
                refreshListView.onRefreshComplete();
            }
            return;
        }
        if (loader == null) {
            loader = new VisitorPageLoader(this, new VisitorLoadCallback(this));
        }
        isLoading = true;
        loader.load(qid, startIndex);
    }

    final void finishLoading() {
        isLoading = false;
    }

    final void replaceItems(List<MyselfListItemBean> items) {
        dataList.clear();
        dataList.addAll(items);
        adapter.setItems(dataList);
    }

    final void appendItems(List<MyselfListItemBean> items) {
        dataList.addAll(items);
        adapter.setItems(dataList);
    }

    // 关注状态变化后更新该行
    final void updateItem(int position, MyselfListItemBean bean) {
        adapter.updateItem(bean);
    }

    @Override
    protected void onRefreshData() {
        loadData(0);
    }

    @Override
    protected void onReloadDataClick() {
        if (TextUtils.isEmpty(qid) || isLoading || !NetworkUtils.checkNetworkOrTip(this)) {
            return;
        }
        hideAllView();
        showLoadingView();
        loadData(start);
    }
}

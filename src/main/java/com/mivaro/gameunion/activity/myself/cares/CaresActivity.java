package com.mivaro.gameunion.activity.myself.cares;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleRefreshListOnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.activity.myself.fragment.PageLoadCallback;
import com.mivaro.gameunion.activity.myself.fragment.PageState;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.mydynamic.MydynamicCacheDao;
import com.mivaro.gameunion.myself.MyselfPagingLoader;

/**
 * 关注列表：extra qid 的用户关注的人，分页加载（FOLLOWING_URL），先显示缓存的第一页，
 * 自己的列表可按关键字搜索，可关注/取消关注.
 */
public class CaresActivity extends CustomTitleRefreshListOnLineLoadingActivity
        implements PageLoadCallback, Handler.Callback, TextWatcher {

    private static final int PAGE_TYPE_CARES = 3;

    private String qid;
    private CaresAdapter adapter;
    private MyselfPagingLoader loader;
    final Handler handler = new Handler(this);

    boolean isLoading;
    boolean hasMore = true;
    int start = 0;
    /** 搜索关键字，空时显示全部关注 */
    String keyword = "";
    private EditText searchEdit;

    @Override
    protected int getContentView() {
        return R.layout.cares_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.cares);
        qid = getIntent().getStringExtra("qid");
        View searchBar = findViewById(R.id.myself_cares_searchbar);
        if (LoginManager.isLoggedIn() && LoginManager.getUserId().equalsIgnoreCase(qid)) {
            searchEdit = (EditText) searchBar.findViewById(R.id.myself_cares_search_keyword);
            searchEdit.addTextChangedListener(this);
        } else {
            searchBar.setVisibility(View.GONE);
        }
        MyselfListItemView.loadFollowedIds();
        adapter = new CaresAdapter(this, handler, PAGE_TYPE_CARES);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new CaresScrollListener(this, adapter));
        // 先显示缓存的第一页
        PageState cached = MydynamicCacheDao.loadFragment(this, qid, PAGE_TYPE_CARES);
        if (cached != null && cached.items != null) {
            adapter.setItems(cached.items);
        }
        if (NetworkUtils.isNetworkConnected(this)) {
            loadPage(0);
        } else if (adapter.getCount() == 0) {
            showReloadingView();
        }
    }

    // 加载从 startIndex 开始的一页
    final void loadPage(int startIndex) {
        if (TextUtils.isEmpty(qid)) {
            showErrorView();
            return;
        }
        if (isLoading || !NetworkUtils.checkNetworkOrTip(this)) {
            return;
        }
        if (loader == null) {
            loader = new MyselfPagingLoader(this, this);
        }
        isLoading = true;
        if (startIndex == 0 && adapter.getCount() == 0) {
            showLoadingView();
        }
        if (TextUtils.isEmpty(keyword)) {
            loader.loadList(qid, startIndex, PAGE_TYPE_CARES);
        } else {
            loader.searchList(qid, startIndex, PAGE_TYPE_CARES, keyword);
        }
    }

    @Override
    public void onLoadResult(int resultCode, String errorMessage, PageState pageState) {
        isLoading = false;
        if (isFinishing()) {
            return;
        }
        hideAllView();
        if (refreshListView.isRefreshing()) {
            refreshListView.onRefreshComplete();
        }
        if (resultCode != 0) {
            if (resultCode == 3000 || resultCode == 2000) {
                finish();
            } else if (adapter.getCount() == 0) {
                showReloadingView();
            } else if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.show(this, errorMessage);
            }
            return;
        }
        boolean firstPage = loader.start == 0;
        if (pageState == null || pageState.items == null || pageState.items.isEmpty()) {
            hasMore = false;
            if (firstPage) {
                adapter.setItems(null);
                setEmptyDataText(getString(R.string.my_cares_no_content_tip));
                showEmptyDataView();
            }
            return;
        }
        hasMore = pageState.hasMore;
        if (firstPage) {
            adapter.setItems(pageState.items);
            start = 0;
        } else {
            adapter.appendItems(pageState.items);
        }
        start += pageState.items.size();
    }

    // 关注状态变化（CaresItemCallback 发来 what=6）；输入停下一秒后搜索（what=5）
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 6 && msg.arg1 == 1 && msg.obj != null) {
            adapter.updateItem((MyselfListItemBean) msg.obj);
        } else if (msg.what == 5 && msg.obj.equals(searchEdit.getText().toString().trim())) {
            keyword = (String) msg.obj;
            isLoading = false;
            loadPage(0);
        }
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.removeMessages(5);
        handler.sendMessageDelayed(handler.obtainMessage(5, s.toString().trim()), 1000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onRefreshData() {
        if (isLoading || !NetworkUtils.checkNetworkOrTip(this)) {
            refreshListView.onRefreshComplete();
            return;
        }
        loadPage(0);
    }

    @Override
    protected void onReloadDataClick() {
        hideAllView();
        loadPage(start);
    }
}

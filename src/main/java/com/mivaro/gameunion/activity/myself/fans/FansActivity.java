/*
 * Shows the followers of the qid passed in the intent as a paged list, 20 rows per request. Two
 * loaders feed it: the normal path calls FOLLOWER_URL and reports to FansCacheCallback, while
 * search mode calls searchList and reports to FansPageCallback. Both callbacks write back
 * isLoading, startIndex, hasMore and dataList, which FansScrollListener reads to ask for the next
 * page. Search typing is debounced through handler message 5, and row follow changes arrive as
 * message 6. A cached page of type 2 is shown first on reload, or instead of the network when
 * offline.
 */
package com.mivaro.gameunion.activity.myself.fans;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleRefreshListOnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.cares.ScrollLoadListener;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.activity.myself.fragment.PageState;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.mydynamic.MydynamicCacheDao;
import com.mivaro.gameunion.myself.MyselfPagingLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 粉丝列表
 */
public class FansActivity extends CustomTitleRefreshListOnLineLoadingActivity {

    /**
     * True from the moment a request is sent until a callback clears it. refresh, reloadData and
     * the scroll trigger all check it so loads do not overlap.
     */
    boolean isLoading;
    private View footerView;
    View clearButton;

    /**
     * Main-thread handler whose what codes 2, 4, 5 and 6 are handled by FansMessageHandler.
     */
    final Handler handler = new Handler(new FansMessageHandler(this));
    private ScrollLoadListener scrollListener;
    private MyselfPagingLoader listLoader;

    /**
     * Timestamp string created once in onCreate and sent with every FOLLOWER_URL request; finish
     * clears it.
     */
    private String uuid;

    /**
     * Allows only one delayed ShowTipRunnable at a time; message 2 sets it back to true.
     */
    boolean shouldPostTip = true;

    private boolean isAlive = true;


    /**
     * Footer row shown at the bottom while a later page loads. The callbacks hide it again once a
     * result with pageNumber above 0 arrives.
     */
    final void setFooterVisible(boolean visible) {
        if (visible) {
            listView.addFooterView(footerView);
        } else {
            listView.removeFooterView(footerView);
        }
    }

    private String qid;

    private TextView tipView;

    private View searchBar;

    EditText searchEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setTitleText(R.string.duke_myself_fans);
            isAlive = true;
            qid = getIntent().getStringExtra("qid");
            uuid = String.valueOf(System.currentTimeMillis());
            MyselfListItemView.loadFollowedIds();// 准备关注id列表.
            // Any touch on the list hides the soft keyboard opened by the search field.
            listView.setOnTouchListener(new KeyboardHideListener(this));

            if (dataList == null) {
                dataList = new ArrayList<MyselfListItemBean>();
            }

            tipView = (TextView) findViewById(R.id.myself_cares_tip);

            searchBar = findViewById(R.id.myself_cares_searchbar);
            // The search bar is kept only when the logged-in user is viewing their own followers.
            // Otherwise searchBar is set to null, so showSearchBar does nothing and searchEdit
            // stays null.
            if (LoginManager.isLoggedIn() && LoginManager.getUserId().equalsIgnoreCase(qid)) {
                if (searchBar != null) {
                    searchEdit = (EditText) searchBar.findViewById(R.id.myself_cares_search_keyword);
                    searchEdit.addTextChangedListener(textWatcher);
                    clearButton = searchBar.findViewById(R.id.myself_cares_clear_keyword);
                    clearButton.setOnClickListener(new ClearClickListener(this));
                }
            } else {
                searchBar = null;
            }

            footerView = LayoutInflater.from(this).inflate(R.layout.myself_list_loading, null);   // 用于显示"更多"的列表项
            // Adding the footer before setAdapter makes the ListView wrap the adapter for footers,
            // which older platform versions require before footers can be added or removed later.
            // It is removed right after, so the list starts without it.
            setFooterVisible(true);

            listAdapter = new FansAdapter(this, handler, qid);
            listAdapter.setItems(dataList, false);
            listView.setAdapter(listAdapter);
            // The adapter gets scroll callbacks both through the constructor and through
            // setListener; both set the same listener field.
            scrollListener = new FansScrollListener(this, listAdapter);
            scrollListener.setListener(listAdapter);
            listView.setOnScrollListener(scrollListener);
            setFooterVisible(false);
            // Emptying the search field here runs SearchTextWatcher with empty text, leaving
            // search mode off before the first load.
            resetSearch();
            if (NetworkUtils.isNetworkConnected(this)) {
                refresh();
            } else {
                // When offline, the saved type 2 page for this qid is shown if it has rows;
                // otherwise the reload view appears.
                PageState fragment = MydynamicCacheDao.loadFragment(this, qid, 2);
                boolean bloadcatche = false;
                if (fragment != null) {
                    if (fragment.items != null && fragment.items.size() > 0) {
                        bloadcatche = true;
                        ArrayList<MyselfListItemBean> itemdata = fragment.items;
                        showSearchBar();
                        hideAllView();
                        if (dataList != null && dataList.size() > 0) {
                            dataList.clear();
                        }
                        // dataList now points at the cached list itself; refreshAdapter copies its
                        // rows into the adapter.
                        dataList = itemdata;
                        refreshAdapter(false);
                    }
                }
                if (!bloadcatche) {
                    showReloadingView();
                }
            }


        } catch (Exception ex) {
            Log.e("CaresActivity", "Create activity failed.", ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    final void showSearchBar() {
        if (searchBar != null) {
            searchBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Finds this list's bean for a row reported by message 6 and copies the reported section index
     * into it. The position is tried first. If that slot holds a different qid, for example after
     * rows moved, the list is searched for a matching qid. A position at or beyond the list size
     * changes nothing.
     */
    public final void updateItemBean(int position, MyselfListItemBean bean) {
        if (bean != null) {
            if (dataList != null && dataList.size() > position) {
                MyselfListItemBean mybean = dataList.get(position);
                if (mybean == null || !bean.qid.equals(mybean.qid)) {
                    mybean = null;
                    for (MyselfListItemBean tempBean : dataList) {
                        if (bean.qid.equals(tempBean.qid)) {
                            mybean = tempBean;
                            break;
                        }
                    }
                }
                if (null != mybean) {
                    mybean.setSectionIndex(bean.getSectionIndex());
                }
            } else {
                String bugString = "mCareListData is empty or position is invalied.  positon = " + position + "  --- mStart: " + startIndex;
            }
        }
    }

    String keyword = "";
    String lastKeyword = "";

    final void updateTip() {
        if (tipView != null) {
            if (TextUtils.isEmpty(null)) {
                tipView.setVisibility(View.INVISIBLE);
            } else {
                if (tipShown) {
                    if (!((String) null).equals(tipView.getText())) {
                        tipView.setText(null);
                    }
                    if (tipView.getVisibility() != View.VISIBLE) {
                        tipView.setVisibility(View.VISIBLE);
                    }

                    if (shouldPostTip) {
                        shouldPostTip = false;
                        tipView.postDelayed(new ShowTipRunnable(this), 3000);
                    }
                }

            }
        }
    }

    /**
     * Skipped while a request is pending. It is called for message 4 and when the search text is
     * cleared.
     */
    protected final void refresh() {
        if (!isLoading) {
            reloadData();
        }
    }

    FansAdapter listAdapter;
    ArrayList<MyselfListItemBean> dataList;

    /**
     * 重新加载数据
     */
    private void reloadData() {
        if (!isLoading) {
            if (TextUtils.isEmpty(qid)) {
                showErrorView();
            } else {
                // The cached type 2 page is put on screen before asking the server, so the list is
                // not blank while page 0 loads. With no cache, dataList becomes null; isListEmpty
                // treats that as empty, so the loading view is shown.
                PageState fragment = MydynamicCacheDao.loadFragment(this, qid, 2);
                ArrayList<MyselfListItemBean> itemdata = null;
                if (fragment != null) {
                    if (fragment.items != null && fragment.items.size() > 0) {
                        itemdata = fragment.items;
                        showSearchBar();
                        hideAllView();
                    }
                }
                if (dataList != null && dataList.size() > 0) {
                    dataList.clear();
                }
                dataList = itemdata;
                refreshAdapter(false);
                // Restarts from offset 0 with whatever keyword is current.
                loadNextPage(0, keyword);
            }
        }
    }

    /**
     * Replaces the adapter's rows with a copy of dataList. appendMode is only stored in the
     * adapter and passed on to each row's bindItem.
     */
    final void refreshAdapter(boolean appendMode) {
        if (listAdapter != null) {
            listAdapter.clearItems();
            listAdapter.setItems(dataList, appendMode);
            listAdapter.notifyDataSetChanged();
        }
    }

    private final TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * totalCount, pageSize and hasMore are copied from each PageState by the callbacks; hasMore is
     * what allows the scroll trigger to ask for more.
     */
    public int totalCount = 0;

    public int pageSize = 0;

    public boolean hasMore = true;

    public boolean isSearchMode = false;

    /**
     * 下一次请求的起始位置
     */
    public int startIndex = 0;

    /**
     * Requests one page starting at start, with negative values clamped to 0. Search mode sends a
     * searchList call through searchLoader without waiting for it to be idle, while normal mode
     * only sends when listLoader is idle. The full-screen loading view is used only for the first
     * page of an empty list; any later offset shows the footer instead.
     */
    void loadNextPage(int start, String keyword2) {

        if (start < 0) {
            start = 0;
        }
        if (isSearchMode) {
            if (NetworkUtils.checkNetworkOrTip(this)) {
                isLoading = true;
                if (startIndex == 0 && isListEmpty()) {
                    showLoadingView();
                } else if (start > 0) {
                    setFooterVisible(true);
                }
                if (searchLoader == null) {
                    searchLoader = new MyselfPagingLoader(this, new FansPageCallback(this));
                }
                searchLoader.searchList(qid, start, 2, keyword2);
            }
        } else {
            if (listLoader == null || listLoader.isIdle()) {
                if (NetworkUtils.checkNetworkOrTip(this)) {
                    isLoading = true;
                    if (startIndex == 0 && isListEmpty()) {
                        showLoadingView();
                    } else if (start > 0) {
                        setFooterVisible(true);
                    }
                    if (listLoader == null) {
                        listLoader = new MyselfPagingLoader(this, new FansCacheCallback(this));
                    }
                    // Each request asks for 20 rows from start and passes the loader itself as the
                    // response handler. That loader was built with FansCacheCallback.
                    if (!TextUtils.isEmpty(qid) && listLoader.isIdle()) {
                        listLoader.qid = qid;
                        listLoader.type = 2;
                        listLoader.start = start;
                        listLoader.searchMode = false;
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("qid", listLoader.qid);
                        params.put("uuid", uuid);
                        params.put("start", "" + start);
                        params.put("count", "20");
                        listLoader.task = HttpUtils.getAsync(listLoader.context, ApiUrls.FOLLOWER_URL, params, listLoader);
                    }
                }
            }

        }


    }

    private boolean isListEmpty() {
        return dataList == null || dataList.size() == 0;
    }

    @Override
    public void finish() {
        // Search state is cleared and uuid dropped before the activity closes.
        resetSearch();
        isAlive = false;
        uuid = null;
        super.finish();
    }

    final void resetSearch() {
        isSearchMode = false;
        keyword = "";
        if (searchEdit != null) {
            searchEdit.setText("");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private MyselfPagingLoader searchLoader;


    /**
     * When offline, the loading view shows for 300 ms and then ReloadRunnable brings back the
     * reload view. When online, loading resumes from startIndex with the current keyword rather
     * than from 0.
     */
    @Override
    protected void onReloadDataClick() {
        hideAllView();
        showLoadingView();
        if (!NetworkUtils.isNetworkConnected(this)) {
            loadingView.postDelayed(new ReloadRunnable(this), 300);
        } else {
            hideAllView();
            loadNextPage(startIndex, keyword);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cares_list;
    }

    /**
     * 点击刷新时, 刷新列表时触发.
     */
    @Override
    protected final void onRefreshData() {
        // A pull made while a request is pending is ended at once so the indicator does not hang;
        // the pending callback will redraw the list.
        if (isLoading) {
            refreshListView.onRefreshComplete();
        } else { // not loading now.
            // Only mode 1 leads to a reload.
            if (refreshListView.getCurrentMode() == 1) {
                if (!NetworkUtils.checkNetworkOrTip(this)) {
                    refreshListView.onRefreshComplete();
                } else {
                    // If the field held text, resetSearch triggers the watcher, which calls
                    // refresh and starts page 0. The following reloadData then sees isLoading set
                    // and sends nothing more.
                    resetSearch();
                    reloadData();
                }
            }
        }
    }

    /**
     * FansScrollListener sets it true while the user drags the list and false when the list comes
     * to rest.
     */
    boolean tipShown;
}

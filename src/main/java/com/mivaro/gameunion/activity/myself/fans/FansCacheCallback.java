/*
 * Applies a normal FOLLOWER_URL page result to FansActivity. It first ends the loading state and
 * any pull-to-refresh. It then either handles the error code or copies the paging fields and
 * merges the rows: page 0 replaces dataList, and later pages are appended to both dataList and the
 * adapter's own copy. A successful non-empty page also sets the logged-in user's stored
 * newFansCount to 0 and redraws the Me tab.
 */
package com.mivaro.gameunion.activity.myself.fans;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.PageLoadCallback;
import com.mivaro.gameunion.activity.myself.fragment.PageState;
import com.mivaro.gameunion.activity.tab.me.MeTabRefresher;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.maintabpoint.MainTabPointDao;
import com.mivaro.gameunion.entity.RedPointEntity;

import java.util.ArrayList;

final class FansCacheCallback implements PageLoadCallback {
    final FansActivity activity;

    FansCacheCallback(FansActivity fansActivity) {
        this.activity = fansActivity;
    }

    @Override
    public final void onLoadResult(int i, String str, PageState pageState) {
        // isLoading is cleared first so scrolling can ask for the next page even after an error.
        this.activity.isLoading = false;
        this.activity.hideAllView();
        if (this.activity.refreshListView.isRefreshing()) {
            this.activity.refreshListView.onRefreshComplete();
        }
        if (i != 0) {
            // Codes 3000 and 2000 close the screen. Other errors show the reload view on an empty
            // list; otherwise the rows stay and a toast is shown, with 10002 using check_network.
            if (i == 3000 || i == 2000) {
                this.activity.finish();
            } else if (this.activity.dataList == null || this.activity.dataList.size() == 0) {
                this.activity.showReloadingView();
            } else if (10002 == i) {
                ToastUtil.show(this.activity, R.string.check_network);
            } else if (!TextUtils.isEmpty(str)) {
                ToastUtil.show(this.activity, str);
            }
        } else if (pageState != null) {
            this.activity.totalCount = pageState.offset;
            this.activity.hasMore = pageState.hasMore;
            // startIndex is first set to the page's pageNumber and later increased by the row
            // count, so pageNumber 0 with 20 rows leaves 20 for the next request.
            this.activity.startIndex = pageState.pageNumber;
            this.activity.pageSize = pageState.pageSize;
            if (pageState.items == null || pageState.items.size() <= 0) {
                // An empty later page only updates the paging fields. Only an empty first page
                // clears the list and shows the empty view.
                if (this.activity.startIndex == 0) {
                    if (this.activity.dataList != null && this.activity.dataList.size() > 0) {
                        this.activity.dataList.clear();
                    }
                    this.activity.refreshAdapter(false);
                    this.activity.showEmptyDataView();
                }
            } else {
                this.activity.showSearchBar();
                if (this.activity != null) {
                    // Badge data is rewritten only when a stored record exists for the current
                    // user.
                    RedPointEntity point = MainTabPointDao.loadTabPoint(this.activity, LoginManager.getUserId());
                    if (point != null) {
                        point.newFansCount = 0;
                        MainTabPointDao.saveTabPoint(this.activity, point);
                        MeTabRefresher.refresh(this.activity);
                    }
                }
                ArrayList<MyselfListItemBean> dataItems = pageState.items;
                if (this.activity.startIndex == 0 && !ListUtil.isEmpty(dataItems)) {
                    if (this.activity.dataList != null && this.activity.dataList.size() > 0) {
                        this.activity.dataList.clear();
                    }
                    // The first page takes over the result list object itself; refreshAdapter
                    // copies it into the adapter.
                    this.activity.dataList = dataItems;
                    this.activity.refreshAdapter(true);
                } else if (!ListUtil.isEmpty(dataItems)) {
                    if (this.activity.dataList == null) {
                        this.activity.dataList = new ArrayList<>();
                    }
                    // Both lists are extended because the adapter keeps a separate copy of its
                    // rows.
                    this.activity.dataList.addAll(dataItems);
                    if (!(this.activity.listAdapter == null || ListUtil.isEmpty(dataItems))) {
                        this.activity.listAdapter.appendItems(dataItems);
                        this.activity.listAdapter.notifyDataSetChanged();
                    }
                }
                FansActivity fansActivity2 = this.activity;
                fansActivity2.startIndex += dataItems.size();
            }
        }
        // The footer is hidden for any result whose pageNumber is above 0, including errors that
        // carry a PageState, because loadNextPage only shows it for offsets above 0.
        if (pageState != null && pageState.pageNumber > 0) {
            this.activity.setFooterVisible(false);
        }
    }

}

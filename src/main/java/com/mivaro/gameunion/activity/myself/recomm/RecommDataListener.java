/*
 * Applies a page of recommendation results to RecommActivity. Any nonzero error code shows the
 * reload view. Otherwise the page's number and hasMore flag go into the activity's static
 * startIndex and isSelectMode fields, and non-empty items are handed to setDataList. An empty
 * first page shows the empty view.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.view.View;

import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.PageLoadCallback;
import com.mivaro.gameunion.activity.myself.fragment.PageState;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.ArrayList;

final class RecommDataListener implements PageLoadCallback {

    final RecommActivity activity;

    RecommDataListener(RecommActivity activity) {this.activity=activity;}

    @Override
    public final void onLoadResult(int errorCode, String errorMessage, PageState state) {
        activity.showMyselfListFooterLoaded();
        activity.hideAllView();
        if (errorCode != 0) {
            activity.showReloadingView();
        } else if (state != null) {
            RecommActivity.startIndex = state.pageNumber;
            RecommActivity.isSelectMode = state.hasMore;
            int totalCount = state.totalCount;
            if (state.items != null && state.items.size() > 0) {
                ArrayList<MyselfListItemBean> list = state.items;
                // A first page shorter than 10 rows hides the footer: pageNumber 0 with 7 items
                // hides it, while 10 items keep it.
                if (RecommActivity.startIndex == 0 && list.size() < 10) {
                    activity.footerView.setVisibility(View.GONE);
                }
                if (AccountHelper.isContactUploadOn(activity)) {
                    activity.recommAdapter.setTotalCount(totalCount);
                }
                activity.setDataList(list);
                // Advances by the fixed step of 10, so pageNumber 0 becomes 10 for the next
                // request.
                RecommActivity.startIndex += 10;
            } else if (RecommActivity.startIndex == 0) {
                activity.showEmptyDataView();
            }
        } else if (RecommActivity.startIndex == 0) {
            activity.showEmptyDataView();
        }
    }

}

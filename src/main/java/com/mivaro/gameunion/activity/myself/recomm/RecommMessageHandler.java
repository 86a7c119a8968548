/*
 * Handles the screen's messages on the handler's thread: 4 loads more, 6 stores a followed bean at
 * its position, 7 shows search results, 8 clears the upload row's loading flag and reloads from 0,
 * 9 reports an empty address book, and 10 counts a pending resume. Messages that arrive while the
 * activity is finishing are ignored and return false, as does an empty search result.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.PageState;
import com.mivaro.gameunion.common.util.ToastUtil;

final class RecommMessageHandler implements Handler.Callback {

    final RecommActivity activity;

    RecommMessageHandler(RecommActivity activity) {this.activity=activity;}

    @Override
    public final boolean handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case 4:
                activity.loadMore();
                break;
            case 6:
                // Posted by AttentionCallback with arg1 1, arg2 the row position and obj the
                // updated bean.
                if (msg.arg1 == 1 && msg.obj != null) {
                    int position = msg.arg2;
                    MyselfListItemBean listItemBean = (MyselfListItemBean) msg.obj;
                    activity.updateItem(position, listItemBean);
                }
                break;
            case 7:
                // Posted by SearchRunnable; a null state or zero items shows the empty view
                // instead of replacing the results.
                PageState pageState = (PageState) msg.obj;
                if (pageState == null || pageState.items.size() <= 0) {
                    activity.showEmptyDataView();
                    return false;
                }
                // The search adapter's list is refilled in place before notifying, and the search
                // list then replaces the recommendation list.
                activity.searchAdapter.getItems().clear();
                activity.searchAdapter.getItems().addAll(pageState.items);
                activity.searchAdapter.notifyDataSetChanged();
                activity.searchList.setVisibility(View.VISIBLE);
                activity.recommList.setVisibility(View.GONE);
                activity.hideAllView();
                break;
            case 8:
                activity.recommAdapter.setLoading(false);
                activity.loadNextPage(0, false);
                break;
            case 9:
                // Setting the total to 0 while upload is on makes RecommAdapter show its hide
                // panel on the next redraw.
                ToastUtil.show(activity, "你的通讯录里木有人哦");
                activity.recommAdapter.setTotalCount(0);
                activity.recommAdapter.setLoading(false);
                activity.recommAdapter.notifyDataSetChanged();
                break;
            case 10:
                activity.pendingResume++;
                break;
        }
        return true;
    }
}

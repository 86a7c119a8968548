/*
 * Receives the outcome of a follow or unfollow request made from a recommendation row and redraws
 * that row. On success it posts message 6 to the adapter's handler, with arg1 1, arg2 the position
 * and obj the bean, so the activity can store the changed bean. Error codes 4004 and 10002 each
 * show a toast.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.os.Message;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.myself.fragment.ItemActionListener;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.common.util.ToastUtil;

final class AttentionCallback implements ItemActionListener {

    final RecommAdapter adapter;

    AttentionCallback(RecommAdapter adapter) {this.adapter=adapter;}

    @Override
    public final void onItemAction(int errorCode, String errorMessage, boolean succeed, int position, MyselfListItemBean bean, MyselfListItemView listItemView) {
        // The row view may be null; when it is present, its change flag is cleared before it is
        // rebound to the returned bean.
        if (listItemView != null) {
            listItemView.setChangeAtten(false);
            listItemView.bindItem(bean, position, false);
        }
        if (succeed) {
            Message message = new Message();
            message.what = 6;
            message.arg1 = 1;
            message.arg2 = position;
            message.obj = bean;
            adapter.handler.sendMessage(message);
        }
        if (4004 == errorCode) {
            ToastUtil.show(adapter.context, errorMessage);
        }
        if (10002 == errorCode) {
            ToastUtil.show(adapter.context, R.string.network_server_busy);
        }
    }

}

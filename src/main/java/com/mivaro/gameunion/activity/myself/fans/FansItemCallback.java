/*
 * Reacts to the result of an action on one fan list row: it resets and rebinds the row's view,
 * forwards completed actions to the adapter's handler, and shows a toast for two specific return
 * codes.
 */
package com.mivaro.gameunion.activity.myself.fans;

import com.mivaro.gameunion.R;
import android.os.Message;

import com.mivaro.gameunion.activity.myself.fragment.ItemActionListener;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.common.util.ToastUtil;

final class FansItemCallback implements ItemActionListener {

    final FansAdapter owner;

    FansItemCallback(FansAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onItemAction(
            final int retCode,
            final String msg,
            final boolean completeAction,
            final int position,
            final MyselfListItemBean item,
            final MyselfListItemView itemView
    ) {
        // A null itemView only skips the redraw; the message and toasts below still run.
        if (itemView != null) {
            itemView.setChangeAtten(false);
            itemView.bindItem(item, position, owner.appendMode);
        }
        if (completeAction) {
            // The handler receives what 6, arg1 1, the row position in arg2 and the item itself in
            // obj.
            Message m = new Message();
            m.what = 6;
            m.arg1 = 1;
            m.arg2 = position;
            m.obj = item;
            owner.handler.sendMessage(m);
        }
        // Code 4004 shows the message passed in, while 10002 shows the fixed network error string
        // instead.
        if (4004 == retCode) {
            ToastUtil.showToast(owner.context, msg);
        }
        if (10002 == retCode) {
            ToastUtil.showToast(owner.context, R.string.net_error_tips);
        }
    }
}

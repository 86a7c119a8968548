/*
 * Handles the outcome of a follow action on one list row. It redraws the row, sends a message to
 * the adapter's handler when the relation changed, and shows a toast for the two error codes it
 * recognises.
 */
package com.mivaro.gameunion.activity.myself.cares;

import android.os.Message;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.myself.fragment.ItemActionListener;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.common.util.ToastUtil;

final class CaresItemCallback implements ItemActionListener {
    final CaresAdapter host;

    CaresItemCallback(CaresAdapter caresAdapter) {
        this.host = caresAdapter;
    }

    @Override
    public final void onItemAction(int type, String msg, boolean isChange, int position, MyselfListItemBean tag, MyselfListItemView follow) {
        if (follow != null) {
            follow.setChangeAtten(false);
            follow.bindItem(tag, position, false);
        }
        // The message has what 6, arg1 1, the row position in arg2 and the bean in obj. This is
        // the same layout that FansMessageHandler reads to update its list.
        if (isChange) {
            Message message = new Message();
            message.what = 6;
            message.arg1 = 1;
            message.arg2 = position;
            message.obj = tag;
            this.host.handler.sendMessage(message);
        }
        // Code 4004 shows the message passed in, while 10002 shows the fixed check_network string.
        if (4004 == type) {
            ToastUtil.show(this.host.context, msg);
        }
        if (10002 == type) {
            ToastUtil.show(this.host.context, R.string.check_network);
        }
    }
}

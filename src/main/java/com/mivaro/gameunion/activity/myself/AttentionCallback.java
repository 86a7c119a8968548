/*
 * Handles the result of an action on one row of MyselfListAdapter. The row view is rebound first,
 * then a refresh message may be posted to the adapter's handler, and the result code picks the
 * toast.
 */
package com.mivaro.gameunion.activity.myself;

import android.os.Message;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.myself.fragment.ItemActionListener;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;
import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemView;
import com.mivaro.gameunion.common.util.ToastUtil;

final class AttentionCallback implements ItemActionListener {


	final MyselfListAdapter adapter;

	AttentionCallback(MyselfListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onItemAction(final int resultCode, final String responseStr, boolean refreshNeeded, int pos,
			MyselfListItemBean tmpBean, MyselfListItemView view) {
		// The view can be null; the refresh message and toasts below still run without it.
		if (view != null) {
			view.setChangeAtten(false);
			view.bindItem(tmpBean, pos, false);
		}

		if (refreshNeeded) {
			Message msg = new Message();
			msg.what = 6;
			msg.arg1 = 1;
			msg.arg2 = pos;
			msg.obj = tmpBean;
			adapter.handler.sendMessage(msg);
		}

		// Code 4004 shows the server's own text, 10002 shows a fixed string resource, and other
		// codes show nothing.
		if (4004 == resultCode) {
			ToastUtil.showToast(adapter.context, responseStr);
		}

		if (10002 == resultCode) {
			ToastUtil.showToast(adapter.context, R.string.gu_toast_intent_boundmobile);
		}
	}

}

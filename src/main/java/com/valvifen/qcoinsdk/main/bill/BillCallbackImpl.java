package com.valvifen.qcoinsdk.main.bill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 账单请求结果：按请求方式（21 首次、22 下拉刷新、23 加载更多）更新账单页.
 */
final class BillCallbackImpl implements Handler.Callback {
    final BillTabPage page;

    BillCallbackImpl(BillTabPage page) {
        this.page = page;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int mode = msg.arg1;
        if (msg.what == BillCallback.MSG_SUCCESS) {
            Bundle data = msg.getData();
            List items = data == null ? null : data.getParcelableArrayList("item");
            boolean empty = items == null || items.isEmpty();
            if (mode == 23 && empty) {
                page.finishLoadMore(ResultState.nomore);
                return true;
            }
            if (mode != 23) {
                // 月份覆盖整个列表，只在首次与刷新时更新；加载更多只追加条目
                page.clearData();
                page.addMonths(msg);
            }
            page.addItems(msg);
            if (mode == 21 && empty) {
                page.setPageState(PageState.nodata);
            } else {
                page.onDataChanged();
            }
        } else if (msg.what == BillCallback.MSG_FAILED) {
            if (msg.obj instanceof String) {
                page.errorHint = (String) msg.obj;
            }
            if (mode == 21) {
                page.setPageState(PageState.exception);
            } else if (mode == 22) {
                page.finishRefresh(ResultState.fail);
            } else {
                page.finishLoadMore(ResultState.fail);
            }
        }
        return true;
    }
}

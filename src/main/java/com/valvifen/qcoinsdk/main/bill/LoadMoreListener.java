/*
 * Requests the next page in mode 23 when the list asks for more, cancelling any pending request
 * first; pageIndex advances only when onDataChanged handles that result.
 */
package com.valvifen.qcoinsdk.main.bill;

import com.zentero.framework.ui.view.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
    final BillTabPage page;

    LoadMoreListener(BillTabPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onLoadMore() {
        page.cancelRequest();
        page.requestBillData(page.pageIndex, page.pageSize, 23);
    }
}

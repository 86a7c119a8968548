/*
 * Restarts from page 1 in mode 22 when the list is pulled down, cancelling any pending request
 * first; finishRefresh later resets pageIndex to 2.
 */
package com.valvifen.qcoinsdk.main.bill;

import com.zentero.framework.ui.view.OnRefreshListener;

final class PullRefreshListener implements OnRefreshListener {

    final BillTabPage page;

    PullRefreshListener(BillTabPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onRefresh() {
        page.cancelRequest();
        page.requestBillData(1, page.pageSize, 22);
    }

}

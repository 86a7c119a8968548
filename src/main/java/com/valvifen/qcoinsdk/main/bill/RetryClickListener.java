/*
 * Handles the retry button on the error state view by reloading the page from page 1.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final BillTabPage page;

    RetryClickListener(BillTabPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.reload();
    }
}

/*
 * Click handler that closes the bill page's overlay by calling hideOverlay on the owning tab
 * page's activity.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.view.View;

final class BillCloseListener implements View.OnClickListener {
    final BillTabPage owner;
    BillCloseListener(BillTabPage tabPage) {
        owner = tabPage;
    }
    @Override
    public final void onClick(View v) {
        owner.activity.hideOverlay();
    }
}

/*
 * Click handler that sets the owning bill tab page's billType to 11, shows the total string in its
 * total text, calls its reload and then hides the overlay.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.view.View;

final class TotalFilterListener implements View.OnClickListener {
    final BillTabPage owner;
    TotalFilterListener(BillTabPage tabPage) {
        owner = tabPage;
    }
    @Override
    public final void onClick(View v) {
        owner.billType = 11;
        owner.totalText.setText(owner.resources.getString(owner.sdkResources.getStringId("qcsdk_bill_total")));
        owner.reload();
        owner.activity.hideOverlay();
    }
}

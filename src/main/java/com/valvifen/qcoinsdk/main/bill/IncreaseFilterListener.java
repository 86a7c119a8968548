/*
 * Click handler that sets the owning bill tab page's billType to 12, shows the increase string in
 * its total text, calls its reload and then hides the overlay.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.view.View;

final class IncreaseFilterListener implements View.OnClickListener {
    final BillTabPage owner;
    IncreaseFilterListener(BillTabPage tabPage) {
        owner = tabPage;
    }
    @Override
    public final void onClick(View v) {
        owner.billType = 12;
        owner.totalText.setText(owner.resources.getString(owner.sdkResources.getStringId("qcsdk_bill_increase")));
        owner.reload();
        owner.activity.hideOverlay();
    }
}

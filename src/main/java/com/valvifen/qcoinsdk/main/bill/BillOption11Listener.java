package com.valvifen.qcoinsdk.main.bill;

import android.view.View;

final class BillOption11Listener implements View.OnClickListener {
    final BillTabPage owner;
    BillOption11Listener(BillTabPage tabPage) {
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

package com.valvifen.qcoinsdk.main.bill;

import android.view.View;

final class BillOption12Listener implements View.OnClickListener {
    final BillTabPage owner;
    BillOption12Listener(BillTabPage tabPage) {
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

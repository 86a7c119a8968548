/*
 * Opens the charge screen from the title bar's right view, passing the root activity's cookie and
 * id as the Cookie and qihoo_id extras.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.content.Intent;
import android.view.View;

import com.valvifen.qcoinsdk.main.page.QcSdkChargeActivity;

final class ChargeClickListener implements View.OnClickListener {
    final BillTabPage page;

    ChargeClickListener(BillTabPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        final Intent intent = new Intent(page.activity, QcSdkChargeActivity.class);
        intent.putExtra("Cookie", page.activity.cookie);
        intent.putExtra("qihoo_id", page.activity.qihooId);
        page.activity.startActivity(intent);
    }
}

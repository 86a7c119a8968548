/*
 * Closes the hosting activity when the title bar back button is clicked, first setting result code
 * 100 with an empty intent; a click while the activity is already finishing does nothing.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.content.Intent;
import android.view.View;

import com.zentero.framework.ui.BaseClickListener;

final class BackClickListener extends BaseClickListener {
    final BillTabPage page;

    BackClickListener(BillTabPage page) {
        super();
        this.page = page;
    }

    @Override
    public final void onViewClick(View view) {
        if (!page.activity.isFinishing()) {
            Intent intent = new Intent();
            page.activity.setResult(100, intent);
            page.activity.finish();
        }
    }
}

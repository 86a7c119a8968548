/*
 * Applies the decrease filter chosen in the overlay: it sets billType to 13, updates the title
 * label, reloads from page 1 and hides the overlay.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.view.View;

final class DecreaseFilterListener implements
                View.OnClickListener {

        final BillTabPage page;

        DecreaseFilterListener(BillTabPage page) {
            this.page = page;
        }


        @Override
        public final void onClick(View view) {
            page.billType = 13;
            String text = "";
            // With billType just set to 13, only the last branch runs, giving the decrease label.
            if (page.billType == 11) {
                text = page.resources.getString(page.sdkResources
                                .getStringId("qcsdk_bill_total"));
            } else if (page.billType == 12) {
                text = page.resources.getString(page.sdkResources
                                .getStringId("qcsdk_bill_increase"));
            } else if (page.billType == 13) {
                text = page.resources.getString(page.sdkResources
                                .getStringId("qcsdk_bill_decrease"));
            }
            page.totalText.setText(text);

            // reload cancels the pending request and fetches page 1 again with the new billType.
            page.reload();
            page.activity.hideOverlay();
        }
}

/*
 * Toggles a bill row's order-number strip when the row is tapped, and keeps
 * BillListAdapter.expandedItemId in step so that rebinding shows the strip again for the same
 * order.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.text.TextUtils;
import android.view.View;

final class MerCodeToggleListener implements View.OnClickListener {

    final BillListAdapter adapter;

    MerCodeToggleListener(BillListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The listener is set on the row view itself, so the strip is looked up inside that row
        // and the holder is read from the row's tag.
        View merchantCode = view.findViewById(adapter.sdkResources.getId("bill_item_mer_code_ll"));

        if (merchantCode.getVisibility() == View.GONE) {
            merchantCode.setVisibility(View.VISIBLE);
            String orderId = ((BillItemHolder) view.getTag()).orderId;
            if (TextUtils.isEmpty(orderId)) {
                BillListAdapter.expandedItemId = orderId;
            } else if (!orderId.equals(BillListAdapter.expandedItemId)) {
                if (TextUtils.isEmpty(BillListAdapter.expandedItemId)) {
                    BillListAdapter.expandedItemId = orderId;
                } else {
                    BillListAdapter.expandedItemId = orderId;
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            merchantCode.setVisibility(View.GONE);
            // Collapsing stores the same value that clearExpandedItem uses, so the first branch
            // below always runs and no rebind happens.
            String orderId = "";
            if (TextUtils.isEmpty(orderId)) {
                BillListAdapter.expandedItemId = orderId;
            } else if (!orderId.equals(BillListAdapter.expandedItemId)) {
                if (TextUtils.isEmpty(BillListAdapter.expandedItemId)) {
                    BillListAdapter.expandedItemId = orderId;
                } else {
                    BillListAdapter.expandedItemId = orderId;
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

}

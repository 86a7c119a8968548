/*
 * Caches one bill row's views and the order id bound to it; the adapter stores it as the row
 * view's tag.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.widget.TextView;

final class BillItemHolder {
    TextView nameView;
    TextView timeView;
    TextView amountView;
    TextView merCodeView; // 订单号标签
    String orderId; // 订单号
}

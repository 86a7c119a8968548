/*
 * Caches a month header's name, income and expense text views, stored as the header's tag.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.widget.TextView;

final class BillMonthHolder {
    TextView monthNameView;

    TextView increaseView;

    TextView decreaseView;
}

/*
 * Feeds a sectioned bill list: each month is a section header, and its bills are rows taken from
 * one flat item list, offset by the month's startIndex. Both lists are held by reference, so the
 * owner fills them and then calls notifyDataSetChanged, which caches the month count that
 * getSectionCount reports. While limitByItems is set, every section reports zero rows if the
 * months declare more bills than are loaded. Tapping a row toggles its order-number strip, and the
 * static expandedItemId records which order stays expanded across rebinding and view recycling.
 */
package com.valvifen.qcoinsdk.main.bill;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvifen.qcoinsdk.QcSdkResources;
import com.zentero.framework.ui.adapter.SectionListAdapter;
import com.zentero.framework.ui.adapter.SectionSelectHandler;

import java.util.List;

public final class BillListAdapter extends SectionListAdapter {

    private final LayoutInflater inflater;
    private final Resources resources;

    /**
     * Flat list of QcSdkBillDataItem shared with the owner; the rows of all months sit in it back
     * to back.
     */
    private final List items;
    /**
     * QcSdkBillDataMonth entries, one per section, each giving a startIndex and an itemCount into
     * items.
     */
    private final List months;
    /**
     * Month count snapshotted by notifyDataSetChanged; getSectionCount returns this rather than
     * months.size().
     */
    private int itemCount;
    /**
     * When true, getSectionItemCount hides all rows until items holds at least the sum of the
     * months' itemCount.
     */
    boolean limitByItems = true;

    QcSdkResources sdkResources;

    public BillListAdapter(Activity context, List monthlist, List itemlist,
            SectionSelectHandler handle) {
        super(context, handle);
        sdkResources = QcSdkResources.getInstance(context);

        months = monthlist;
        items = itemlist;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    /**
     * Order id of the expanded row, shared by every adapter instance; MerCodeToggleListener writes
     * it and getItemView reads it.
     */
    static String expandedItemId = "";

    /**
     * Resets the shared expanded id; BillTabPage.clearData calls it before rebinding an emptied
     * list.
     */
    public static void clearExpandedItem() {
        expandedItemId = "";
    }

    @Override
    protected final View getItemView(View convertView, int section, int position) {

        final BillItemHolder holder;

        // Row views are recycled: a new view looks up its holder's views once, and a reused view
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(sdkResources.getLayoutId("qcsdk_bill_list_item"), null);
            holder = new BillItemHolder();

            convertView.setTag(holder);
            holder.nameView = (TextView) convertView
                    .findViewById(sdkResources.getId("bill_item_name"));
            holder.timeView = (TextView) convertView
                    .findViewById(sdkResources.getId("bill_item_time"));
            holder.amountView = (TextView) convertView
                    .findViewById(sdkResources.getId("bill_item_amount"));
            holder.merCodeView = (TextView) convertView
                    .findViewById(sdkResources.getId("bill_item_mer_code"));

        } else {
            holder = (BillItemHolder) convertView.getTag();
        }

        // The section-relative position becomes an index into the flat list: with startIndex 12,
        // row 3 of the section reads items.get(15).
        final int start = ((QcSdkBillDataMonth) months.get(section)).startIndex;
        position += start;

        // 条目尚未加载到该位置时不返回视图
        if (position + 1 > items.size()) {
            return null;
        }

        QcSdkBillDataItem item = (QcSdkBillDataItem) items.get(position);
        holder.nameView.setText(item.name);
        holder.timeView.setText(item.time);

        String amount = item.amount;
        // Only type addfunds is shown as income, with a plus sign in green; any other type is
        // shown as spending, with a minus sign in red.
        if (TextUtils.equals("addfunds", item.type)) {
            holder.amountView.setText("+" + amount);
            holder.amountView.setTextColor(resources
                    .getColor(sdkResources.getColorId("qcsdk_bill_green")));
        } else {
            holder.amountView.setText("-" + amount);
            holder.amountView.setTextColor(resources
                    .getColor(sdkResources.getColorId("qcsdk_bill_red")));
        }

        String prefix = resources.getString(sdkResources
                    .getStringId("qcsdk_bill_orderid"));
        holder.merCodeView.setText(prefix + item.orderId);
        // Kept on the holder so MerCodeToggleListener can read which order this recycled row now
        // shows.
        holder.orderId = item.orderId;

        // layout initial
        View merchantCode = convertView
                .findViewById(sdkResources.getId("bill_item_mer_code_ll"));
        // Visibility is set on every bind, not only on expand, because a recycled view may still
        // show the strip of the row it held before.
        if (item.orderId != null && item.orderId.equals(expandedItemId)) {
            merchantCode.setVisibility(View.VISIBLE);
        } else {
            merchantCode.setVisibility(View.GONE);
        }

        // A new listener is set on each bind; it finds the strip inside the clicked row and reads
        // the holder from the row's tag.
        convertView.setOnClickListener(new MerCodeToggleListener(this));
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Snapshots the month count before rebinding, so getSectionCount sees only months added
        // before this call.
        itemCount = months.size();
        super.notifyDataSetChanged();
    }





    @Override
    public final View getSectionView(View convertView, int section) {
        final BillMonthHolder holder;
        if (convertView == null) {
            convertView = (RelativeLayout) inflater
                    .inflate(sdkResources.getLayoutId("qcsdk_bill_list_month"), null);
            holder = new BillMonthHolder();
            convertView.setTag(holder);
            holder.monthNameView = (TextView) convertView
                    .findViewById(sdkResources.getId("bill_month_name"));
            holder.increaseView = (TextView) convertView
                    .findViewById(sdkResources.getId("bill_month_increase"));
            holder.decreaseView = (TextView) convertView
                    .findViewById(sdkResources.getId("bill_month_decrease"));
        } else {
            holder = (BillMonthHolder) convertView.getTag();
        }

        // Any exception from a missing or empty month field is swallowed, so the header still gets
        // its background below.
        try {
            QcSdkBillDataMonth monthdata = (QcSdkBillDataMonth) months.get(section);
            // A currentFlag of Y marks the current month, which gets a fixed label instead of its
            // number.
            if (TextUtils.equals("Y", monthdata.currentFlag)) {
                holder.monthNameView.setText("本月");
            } else {
                holder.monthNameView.setText(new StringBuilder(String.valueOf(monthdata.month))
                        .append("月").toString());
            }

            // A leading plus is dropped from income and a leading minus from expense, since the
            // labels already say which is which; for example, income +30 shows as 收入：30 币.
            String total = monthdata.income.charAt(0) == '+' ? monthdata.income.substring(1) : monthdata.income;
            holder.increaseView.setText(new StringBuilder("收入：").append(total)
                    .append(" 币").toString());

            total = monthdata.expense.charAt(0) == '-' ? monthdata.expense.substring(1) : monthdata.expense;
            holder.decreaseView.setText(new StringBuilder("支出：").append(total)
                    .append(" 币").toString());
        } catch (Exception e) {
        }

        // The expand background is used only when the section is open and holds at least one bill;
        // an empty month always gets the shrink background.
        final int status = super.getSectionState(section).expanded && ((QcSdkBillDataMonth) months.get(section)).itemCount > 0 ? 0
                : 1;
        if (status == 0) {
            convertView.setBackgroundResource(sdkResources.getDrawableId("qcsdk_bg_bill_month_expand_selector"));
        } else {
            convertView.setBackgroundResource(sdkResources.getDrawableId("qcsdk_bg_bill_month_shrink_selector"));
        }

        return convertView;
    }

    @Override
    public final int getSectionItemCount(int section) {
        // Example: months declaring 12 and 8 bills while only 15 items are loaded give 20 > 15, so
        // every section reports 0 rows until more items arrive or limitByItems is cleared.
        if (limitByItems && months != null && items != null) {
            int maximum = 0;
            for (int i = 0; i < months.size(); i++) {
                maximum += ((QcSdkBillDataMonth) months.get(i)).itemCount;
            }

            if (maximum > items.size()) {
                return 0;
            }
        }

        // Out-of-range sections and a null month list report 0 rows.
        return months == null ? 0 : months.size() < section + 1 ? 0
                : ((QcSdkBillDataMonth) months.get(section)).itemCount;
    }

    @Override
    public final int getSectionCount() {
        return months == null ? 0 : itemCount;
    }


}

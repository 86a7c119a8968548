package com.valvifen.qcoinsdk.main.bill;

import android.os.Bundle;
import android.os.Message;

import com.valvifen.qcoinsdk.QcSdkJsonObjectResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 账单列表应答：months[]（整个列表的月份：起点 start_index、条目数 item_count）与本页条目 items[]，
 * 解析后交给 BillCallback.
 */
final class BillListResponseHandler extends QcSdkJsonObjectResponseHandler {
    final BillDataConnection connection;
    final int billType;
    final int requestMode;

    BillListResponseHandler(BillDataConnection connection, int billType, int requestMode) {
        this.connection = connection;
        this.billType = billType;
        this.requestMode = requestMode;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        if (!"0000".equals(json.optString("result_code"))) {
            onFailed(json.optString("result_code"), json.optString("result_msg"));
            return;
        }
        ArrayList<QcSdkBillDataMonth> months = new ArrayList<QcSdkBillDataMonth>();
        ArrayList<QcSdkBillDataItem> items = new ArrayList<QcSdkBillDataItem>();
        JSONArray monthArray = json.optJSONArray("months");
        for (int i = 0; monthArray != null && i < monthArray.length(); i++) {
            JSONObject m = monthArray.optJSONObject(i);
            QcSdkBillDataMonth month = new QcSdkBillDataMonth();
            month.startIndex = m.optInt("start_index");
            month.itemCount = m.optInt("item_count");
            month.currentFlag = m.optString("current_flag");
            month.month = m.optString("month");
            month.income = m.optString("income");
            month.expense = m.optString("expense");
            months.add(month);
        }
        JSONArray itemArray = json.optJSONArray("items");
        for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
            JSONObject it = itemArray.optJSONObject(i);
            QcSdkBillDataItem item = new QcSdkBillDataItem();
            item.name = it.optString("name");
            item.time = it.optString("time");
            item.amount = it.optString("amount");
            item.type = it.optString("type");
            item.orderId = it.optString("order_id");
            items.add(item);
        }
        Message msg = connection.callback.obtainMessage(BillCallback.MSG_SUCCESS, requestMode, billType);
        Bundle data = new Bundle();
        data.putParcelableArrayList("month", months);
        data.putParcelableArrayList("item", items);
        msg.setData(data);
        msg.sendToTarget();
    }

    @Override
    public final void onFailed(String error, String msg) {
        connection.callback.obtainMessage(BillCallback.MSG_FAILED, requestMode, billType, msg).sendToTarget();
    }
}

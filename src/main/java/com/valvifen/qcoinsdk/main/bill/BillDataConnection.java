package com.valvifen.qcoinsdk.main.bill;

import android.content.Context;

import com.valvifen.qcoinsdk.HttpRequester;
import com.valvifen.qcoinsdk.main.common.QcSdkUtil;
import com.zentero.framework.net.RequestHandle;
import com.zentero.framework.net.RequestParams;

/**
 * 向钱包请求账单列表（按类型 11 全部 / 12 收入 / 13 支出分页）.
 */
final class BillDataConnection {
    /** 钱包账单列表地址. */
    static final String BILL_LIST_URL = "https://wallet.example/mobile/billList";

    final Context context;
    final BillCallback callback;
    RequestHandle requestHandle;

    BillDataConnection(Context context, BillCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    final void requestBills(int billType, int requestMode, int pageSize, int pageIndex) {
        RequestParams params = buildParams(billType, pageSize, pageIndex);
        requestHandle = new HttpRequester(context).request(BILL_LIST_URL, params,
                new QcSdkBillDataConnection$3(this, billType, requestMode));
    }

    final RequestParams buildParams(int billType, int pageSize, int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(billType));
        params.put("page_size", String.valueOf(pageSize));
        params.put("page_index", String.valueOf(pageIndex));
        try {
            QcSdkUtil.fillSignedParams(context, params);
        } catch (Throwable e) {
            // 签名库不可用时不带签名参数
        }
        return params;
    }
}

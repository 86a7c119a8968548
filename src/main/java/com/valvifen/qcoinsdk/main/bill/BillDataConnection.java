package com.valvifen.qcoinsdk.main.bill;

import android.content.Context;

import com.mivaro.gameunion.common.config.CdnUrls;
import com.valvifen.qcoinsdk.HttpRequester;
import com.valvifen.qcoinsdk.main.common.QcSdkUtil;
import com.zentero.framework.net.RequestHandle;
import com.zentero.framework.net.RequestParams;

/**
 * 向钱包请求账单列表（按类型 11 全部 / 12 收入 / 13 支出分页）.
 */
final class BillDataConnection {
    /** 钱包账单列表地址（服务器地址取自设置 CdnUrls）. */
    static final String BILL_LIST_URL = CdnUrls.BASE_URL + "mobile/billList";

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
                new BillListResponseHandler(this, billType, requestMode));
    }

    final RequestParams buildParams(int billType, int pageSize, int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(billType));
        params.put("page_size", String.valueOf(pageSize));
        params.put("page_index", String.valueOf(pageIndex));
        QcSdkUtil.fillSignedParams(context, params);
        return params;
    }
}

// Stand-in for the 360 coin wallet SDK entry (com.valvifen.qcoinsdk.QihooCoinSdk). A billing service:
// it answers unpaid. The balance comes from the wallet server stand-in (localserver.WalletApi, zero until
// a test adds records), the bills are the SDK's own bill page (QcSdkRootActivity) on that server, and the
// charge page (the QcSdkChargeActivity stand-in) refuses every charge, so no ChargeSuccess broadcast is sent.
package com.valvifen.qcoinsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.common.config.CdnUrls;
import com.valvifen.qcoinsdk.main.common.QcSdkUtil;
import com.valvifen.qcoinsdk.main.page.QcSdkChargeActivity;
import com.zentero.framework.net.RequestParams;

/**
 * 360 币钱包入口：充值、账单、余额.
 */
public final class QihooCoinSdk {

    /** 钱包余额地址（服务器地址取自设置 CdnUrls）. */
    static final String BALANCE_URL = CdnUrls.BASE_URL + "mobile/balance";

    private QihooCoinSdk() {
    }

    /** 打开充值页（extra "Cookie" 为 360 登录的 qt，"qihoo_id" 为 qid）. */
    public static void launchCharge(Context context, String qid, String qt) {
        open(context, QcSdkChargeActivity.class, qid, qt);
    }

    /** 打开账单页. */
    public static void launchBill(Context context, String qid, String qt) {
        open(context, QcSdkRootActivity.class, qid, qt);
    }

    private static void open(Context context, Class page, String qid, String qt) {
        Intent intent = new Intent(context, page);
        intent.putExtra("Cookie", qt);
        intent.putExtra("qihoo_id", qid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 异步查询余额：主线程回调钱包的 {"result_code":"0000","record":{"balance":n}}，失败时 onFailed.
     */
    public static void refreshBalanceAsync(Context context, QcSdkJsonObjectResponseHandler handler,
            String qid, String qt) {
        RequestParams params = new RequestParams();
        params.put("qihoo_id", qid);
        QcSdkUtil.fillSignedParams(context, params);
        HttpRequester requester = new HttpRequester(context);
        requester.cookie = qt;
        requester.request(BALANCE_URL, params, handler);
    }
}

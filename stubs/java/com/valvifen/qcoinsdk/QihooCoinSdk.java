// Stand-in for the 360 coin wallet SDK entry (com.valvifen.qcoinsdk.QihooCoinSdk).
// The wallet server cannot be reached: every account has a zero balance, no charge
// succeeds (no ChargeSuccess broadcast is ever sent) and the bill list is empty.
package com.valvifen.qcoinsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 360 币钱包入口：充值、账单、余额.
 */
public final class QihooCoinSdk {

    /** 钱包“成功”的结果码. */
    public static final String RESULT_OK = "0000";

    private QihooCoinSdk() {
    }

    /**
     * 打开充值：钱包不可用，只提示，不会充值成功.
     */
    public static void launchCharge(Context context, String qid, String qt) {
        if (context != null) {
            Toast.makeText(context, "充值服务暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开账单：钱包没有任何账单记录.
     */
    public static void launchBill(Context context, String qid, String qt) {
        if (context != null) {
            Toast.makeText(context, "暂无账单记录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 异步查询余额：在主线程回调 {"result_code":"0000","record":{"balance":0}}.
     */
    public static void refreshBalanceAsync(Context context, final QcSdkJsonObjectResponseHandler handler,
            String qid, String qt) {
        if (handler == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject record = new JSONObject();
                    record.put("balance", 0);
                    JSONObject json = new JSONObject();
                    json.put("result_code", RESULT_OK);
                    json.put("result_msg", "");
                    json.put("record", record);
                    handler.onSuccess(json);
                } catch (JSONException e) {
                    handler.onFailed("-1", e.getMessage());
                }
            }
        });
    }
}

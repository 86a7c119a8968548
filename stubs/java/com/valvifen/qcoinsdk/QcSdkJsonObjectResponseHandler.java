// Stand-in for the 360 coin wallet SDK (com.valvifen.qcoinsdk): the JSON response callback of its requests.
package com.valvifen.qcoinsdk;

import org.json.JSONObject;

/**
 * 钱包请求的 JSON 结果回调（主线程）.
 */
public abstract class QcSdkJsonObjectResponseHandler {

    /** 请求成功，json 为钱包返回的对象（result_code、record...）. */
    public abstract void onSuccess(JSONObject json);

    /** 请求失败：错误码与说明. */
    public abstract void onFailed(String error, String msg);
}

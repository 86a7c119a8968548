package com.mivaro.gameunion.activity.myself;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 最近访客分页请求（3/user/getvisitor）；结果连同 tag（0 = 第一页，1 = 后续页）交给 ResultListener.
 */
final class VisitorPageLoader extends com.mivaro.gameunion.common.http.ResultListener {
    private final Context context;
    private final ResultListener listener;
    private RequestTask task;
    private int tag;

    VisitorPageLoader(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    final boolean isIdle() {
        return task == null || AsyncTask.Status.FINISHED == task.getStatus();
    }

    final void load(String qid, int start) {
        tag = start == 0 ? 0 : 1;
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", qid);
        params.put("start", String.valueOf(start));
        params.put("count", "20");
        task = HttpUtils.getAsync(context, ApiUrls.FOLLOWRELATION_GETVISITOR_URL, params, this);
    }

    @Override
    protected final void onResult(ApiResponse response) {
        if (listener != null) {
            listener.onResult(response.errno, response.errmsg, response.rawJson, tag);
        }
    }
}

/*
 * Receives the response of a profile request, caches its raw JSON locally for type 0, and forwards
 * the result to an activity-level listener. The caller sets qid and type before the response
 * arrives, since onResult reads them. isIdle reports whether the request held in task has finished
 * or was never started.
 */
package com.mivaro.gameunion.myself;

import android.content.Context;
import android.os.AsyncTask;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.RequestTask;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.db.mydynamic.MydynamicCacheDao;
import com.mivaro.gameunion.entity.MydynamicCacheEntity;

/**
 * HTTP请求任务
 */
public final class DynamicRequestTask extends ResultListener {
    public String qid;
    public int type;
    public RequestTask task;
    public Context context;

    private com.mivaro.gameunion.activity.myself.ResultListener listener;

    public DynamicRequestTask(Context context, com.mivaro.gameunion.activity.myself.ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final boolean isIdle() {
        // Idle means no request has been started or the last one has finished.
        if (task == null || AsyncTask.Status.FINISHED == task.getStatus()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void onResult(ApiResponse response) {
        String responseMsg = "";
        responseMsg += response.rawJson;

        // 请求成功且为类型0时缓存返回数据
        if (response.errno == 0 &&
                type == 0) {
            MydynamicCacheEntity cache = new MydynamicCacheEntity();
            cache.qid = qid;
            cache.json = response.rawJson;
            // A successful type 0 response is stored under cache type 7 with the current qid.
            cache.type = 7;

            MydynamicCacheDao.saveCache(context, cache);
        }

        if (listener != null) {
            // The listener gets the server errno and message together with the raw JSON and the
            // request type.
            listener.onResult(response.errno, response.errmsg, response.rawJson,
                    type);
        }
    }
}

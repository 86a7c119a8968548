/*
 * Issues paged profile-list requests and routes every response through a background parse into a
 * page callback. loadList fetches the feed, follower, following or suggestion list, but only while
 * no earlier load is running. searchList runs a keyword search over followers or following in its
 * own task and cancels any unfinished earlier search. Both record qid, type, start and searchMode
 * on this object and register it as the listener, so onResult hands each response to
 * MyselfParseTask, which reads those fields when it runs.
 */
package com.mivaro.gameunion.myself;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.activity.myself.fragment.PageLoadCallback;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.RequestTask;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.common.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP请求任务
 */
public final class MyselfPagingLoader extends ResultListener {

    public String qid;
    public int type;
    public int start;

    public RequestTask task;

    /**
     * Kept apart from task, so a running search does not make isIdle return false.
     */
    private RequestTask searchTask;

    /**
     * Tells the parse step whether the last request was a search; loadList clears it and
     * searchList sets it.
     */
    public boolean searchMode = false;
    public Context context;

    PageLoadCallback listener;

    public MyselfPagingLoader(Context context, PageLoadCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public final boolean isIdle() {
        if (task == null || AsyncTask.Status.FINISHED == task.getStatus()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 加载列表
     *
     * @param qid   个人中心ID
     * @param start 起始位置
     * @param type  列表类型
     */
    public final void loadList(String qid, int start, int type) {
        // A call with an empty qid, or one made while task is unfinished, is dropped without a
        // request or a callback.
        if (!TextUtils.isEmpty(qid) && isIdle()) {
            searchMode = false;

            int pageCount = 20;
            this.qid = qid;
            this.type = type;
            // The fields are updated before the type is checked, so an unknown type still changes
            // qid, type and start without sending anything.
            this.start = start;

            // 参数
            Map params = new HashMap();
            params.put("qid", this.qid);
            params.put("start", start + "");
            params.put("count", pageCount + "");

            String mRequestUrl = "";
            // 类型
            switch (type) {
                case 1:
                    // 动态
                    mRequestUrl = ApiUrls.USER_FEED_URL;
                    break;
                case 2:
                    // 粉丝
                    mRequestUrl = ApiUrls.FOLLOWER_URL;
                    break;
                case 3:
                    // 关注
                    mRequestUrl = ApiUrls.FOLLOWING_URL;
                    break;
                case 4:
                    // 推荐
                    mRequestUrl = ApiUrls.SUGGEST_URL;
                    // The suggestion list also sends a hashed device id and overrides the page
                    // size from 20 to 10.
                    params.put("mid",
                            DeviceUtil.getHashedDeviceId(GameUnionApplication.getContext()));
                    params.put("count", "10");
                    break;
                // Any other type leaves the URL empty, so no request is made.
                default:
                    break;
            }

            if (!TextUtils.isEmpty(mRequestUrl)) {
                String url = " url: " + mRequestUrl;
                // Replaces task, which isIdle checks before the next load.
                task = HttpUtils.getAsync(this.context, mRequestUrl, params, this);
            }

        }
    }

    /**
     * 搜索列表
     *
     * @param qid   个人中心ID
     * @param start 起始位置
     * @param type  列表类型
     * @param key   关键字
     */
    public final void searchList(String qid, int start, int type, String key) {
        if (!TextUtils.isEmpty(qid)) {
            // 中断之前正在执行的任务
            if (searchTask != null &&
                    AsyncTask.Status.FINISHED != searchTask.getStatus()) {
                // Cancelling with interruption allowed lets a newer keyword replace a search that
                // is still in flight.
                searchTask.cancel(true);
            }

            int pageCount = 20;
            this.qid = qid;
            this.type = type;
            this.start = start;
            // The search sets the same shared fields as loadList, so whichever request started
            // last decides how any response is parsed.
            this.searchMode = true;

            // 参数
            Map params = new HashMap();
            params.put("kw", key);
            params.put("start", start + "");
            params.put("count", pageCount + "");

            String mRequestUrl = "";
            // 类型
            switch (type) {
                // Only the follower (2) and following (3) lists can be searched; other types send
                // nothing.
                case 2:
                    mRequestUrl = ApiUrls.RELATION_SEARCH_URL;
                    params.put("kind", "follower");
                    break;
                case 3:
                    mRequestUrl = ApiUrls.RELATION_SEARCH_URL;
                    params.put("kind", "following");
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(mRequestUrl)) {
                // 请求，使用独立的实例

                searchTask = HttpUtils.getAsync(this.context, mRequestUrl, params, this);
            }
        }
    }


    @Override
    protected final void onResult(ApiResponse response) {
        String responseMsg = "res===============";
        responseMsg += response.rawJson;

        // Parsing runs off the main thread, and the callback is invoked from the parse task's
        // onPostExecute.
        new MyselfParseTask(this, response).execute(new Void[0]);

    }
}

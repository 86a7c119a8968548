/*
 * Parses an ApiResponse into a GSFeedPage and reports to GameShowResponseListener a result of 0
 * when parsing succeeded or 1 otherwise, together with feedId, action and the page. When action is
 * 0 and parsing succeeded, the raw JSON is also cached under feedId through MydynamicCacheDao with
 * type 1. feedId and action are package fields read only at result time, so callers set them
 * before the response arrives.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.db.mydynamic.MydynamicCacheDao;
import com.mivaro.gameunion.entity.MydynamicCacheEntity;

public final class FeedSaveTask extends ResultListener {
    String feedId;
    int action;
    Context context;
    private GameShowResponseListener callback;

    public FeedSaveTask(Context context, GameShowResponseListener callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    public FeedSaveTask(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected final void onResult(ApiResponse response) {
        // Starts as failure; only a successful parse changes it to 0.
        int result = 1;
        GSFeedPage page = new GSFeedPage();
        if (page.parseFromJson(this.context, response.rawJson)) {
            if (this.action == 0) {
                String cacheFeedId = this.feedId;
                String json = response.rawJson;
                // Skips caching when either the id or the JSON is null or empty, so no entry is
                // written without a key or content.
                if (!TextUtils.isEmpty(cacheFeedId) && !TextUtils.isEmpty(json)) {
                    MydynamicCacheEntity entity = new MydynamicCacheEntity();
                    entity.json = json;
                    entity.qid = cacheFeedId;
                    entity.type = 1;
                    MydynamicCacheDao.saveCache(this.context, entity);
                }
            }

            result = 0;
        }

        // The one-argument constructor leaves callback null, so such a task can still cache but
        // reports nothing.
        if (this.callback != null) {
            // The page object is passed even when result is 1.
            this.callback.onGameShowResponse(result, this.feedId, this.action, page);
        }

    }
}

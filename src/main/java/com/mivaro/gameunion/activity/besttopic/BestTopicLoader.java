package com.mivaro.gameunion.activity.besttopic;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;

/**
 * 专题列表请求结果：解析后交给列表页
 */
final class BestTopicLoader extends ResultListener {
    final BestTopicActivity activity;

    BestTopicLoader(BestTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(ApiResponse response) {
        if (response != null && response.errno == 0 && response.rawJson != null) {
            activity.showTopics(BestTopicParser.parseTopics(response.rawJson));
        } else {
            activity.showTopics(null);
        }
    }
}

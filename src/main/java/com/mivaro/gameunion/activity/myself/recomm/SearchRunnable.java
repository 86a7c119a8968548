/*
 * Runs a keyword search on a worker thread. It reads the search field, requests the relation
 * search URL, parses the response with createRecommItem and posts the PageState as message 7 to
 * the activity's handler. A blank field sends nothing, so no message 7 follows.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.os.Message;
import android.text.TextUtils;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.activity.myself.fragment.PageState;

import java.util.HashMap;
import java.util.Map;

final class SearchRunnable implements Runnable {

    final RecommActivity activity;

    SearchRunnable(RecommActivity activity) {this.activity=activity;}

    @Override
    public final void run() {
        String kw = activity.searchInput.getText().toString();
        if (!TextUtils.isEmpty(kw)) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("kw", kw);
            paramsMap.put("kind", "all");
            // Always the first page, because pageSize * 0 yields "0".
            paramsMap.put("start", activity.pageSize * 0 + "");
            paramsMap.put("count", activity.pageSize + "");

            String json = HttpUtils.getString(activity, ApiUrls.RELATION_SEARCH_ALT_URL, paramsMap);
            PageState state = activity.createRecommItem(json);
            Message message = new Message();
            message.obj = state;
            message.what = 7;
            activity.handler.sendMessage(message);
        }
    }

}

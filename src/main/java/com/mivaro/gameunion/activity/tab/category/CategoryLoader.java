/*
 * Loads categories cache first, then from the network, reporting each result to the callback,
 * which can therefore be called twice per load. The cached JSON saved under type 2 is parsed and
 * delivered at once, then an async GET to CATEGORY_LIST_URL is started with this object as
 * listener. onResult parses the response, saves its raw JSON over the cache only when parsing
 * yields at least one category, and reports by the response errno.
 */
package com.mivaro.gameunion.activity.tab.category;

import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.db.typejson.TypeJsonDao;
import com.mivaro.gameunion.entity.ResultCodeEntity;

import java.util.List;

public final class CategoryLoader extends ResultListener {
    private CategoryCallback callback;

    public CategoryLoader(CategoryCallback cb) {
        callback = cb;
    }

    public final boolean load() {
        ResultCodeEntity json = TypeJsonDao.getTypeJson(GameUnionApplication.getContext(), 2);
        // A missing cache entry becomes an empty string, which skips the cache step.
        String cache_json = json == null ? "" : json.message;
        if (!TextUtils.isEmpty(cache_json)) {
            new CategoryParser();
            // Cached data is always reported as success, errno 0.
            dispatchResult(0, CategoryParser.parseCategories(cache_json));
        }
        String url = ApiUrls.CATEGORY_LIST_URL;
        HttpUtils.getAsync(GameUnionApplication.getContext(), url, null, this);
        // Returns true in every case; network outcome arrives later through onResult.
        return true;
    }

    @Override
    protected final void onResult(ApiResponse response) {
        new CategoryParser();
        final List categories = CategoryParser.parseCategories(response.rawJson);
        // A failed or empty parse leaves the old cache untouched.
        if (categories != null && !categories.isEmpty()) {
            String rawJson = response.rawJson;
            ResultCodeEntity entity = new ResultCodeEntity();
            entity.code = 2;
            entity.message = rawJson;
            TypeJsonDao.saveTypeJson(GameUnionApplication.getContext(), entity);
        }
        // Dispatched even when the parse is empty, so errno 0 with no categories reaches onSuccess
        // with an empty list.
        dispatchResult(response.errno, categories);
    }

    private void dispatchResult(int errno, List list) {
        // Only errno 0 counts as success; any other value calls onFailure and drops the list.
        if (errno == 0) {
            callback.onSuccess(list);
        } else {
            callback.onFailure();
        }
    }
}

/*
 * Parses one profile-list response off the UI thread into a PageState. It then delivers the
 * PageState, with the server's error code and message, to the loader's page callback on the UI
 * thread. It reads the loader's type, start, qid and searchMode when it runs, not when the
 * response arrived.
 */
package com.mivaro.gameunion.myself;

import android.os.AsyncTask;

import com.mivaro.gameunion.activity.myself.fragment.PageState;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.entity.MydynamicCacheEntity;

/**
 * 我的动态解析
 */
final class MyselfParseTask extends AsyncTask {
    final MyselfPagingLoader owner;
    final ApiResponse response;

    MyselfParseTask(MyselfPagingLoader myselfPagingLoader,
                    ApiResponse mResponse) {
        this.owner = myselfPagingLoader;
        this.response = mResponse;
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        // The last argument is true for a normal load and false for a search.
        PageState pageState = MydynamicCacheEntity.loadMydynamicCache(owner.context,
                response.rawJson, owner.type, owner.start, owner.qid, !owner.searchMode);

        return pageState;
    }

    @Override
    protected final void onPostExecute(Object result) {
        PageState pageState = (PageState) result;

        if (owner.listener != null) {
            owner.listener.onLoadResult(response.errno, response.errmsg,
                    pageState);
        }

        super.onPostExecute(pageState);
    }
}

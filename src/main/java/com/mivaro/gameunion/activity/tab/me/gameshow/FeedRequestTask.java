/*
 * Turns the ApiResponse of a request into a DeleteResponseListener.onDeleteResponse call carrying
 * the response errno and the stored feedId.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.content.Context;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;

public final class FeedRequestTask extends ResultListener {
    String feedId;
    Context context;
    private DeleteResponseListener callback;

    public FeedRequestTask(Context context, DeleteResponseListener callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected final void onResult(ApiResponse response) {
        // Without a callback the response is dropped; feedId is read only now, so it has to be
        // assigned before the response arrives.
        if (this.callback != null) {
            this.callback.onDeleteResponse(response.errno, this.feedId);
        }

    }
}

package com.mivaro.gameunion.activity.search;

import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 热词加载失败后的"重新加载"
 */
final class RetryClickListener implements View.OnClickListener {
    final SearchActivity activity;

    RetryClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.loaderTask != null && activity.loaderTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        activity.showInitialLoading();
        activity.loaderTask = new SearchPageLoadTask(new WeakReference(activity.loaderListener));
        activity.loaderTask.execute(new Integer[]{Integer.valueOf(activity.offset)});
    }
}

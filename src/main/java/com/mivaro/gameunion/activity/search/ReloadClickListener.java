package com.mivaro.gameunion.activity.search;

import android.os.AsyncTask;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 热词区的"换一批": 加载下一页热词(到末页后从头开始)
 */
final class ReloadClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ReloadClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.loaderTask != null && activity.loaderTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        activity.loaderTask = new SearchPageLoadTask(new WeakReference(activity.loaderListener));
        activity.loaderTask.execute(new Integer[]{Integer.valueOf(activity.offset)});
    }
}

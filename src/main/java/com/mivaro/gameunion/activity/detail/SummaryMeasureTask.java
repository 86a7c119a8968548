package com.mivaro.gameunion.activity.detail;

import android.os.AsyncTask;
import android.text.Layout;
import android.view.View;

/**
 * 等游戏简述排版完成后检查是否超过 2 行，超过时显示"更多"。
 */
final class SummaryMeasureTask extends AsyncTask<Object, Object, Object> {
    final GameDetailFragment fragment;

    SummaryMeasureTask(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (fragment.getActivity() == null) {
            return;
        }
        Layout layout = fragment.summaryText.getLayout();
        boolean more = layout != null && (layout.getLineCount() > 2
                || layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
        fragment.summaryMoreText.setVisibility(more ? View.VISIBLE : View.GONE);
    }
}

package com.mivaro.gameunion.activity.detail;

import android.os.AsyncTask;
import android.text.Layout;
import android.view.View;

/**
 * 等游戏介绍排版完成后检查是否超过 6 行，超过时显示"更多"。
 */
final class IntroMeasureTask extends AsyncTask<Object, Object, Object> {
    final GameDetailFragment fragment;

    IntroMeasureTask(GameDetailFragment fragment) {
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
        Layout layout = fragment.introText.getLayout();
        boolean more = layout != null && (layout.getLineCount() > 6
                || layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
        fragment.introMoreText.setVisibility(more ? View.VISIBLE : View.GONE);
    }
}

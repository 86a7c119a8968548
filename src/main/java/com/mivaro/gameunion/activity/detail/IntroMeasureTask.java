package com.mivaro.gameunion.activity.detail;

import android.os.AsyncTask;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/**
 * 等游戏介绍排版完成后检查是否超过 6 行，超过时显示"更多"。
 */
class IntroMeasureTask extends AsyncTask<Object, Object, Object> {
    final GameDetailFragment fragment;
    private final TextView text;
    private final View moreView;
    private final int maxLines;

    IntroMeasureTask(GameDetailFragment fragment) {
        this(fragment, fragment.introText, fragment.introMoreText, 6);
    }

    IntroMeasureTask(GameDetailFragment fragment, TextView text, View moreView, int maxLines) {
        this.fragment = fragment;
        this.text = text;
        this.moreView = moreView;
        this.maxLines = maxLines;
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
        Layout layout = text.getLayout();
        boolean more = layout != null && (layout.getLineCount() > maxLines
                || layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
        moreView.setVisibility(more ? View.VISIBLE : View.GONE);
    }
}

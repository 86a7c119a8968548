/*
 * Retry handler for both the footer's retry button and the full-page reload view. It shows the
 * footer's loading row and reloads from the fragment's current offset, which only successful pages
 * advance, so the page that failed is asked for again.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

import com.mivaro.gameunion.gamedetail.EvaluationLoader;

final class RetryClickListener implements View.OnClickListener {

    final CommentFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.retryLayout.setVisibility(View.GONE);
        fragment.loadTask = new EvaluationLoader(fragment.getActivity(), fragment, fragment.baikeName, fragment.offset);
        fragment.loadTask.execute();
    }

    RetryClickListener(CommentFragment fragment) {
        this.fragment = fragment;
    }
}

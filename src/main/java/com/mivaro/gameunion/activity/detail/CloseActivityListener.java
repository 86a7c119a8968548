/*
 * Click handler that closes the comment editor it holds by calling finish on it; it sets no
 * result.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

final class CloseActivityListener implements View.OnClickListener {

    final CommentActivity activity;

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    CloseActivityListener(CommentActivity activity) {
        this.activity = activity;
    }
}

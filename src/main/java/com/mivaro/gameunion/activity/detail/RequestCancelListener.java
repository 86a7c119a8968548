/*
 * Forwards a cancel of the rating progress dialog to CommentRequestCallback.onTaskCancelled, which
 * marks the request cancelled so its result is ignored.
 */
package com.mivaro.gameunion.activity.detail;

import android.content.DialogInterface;

final class RequestCancelListener implements DialogInterface.OnCancelListener {

    final CommentRequestCallback callback;

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onTaskCancelled();
    }

    RequestCancelListener(CommentRequestCallback callback) {
        this.callback = callback;
    }
}

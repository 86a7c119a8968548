/*
 * Forwards a cancel of the comment progress dialog to SubmitCallback.onTaskCancelled, which marks
 * the submission cancelled so its result is ignored.
 */
package com.mivaro.gameunion.activity.detail;

import android.content.DialogInterface;

final class SubmitCancelListener
        implements DialogInterface.OnCancelListener {

    final SubmitCallback callback;

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onTaskCancelled();
    }

    SubmitCancelListener(SubmitCallback callback) {
        this.callback = callback;
    }
}

/*
 * Receives transfer events for a PictureUploadTask, decrypts the reply with the task's signature,
 * and reports errno and message to the task's upload callback.
 */
package com.mivaro.gameunion.activity.operation.task;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.TransferCallback;
import com.mivaro.gameunion.common.util.AppUtils;

final class PictureUploadListener implements TransferCallback {
    final PictureUploadTask task;

    PictureUploadListener(PictureUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(Object o) {
        // The signature was generated for this upload in doInBackground before the request was
        // sent, so the reply is decrypted with the same value.
        String decrypted = AppUtils.decryptString((String) o, task.signature);
        ApiResponse r = new ApiResponse(decrypted);
        // A non-zero errno or an empty body gets the generic load-error text when the server sent
        // no message.
        if (r.errno != 0 || TextUtils.isEmpty(r.rawJson)) {
            if (TextUtils.isEmpty(r.errmsg)) {
                r.errmsg = task.context.getString(R.string.alert_error_load);
            }
            if (task.callback != null) {
                task.callback.onResult(r.errno, r.errmsg);
            }
            return;
        }
        if (task.callback != null) {
            task.callback.onResult(r.errno, r.errmsg);
        }
    }

    @Override
    public final void onError(Exception e) {
        e.printStackTrace();
        if (task.callback != null) {
            // Transport errors are reported as errno -1 with the generic load-error text.
            task.callback.onResult(-1, task.context.getString(R.string.alert_error_load));
        }
    }

    @Override
    public final void onProgress(int percent) {
        // Progress is posted to the main thread, where the runnable receives the percentage but
        // passes it nowhere.
        task.mainHandler.post(new ProgressPostRunnable(this, percent));
    }

}

/*
 * Runs a comment task through the AsyncTask stages and passes each stage to a TaskCallback that is
 * held only through a weak reference. The stages are prepare, then work in the background, then
 * deliver the result or the cancellation on the UI thread. Once the callback has been collected,
 * every stage does nothing, and the background stage returns null.
 */
package com.mivaro.gameunion.gamedetail;

import android.os.AsyncTask;

import com.mivaro.gameunion.entity.comment.CommentResult;

import java.lang.ref.WeakReference;

public final class CallbackTask extends AsyncTask {
    private WeakReference<TaskCallback> taskRef;

    public CallbackTask(WeakReference<TaskCallback> callback) {
        this.taskRef = callback;
    }

    @Override
    protected final void onPreExecute() {
        TaskCallback callback = taskRef.get();
        if (callback != null) {
            callback.onPrepare();
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        TaskCallback callback = taskRef.get();
        if (callback != null) {
            // Every parameter must be a String, because copying into String[] throws
            // ArrayStoreException otherwise.
            return callback.runInBackground(java.util.Arrays.copyOf(params, params.length, String[].class));
        }
        return null;
    }

    @Override
    protected final void onCancelled() {
        TaskCallback callback = taskRef.get();
        if (callback != null) {
            callback.onTaskCancelled();
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        CommentResult record = (CommentResult) result;
        TaskCallback callback = taskRef.get();
        if (callback != null) {
            callback.onResult(record);
        }
    }
}

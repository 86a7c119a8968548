/*
 * Hooks for a background comment task: prepare, run on string parameters, deliver the
 * CommentResult, report loading changes and handle cancellation.
 */
package com.mivaro.gameunion.gamedetail;

import com.mivaro.gameunion.entity.comment.CommentResult;

public interface TaskCallback {
    public void onPrepare();

    public CommentResult runInBackground(final String... params);

    public void onResult(CommentResult record);

    public void onLoadingChanged(boolean isLoading);

    public void onTaskCancelled();
}

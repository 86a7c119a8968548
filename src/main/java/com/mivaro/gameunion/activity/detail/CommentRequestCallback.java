/*
 * Runs a rating submission for CallbackTask: runInBackground sends the game name and score to the
 * fragment's comment service, and onPrepare, onResult and onTaskCancelled manage the progress
 * dialog and the toasts. The showDialog flag, set through onLoadingChanged before each task,
 * decides whether the dialog and toasts appear at all. Cancelling the dialog reaches
 * onTaskCancelled through RequestCancelListener, and after that onResult ignores results.
 */
package com.mivaro.gameunion.activity.detail;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.comment.CommentResult;
import com.mivaro.gameunion.gamedetail.TaskCallback;

import java.util.concurrent.atomic.AtomicBoolean;

final class CommentRequestCallback implements TaskCallback {

    final CommentFragment fragment;

    private ProgressDialog progressDialog;
    /**
     * Only onTaskCancelled sets it; onResult returns early, with no toast, while it is true.
     */
    private AtomicBoolean cancelled;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * True when this rating is the only submission; handleCommentResult sets it false when a
     * comment is sent along with the rating.
     */
    private boolean showDialog;

    @Override
    public void onPrepare() {
        if (showDialog) {
            progressDialog = new ProgressDialog(fragment.getActivity());
            progressDialog.setMessage(fragment.getActivity().getString(R.string.com_qihoo_appstore_progress_cancel_message));
            progressDialog.setOnCancelListener(cancelListener);
            progressDialog.show();
        }
    }

    @Override
    public void onResult(CommentResult result) {
        if (showDialog) {
            dismissDialog();
        }
        if (cancelled.get()) {
            return;
        }
        // An errno of 0 means success. For any other value, a message starting with "poll" shows
        // the comment_need_rate string, and any other message shows the generic fail string.
        int errno = (Integer) result.errno;
        String message = (String) result.message;
        if (errno == 0) {
            if (showDialog) {
                ToastUtil.show(fragment.getActivity(), R.string.comment_rate_success);
            }
        } else {
            if (showDialog) {
                if (message != null && message.startsWith("poll")) {
                    ToastUtil.show(fragment.getActivity(), R.string.comment_need_rate);
                } else {
                    StringBuffer info = new StringBuffer();
                    info.append(fragment.getActivity().getString(R.string.fail));
                    ToastUtil.show(fragment.getActivity(), info.toString());
                }
            }
        }
    }

    @Override
    public void onTaskCancelled() {
        if (showDialog) {
            dismissDialog();
        }
        cancelled.compareAndSet(false, true);
    }

    @Override
    public CommentResult runInBackground(String... params) {
        String baikeName = params[0];
        String pageType = params[1];
        return fragment.commentService.submitRating(baikeName, pageType);
    }

    /**
     * Any exception from dismiss is printed and swallowed, and the reference is cleared so the
     * next onPrepare builds a new dialog.
     */
    private void dismissDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        showDialog = isLoading;
    }

    /**
     * showDialog starts true, so a task run without an earlier onLoadingChanged call shows its
     * dialog and toasts.
     */
    CommentRequestCallback(CommentFragment fragment) {
        this.fragment = fragment;
        cancelled = new AtomicBoolean(false);
        progressDialog = null;
        showDialog = true;
        cancelListener = new RequestCancelListener(this);
    }
}

/*
 * Runs a comment submission for CallbackTask: runInBackground passes the six strings from
 * handleCommentResult to the comment service, and onResult turns the returned errno into a toast.
 * The progress dialog lives in the fragment's progressDialog field rather than in this class, so
 * onPrepare reuses an existing dialog and only attaches its own cancel listener to it. Cancelling
 * the dialog reaches onTaskCancelled through SubmitCancelListener, and onResult then ignores the
 * result.
 */
package com.mivaro.gameunion.activity.detail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.comment.CommentResult;
import com.mivaro.gameunion.gamedetail.TaskCallback;

import java.util.concurrent.atomic.AtomicBoolean;

final class SubmitCallback implements TaskCallback {

    final CommentFragment fragment;

    /**
     * Only onTaskCancelled sets it; onResult returns before any toast while it is true.
     */
    private AtomicBoolean cancelled;

    private DialogInterface.OnCancelListener cancelListener;

    @Override
    public void onPrepare() {
        // An existing dialog is kept as it is, without setting its message or calling show again.
        if (fragment.progressDialog == null) {
            fragment.progressDialog = new ProgressDialog(fragment.getActivity());
            fragment.progressDialog.setMessage(fragment.getActivity().getString(R.string.com_qihoo_appstore_progress_cancel_message));
            fragment.progressDialog.show();
        }
        // The listener is attached on every call, including when the dialog already existed.
        fragment.progressDialog.setOnCancelListener(cancelListener);
    }

    @Override
    public void onResult(CommentResult result) {
        dismissProgress();
        if (cancelled.get()) {
            return;
        }

        // Mapping: 0 shows comment_submit_success, -2 comment_exceeds_limit, -3
        // comment_need_user_info, -5 comment_need_login, -1 comment_is_banned, and any other code
        // comment_submit_fail.
        int code = (Integer) result.errno;
        String error = null;
        if (code == 0) {
            Toast.makeText(fragment.getActivity(), R.string.comment_submit_success, Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (code == -2) {
                error = fragment.getActivity().getString(R.string.comment_exceeds_limit);
            } else if (code == -3) {
                error = fragment.getActivity().getString(R.string.comment_need_user_info);
            } else if (code == -5) {
                error = fragment.getActivity().getString(R.string.comment_need_login);
            } else if (code == -1) {
                error = fragment.getActivity().getString(R.string.comment_is_banned);
            } else {
                error = fragment.getActivity().getString(R.string.comment_submit_fail);
            }
            Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty, so no flag limits this callback's dialog or toasts, unlike CommentRequestCallback.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onTaskCancelled() {
        dismissProgress();
        cancelled.compareAndSet(false, true);
    }

    private void dismissProgress() {
        try {
            // Dismisses only while the dialog is showing and the activity is not finishing;
            // otherwise the fragment field keeps its reference, and a later onPrepare reuses that
            // dialog.
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()
                    && !fragment.getActivity().isFinishing()) {
                fragment.progressDialog.dismiss();
                fragment.progressDialog.setOnCancelListener(null);
                fragment.progressDialog = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions match the execute call in CommentFragment.handleCommentResult: name, comment type,
     * content, the two cookie values and the soft id; fewer than six parameters throw
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public CommentResult runInBackground(String... params) {
        String softName = params[0];
        String commentType = params[1];
        String commentContent = params[2];
        String cookieQ = params[3];
        String cookieT = params[4];
        String softId = params[5];
        return fragment.commentService.submitComment(softName, commentType, commentContent, cookieQ, cookieT, softId);
    }

    SubmitCallback(CommentFragment fragment) {
        this.fragment = fragment;
        cancelled = new AtomicBoolean(false);
        cancelListener = new SubmitCancelListener(this);
    }
}

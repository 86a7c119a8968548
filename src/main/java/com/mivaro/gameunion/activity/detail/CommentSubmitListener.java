/*
 * Submit handler of the comment editor. After checking the network and the login, it collects the
 * rating, comment type and text, hides the keyboard, puts them into a result intent with the
 * game's baikeName and softId, and finishes the editor. Two cookie values are cut out of
 * LoginManager.getQt() and sent as cookie_q and cookie_t, which
 * CommentFragment.handleCommentResult passes on to the comment submission.
 */
package com.mivaro.gameunion.activity.detail;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;

final class CommentSubmitListener implements View.OnClickListener {

    final CommentActivity activity;

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.checkNetworkOrTip(activity)) {
            return;
        }
        if (!LoginManager.isLoggedIn()) {
            LoginManager.showLogin();
            return;
        } else {
            String type = activity.starsGroup.getRateType();
            String commentType = activity.starsGroup.getCommentType();
            String comment = activity.commentInput.getText().toString();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            Intent commentData = new Intent();
            commentData.putExtra("com.qihoo.appstore.baikeName", activity.baikeName);
            commentData.putExtra("com.qihoo.appstore.commentType", commentType);

            // When no rating is chosen, the score extra is left out, so handleCommentResult reads
            // null and starts no rating task.
            if (!"unselected".equals(type)) {
                commentData.putExtra("com.qihoo.appstore.commentScore", type);
            }

            commentData.putExtra("com.qihoo.appstore.commentContent", comment);
            commentData.putExtra("soft_id", activity.softId);

            // Example: for "Q=abc; T=xyz;", removing "Q=" and the spaces gives "abc;T=xyz;", and
            // the part before the first semicolon is "abc"; with no semicolon, indexOf returns -1
            // and substring throws.
            String strT = LoginManager.getQt();
            strT = strT.replaceAll("Q=", "");
            strT = strT.replaceAll(" ", "");
            strT = strT.substring(0, strT.indexOf(";"));
            commentData.putExtra("cookie_q", strT);
            String strQ = LoginManager.getQt();
            strQ = strQ.replaceAll("T=", "");
            strQ = strQ.replaceAll(" ", "");
            // For the same input, removing "T=" and the spaces gives "Q=abc;xyz;", and the text
            // between the first and last semicolons is "xyz".
            strQ = strQ.substring(strQ.indexOf(";") + 1, strQ.lastIndexOf(";"));
            commentData.putExtra("cookie_t", strQ);
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1, commentData);
            activity.finish();
            return;
        }
    }

    CommentSubmitListener(CommentActivity activity) {
        this.activity = activity;
    }
}

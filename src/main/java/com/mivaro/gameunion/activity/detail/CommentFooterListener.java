/*
 * Click handler, used for the list header's comment button, that opens the comment editor with the
 * fragment's baikeName and softId when the user is logged in and shows the login screen otherwise.
 */
package com.mivaro.gameunion.activity.detail;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.stats.StatsReporter;

final class CommentFooterListener implements View.OnClickListener {

    final CommentFragment fragment;

    @Override
    public void onClick(View v) {
        if (LoginManager.isLoggedIn()) {
            StatsReporter.report("", "" + fragment.apkId);
            Intent intent = new Intent(fragment.getActivity(), CommentActivity.class);
            intent.putExtra("baike_name", fragment.baikeName);
            intent.putExtra("soft_id", fragment.softId);
            // The activity, not the fragment, receives the result for request code 1550, because
            // the activity starts the editor.
            fragment.getActivity().startActivityForResult(intent, 1550);
        } else {
            LoginManager.showLogin();
        }
    }

    CommentFooterListener(CommentFragment fragment) {
        this.fragment = fragment;
    }
}

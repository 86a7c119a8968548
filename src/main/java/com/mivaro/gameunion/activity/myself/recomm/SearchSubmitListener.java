/*
 * Validates and starts a search. A blank trimmed query shows a hint toast; otherwise the keyboard
 * is hidden. With no network the reload view is shown. With a network, the query is stored,
 * activity.searchTask runs on a new thread, and the loading view shows.
 */
package com.mivaro.gameunion.activity.myself.recomm;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;

final class SearchSubmitListener implements View.OnClickListener {

    final RecommActivity activity;

    SearchSubmitListener(RecommActivity activity) {this.activity=activity;}

    @Override
    public final void onClick(View v) {
        if (activity.searchInput != null) {
            String s = activity.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtil.show(activity, R.string.find_search_hint);
                return;
            }
            activity.hideKeyboard();
            if (!NetworkUtils.isNetworkConnected(activity)) {
                activity.showReloadingView();
                return;
            }
            activity.searchKeyword = s;
            new Thread(activity.searchTask).start();
            activity.showLoadingView();
        }
    }

}

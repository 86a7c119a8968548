/*
 * Runs FansActivity's handler messages on the main thread. Message 2 re-arms and redraws the tip,
 * 4 reloads the list, 5 starts a debounced search, and 6 applies a row change from a follow action
 * or shows the error view.
 */
package com.mivaro.gameunion.activity.myself.fans;

import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;

final class FansMessageHandler implements Handler.Callback {
    final FansActivity activity;

    FansMessageHandler(FansActivity followActivity) {
        this.activity = followActivity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Returning false once the activity is finishing drops the message without touching its
        // views.
        if (activity.isFinishing()) {
            return false;
        }
        switch (msg.what) {
            case 2:
                activity.shouldPostTip = true;
                activity.updateTip();
                break;
            case 4:
                activity.refresh();
                break;
            case 5:
                String content = (String) msg.obj;
                // Message 5 is sent 1 s after each edit, carrying the text at that time. It only
                // runs if the field still holds the same text, so typing "ab" then "abc" within
                // that second drops the "ab" search. A pending search is also dropped once the
                // field is cleared.
                if (content.equals(activity.searchEdit.getText().toString().trim())) {
                    activity.keyword = content;
                    activity.isSearchMode = true;
                    activity.loadNextPage(0, content);
                }
                break;
            case 6:
                if (msg.arg1 == 1) { // update bean status in item list.
                    if (msg.obj != null) {
                        int position = msg.arg2;
                        MyselfListItemBean bean = (MyselfListItemBean) msg.obj;
                        activity.updateItemBean(position, bean);

                    }
                } else { // show error view when operation failed.
                    Object obj = msg.obj;
                    activity.showErrorView();
                }
                break;
        }
        return true;
    }
}

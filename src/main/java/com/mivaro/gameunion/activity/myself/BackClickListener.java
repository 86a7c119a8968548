/*
 * Closes the personal home page by finishing the activity it was built with.
 */
package com.mivaro.gameunion.activity.myself;

import android.view.View;

//返回按钮
final class BackClickListener implements View.OnClickListener {
    final PersionalHomePageActivity activity;

    BackClickListener(PersionalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}

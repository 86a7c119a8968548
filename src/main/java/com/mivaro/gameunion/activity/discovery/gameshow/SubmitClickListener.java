/*
 * Click listener that passes every click to the activity's chooseGame method, whatever view was
 * clicked.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

final class SubmitClickListener
    implements android.view.View.OnClickListener
{

    final GameShowMeShowActivity activity;

    SubmitClickListener(GameShowMeShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.chooseGame();
    }
}

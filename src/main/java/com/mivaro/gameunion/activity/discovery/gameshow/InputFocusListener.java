/*
 * Focus listener tied to the activity that ignores every focus change, since onFocusChange has an
 * empty body.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

final class InputFocusListener implements android.view.View.OnFocusChangeListener
{

    final GameShowMeShowActivity activity;

    InputFocusListener(GameShowMeShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
    }
}

/*
 * Text watcher that updates the activity's hint view with a character counter after each edit; the
 * before and during callbacks do nothing.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.text.Editable;
import android.text.TextWatcher;

final class WordCountWatcher implements TextWatcher
{

    final GameShowMeShowActivity activity;

    WordCountWatcher(GameShowMeShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Shows the current length over a fixed 50; for example, 12 characters give "12/50".
        activity.hintView.setText((new StringBuilder()).append(editable.length()).append("/50").toString());
    }
}

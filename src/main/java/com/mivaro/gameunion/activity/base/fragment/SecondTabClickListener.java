/*
 * Moves the TabIndicatorFragmentAdapter's pager to page 1 when the second tab label is clicked;
 * the selection effects come from its page listener.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener{

    final TabIndicatorFragmentAdapter adapter;

    SecondTabClickListener (TabIndicatorFragmentAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.pager.setCurrentItem(1);
    }

}

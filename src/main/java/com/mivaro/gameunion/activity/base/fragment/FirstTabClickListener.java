/*
 * Moves the TabIndicatorFragmentAdapter's pager to page 0 when the first tab label is clicked; its
 * page listener then updates the colors and the indicator.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {

    final TabIndicatorFragmentAdapter adapter;

    FirstTabClickListener (TabIndicatorFragmentAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.pager.setCurrentItem(0);
    }

}

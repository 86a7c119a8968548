/*
 * Moves the SimpleTabFragmentAdapter's pager to page 1 when its second tab label is clicked;
 * SimpleTabPageListener then recolors the labels and slides the indicator.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.view.View;

final class SimpleSecondTabClickListener implements View.OnClickListener {

    final SimpleTabFragmentAdapter adapter;

    SimpleSecondTabClickListener (SimpleTabFragmentAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.pager.setCurrentItem(1);
    }

}

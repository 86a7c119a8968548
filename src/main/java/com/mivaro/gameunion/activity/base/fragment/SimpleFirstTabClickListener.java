/*
 * Moves the SimpleTabFragmentAdapter's pager to page 0 when its first tab label is clicked;
 * SimpleTabPageListener then recolors the labels and slides the indicator.
 */
package com.mivaro.gameunion.activity.base.fragment;

import android.view.View;

final class SimpleFirstTabClickListener  implements View.OnClickListener{

    final SimpleTabFragmentAdapter adapter;

    SimpleFirstTabClickListener (SimpleTabFragmentAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.pager.setCurrentItem(0);
    }

}

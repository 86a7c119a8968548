/*
 * Click handler for the fifth star; it passes index 4 to setRate because the star listeners count
 * from 0.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

final class StarFiveListener implements View.OnClickListener {

    final ClickableStarsGroup group;

    @Override
    public void onClick(View v) {
        group.setRate(4);
    }

    StarFiveListener(ClickableStarsGroup group) {
        this.group = group;
    }
}

/*
 * Click handler for the second star; it passes index 1 to setRate because the star listeners count
 * from 0.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

final class StarTwoListener implements View.OnClickListener {

    final ClickableStarsGroup group;

    @Override
    public void onClick(View v) {
        group.setRate(1);
    }

    StarTwoListener(ClickableStarsGroup group) {
        this.group = group;
    }
}

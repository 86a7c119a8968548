/*
 * Click handler for the fourth star; it passes index 3 to setRate because the star listeners count
 * from 0.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

final class StarFourListener implements View.OnClickListener {

    final ClickableStarsGroup group;

    @Override
    public void onClick(View v) {
        group.setRate(3);
    }

    StarFourListener(ClickableStarsGroup group) {
        this.group = group;
    }
}

/*
 * Click handler for the third star; it passes index 2 to setRate because the star listeners count
 * from 0.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

final class StarThreeListener implements View.OnClickListener {

    final ClickableStarsGroup group;

    @Override
    public void onClick(View v) {
        group.setRate(2);
    }

    StarThreeListener(ClickableStarsGroup group) {
        this.group = group;
    }
}

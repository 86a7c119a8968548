/*
 * Click handler for the first star; it passes index 0 to setRate because the star listeners count
 * from 0.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

final class StarOneListener implements View.OnClickListener {

    final ClickableStarsGroup group;

    @Override
    public void onClick(View v) {
        group.setRate(0);
    }

    StarOneListener(ClickableStarsGroup group) {
        this.group = group;
    }
}

/*
 * Handles a tap on a gift view in the game detail screen. It reads the gift entity stored as the
 * view's tag, finds its position in the shared gift list by matching gift id, reports the click
 * with that position and the fragment's game id, then opens the gift detail page for that gift.
 */
package com.mivaro.gameunion.activity.detail;

import android.view.View;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.entity.GameDetailGiftEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.stats.StatsReporter;

import java.util.List;

final class GiftClickListener1 implements View.OnClickListener {

    final GameDetailFragment fragment;
    final List gifts;

    GiftClickListener1(GameDetailFragment gameDetailFragment, List list) {
        this.fragment = gameDetailFragment;
        this.gifts = list;
    }

    public final void onClick(View view) {
        GameDetailGiftEntity entity= (GameDetailGiftEntity) view.getTag();
        // Stays 0 when no gift in the list has the tapped id, so an unmatched gift is reported as
        // position 0.
        int index = 0;
        for (int i = 0; i < this.gifts.size(); i++) {
            if (((GameDetailGiftEntity) this.gifts.get(i)).getGiftId().equals(entity.getGiftId())) {
                index = i;
                break;
            }
        }
        // With the tapped gift at position 2, the second argument reads lGifts|2| followed by the
        // game id.
        StatsReporter.report("gue_100600_0", "lGifts"+"|"+String.valueOf(index)+ "|"+ this.fragment.gameId);
        ActivityLauncher.openGiftWebView(this.fragment.getActivity(), ApiUrls.GIFT_DETAIL_URL + "giftid=" + entity.getGiftId());
    }
}

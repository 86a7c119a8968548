package com.mivaro.gameunion.activity.detail;

import android.view.View;

import com.mivaro.gameunion.R;

/**
 * 点击游戏介绍：在收起（6 行）与展开全文之间切换。
 */
final class IntroClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    private boolean expanded = false;

    IntroClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        fragment.introText.setMaxLines(expanded ? Integer.MAX_VALUE : 6);
        if (fragment.introMoreText.getVisibility() == View.VISIBLE || expanded) {
            fragment.introMoreText.setText(expanded ? R.string.game_detail_collapse
                    : R.string.game_detail_more);
        }
    }
}

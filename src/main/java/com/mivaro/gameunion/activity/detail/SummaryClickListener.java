package com.mivaro.gameunion.activity.detail;

import android.view.View;

import com.mivaro.gameunion.R;

/**
 * 点击游戏简述：在收起（2 行）与展开全文之间切换。
 */
final class SummaryClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    private boolean expanded = false;

    SummaryClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        fragment.summaryText.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
        if (fragment.summaryMoreText.getVisibility() == View.VISIBLE || expanded) {
            fragment.summaryMoreText.setText(expanded ? R.string.game_detail_collapse
                    : R.string.game_detail_more);
        }
    }
}

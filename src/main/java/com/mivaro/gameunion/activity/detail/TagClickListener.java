package com.mivaro.gameunion.activity.detail;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 点击游戏标签：打开该标签的游戏列表（extra title_category = 标签文字）。
 */
final class TagClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    final String[] tags;

    TagClickListener(GameDetailFragment fragment, String[] tags) {
        this.fragment = fragment;
        this.tags = tags;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        if (tag == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), GameDetailGameTagActivity.class);
        intent.putExtra("title_category", tag);
        fragment.startActivity(intent);
        StatsReporter.report("gue_100703_0", "tag|" + tag + "|" + fragment.gameId);
    }
}

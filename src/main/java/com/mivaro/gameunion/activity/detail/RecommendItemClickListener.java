package com.mivaro.gameunion.activity.detail;

import android.view.View;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * 点击"更多推荐"中的游戏：打开它的详情（条目 tag 为软件 id）。
 */
final class RecommendItemClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;

    RecommendItemClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String softId = (String) view.getTag();
        if (fragment.getActivity() != null) {
            ActivityLauncher.openGameDetail(fragment.getActivity(), softId, null, false);
        }
    }
}

/*
 * Applies LoadDataTask's message codes to the activity on the looper thread it was created on.
 * Code 1 pushes each section of a RecommendData into its header view and refills the list. Code 2
 * shows the reload view, and code 3 shows the loading view.
 */
package com.mivaro.gameunion.activity.tab.recommend;

import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

final class RecommendHandler extends Handler {
	final TabRecommendActivity activity;

	RecommendHandler(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// 更新数据
			RecommendData recommendData = (RecommendData) msg.obj;
			// A null page means the fresh fetch failed after the cache was shown, so the views on
			// screen are left untouched.
			if (recommendData != null) {
				activity.hideAllView();
				// 更新滚动图
				activity.slideHeader.setData(recommendData.topBanners);
				// 更新自定义专题运营位1
				activity.topCommView.setData(recommendData.recommendBox1);
				// 更新自定义专题运营位2
				activity.secondCommView.setData(recommendData.recommendBox2);
				// 更新今日推荐
				activity.todayRecommend.setData(recommendData.dailyRecommend);
				// 更新横幅滚动图
				activity.slideView.setData(recommendData.banners);
				// 更新列表为更多推荐
				List<GameApp> adapterGames = activity.adapter.getApps();
					// The list is refilled only when the page has more-recommend data, capped at
					// 10 with installed games moved to the end.
					if (recommendData.moreRecommends != null) {
						adapterGames.clear();
						adapterGames.addAll(TabRecommendActivity.sortAndLimit(recommendData.moreRecommends, 10));
						activity.adapter.notifyDataSetChanged();
					}
			}
		}
			break;
		case 2:
			// 显示失败
			activity.showReloadingView();
			break;
		case 3:
			// 显示loading提示
			activity.showLoadingView();
			break;
		}
	}
}

/*
 * Parsed recommend page; a section missing from the JSON stays null and is passed as null to its
 * view.
 */
package com.mivaro.gameunion.activity.tab.recommend;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

public final class RecommendData {

	List topBanners;// 顶部滚动图
	GameApp dailyRecommend;// 今日推荐app
	List banners;// 滚动图栏

	RecommendBox recommendBox1, recommendBox2;// 自定义运营专题1,2

	List moreRecommends;// 更多推荐

}

/*
 * Fills the recommend page in two passes on a background thread and reports each step to the
 * activity's handler by message code. It first parses the JSON cached under type 1 and posts it as
 * code 1. If no cached page parses, it posts code 3 to show loading. It then fetches the dashboard
 * URL and parses it against the same local and downloading game lists. It posts code 1 with the
 * fresh page, or code 2 only when neither pass produced a page.
 */
package com.mivaro.gameunion.activity.tab.recommend;

import android.os.Message;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.db.typejson.TypeJsonDao;
import com.mivaro.gameunion.entity.ResultCodeEntity;

final class LoadDataTask implements Runnable {
	final TabRecommendActivity activity;

	LoadDataTask(TabRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		RecommendData oldRecommendPage = null;
		// 获取本地缓存数据
		ResultCodeEntity oldJson = TypeJsonDao
				.getTypeJson(activity, 1);
		if (oldJson != null) {
			String oldObject = oldJson.message;
			oldRecommendPage = RecommendParser.parseResponse(oldObject,
					activity.getLocalGames(), activity.getDownLoadGames());
		}

		// 显示本地缓存
		if (oldRecommendPage != null) {
			Message msg = new Message();
			msg.obj = oldRecommendPage;
			msg.what = 1;
			activity.handler.sendMessage(msg);
		} else {
			// 显示Loading
			Message msg = new Message();
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}

		String dashboard = HttpUtils.getString(activity,
				ApiUrls.DASHBOARD_URL, null);
		RecommendData newRecommendPage = RecommendParser.parseResponse(
				dashboard, activity.getLocalGames(), activity.getDownLoadGames());
		// The raw response is cached only when it parsed, so an unparseable reply never replaces a
		// usable cache; code 1 is the same value passed to getTypeJson above.
		if (dashboard != null && newRecommendPage != null) {
			ResultCodeEntity updateJson = new ResultCodeEntity();
			updateJson.code = 1;
			updateJson.message = dashboard;
			TypeJsonDao.saveTypeJson(activity, updateJson);
		}

		if (oldRecommendPage == null && newRecommendPage == null) {// 两次都没有数据即为失败
			Message fail = new Message();
			fail.what = 2;
			activity.handler.sendMessage(fail);
		} else {
			// When only the cached page existed, obj is null here, and the handler ignores a null
			// page, so the cached views stay on screen.
			Message success = new Message();
			success.what = 1;
			success.obj = newRecommendPage;// 更新
			activity.handler.sendMessage(success);
		}
	}
}

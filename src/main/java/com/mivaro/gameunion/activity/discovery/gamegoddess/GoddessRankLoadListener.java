package com.mivaro.gameunion.activity.discovery.gamegoddess;

import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.ResultListener;
import com.mivaro.gameunion.entity.FloatGoddessEntity;

import java.util.List;

/**
 * 女神排行的请求结果
 */
final class GoddessRankLoadListener extends ResultListener {

	final GoddessListFragment fragment;

	GoddessRankLoadListener(GoddessListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void onResult(ApiResponse response) {
		if (fragment.rootView == null) {
			return;
		}
		if (response == null || response.errno != 0) {
			if (!fragment.loaded) {
				fragment.showReloadingView();
			}
			return;
		}
		List list = FloatGoddessEntity.parseList(response.rawJson);
		fragment.loaded = true;
		if (list == null || list.isEmpty()) {
			fragment.adapter.setItems(null);
			fragment.showEmptyDataView();
			return;
		}
		fragment.hideAllView();
		fragment.adapter.setItems(list);
	}
}

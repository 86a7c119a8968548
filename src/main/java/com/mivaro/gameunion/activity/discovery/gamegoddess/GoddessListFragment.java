package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http2.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 女神排行页卡：GODDESS_RANK_LIST_URL返回的data.goddess_list，按人气排名
 */
public final class GoddessListFragment extends BaseFragment {

	ListView listView;
	GoddessRankAdapter adapter;
	boolean loaded = false;

	@Override
	protected final int getInflateLayoutId() {
		return R.layout.fragment_goddess_rank;
	}

	@Override
	protected final void initFragmentViews() {
		listView = (ListView) rootView.findViewById(R.id.goddess_rank_list);
		adapter = new GoddessRankAdapter(rootView.getContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		refresh();
	}

	/** 重新拉取排行 */
	public final void refresh() {
		if (rootView == null) {
			return;
		}
		if (!NetworkUtils.isNetworkConnected(rootView.getContext())) {
			if (!loaded) {
				showReloadingView();
			}
			return;
		}
		if (!loaded) {
			showLoadingView();
		}
		Map params = new HashMap();
		params.put("start", "0");
		params.put("count", "100");
		HttpUtils.getAsync(rootView.getContext(), ApiUrls.GODDESS_RANK_LIST_URL, params,
				new GoddessRankLoadListener(this));
	}

	@Override
	protected final void onReloadDataClick() {
		refresh();
	}
}

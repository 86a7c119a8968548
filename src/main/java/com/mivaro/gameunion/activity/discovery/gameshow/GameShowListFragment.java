/*
 * Paged grid of game-show feeds for the single soft_id given as a fragment argument.
 * initFragmentViews builds the grid and starts the first request. Pull-to-refresh asks again for
 * the first page through a FirstPageLoadListener, and other loads use a NextPageLoadListener.
 * pageIndex is an item offset, not a page number: appendFeeds and replaceFeeds set it to the
 * adapter's new size, and the next request starts there.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.task.GameShowQueryTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.view.ptr.external.RefreshableGridView;

import java.util.ArrayList;

/**
 * 晒晒玩游戏达人秀列表页面
 * 
 */
public final class GameShowListFragment extends BaseFragment {
	Context context;
	/**
	 * Each request asks for up to 18 feeds.
	 */
	private final int pageSize = 18;
	@Override
	protected final int getInflateLayoutId() {
		return R.layout.activity_discovery_gameshow_game_feeds;
	}
	private GridView gridView;
	private GameGridAdapter adapter;
	protected RefreshableGridView refreshView;
	boolean refreshRequested = false;
	/**
	 * This is an item offset: after 18 feeds have loaded, the next request starts at 18.
	 */
	int pageIndex = 0;
	String softId;
	boolean loading = false;

	/**
	 * 下拉刷新时重新请求第一页
	 */
	void refreshFeeds() {
		// Without a network the refresh spinner is stopped here, because no request will complete
		// it.
		if (!NetworkUtils.checkNetworkOrTip(context)) {
			if (refreshView != null) {
				refreshView.onRefreshComplete();
			}
		} else {
			pageIndex = 0;
			ArrayList softIds = new ArrayList();
			// A request needs the soft_id argument; when it is absent the error view is shown and
			// no request is sent.
			softId = getArguments().getString("soft_id");
			if (softId != null) {
				softIds.add(softId);
				loading = true;
				GameShowQueryTask task = new GameShowQueryTask(context, new FirstPageLoadListener(this));
				task.requestSoftFeeds(softIds, 1, pageIndex, pageSize);
			} else {
				showErrorView();
			}
		}
	}

	/**
	 * Returns 0 before initFragmentViews has created the adapter; the detail activity reads this
	 * for its exit stat.
	 */
	public final int getCount() {
		if (adapter != null) {
			return adapter.getCount();
		}
		return 0;
	}

	public final String getSoftId() {
		return softId;
	}
	@Override
	protected final void initFragmentViews() {
		refreshView = (RefreshableGridView) rootView.findViewById(R.id.feeds_list);
		refreshView.setOnRefreshListener(new GameShowRefreshListener(this));
		gridView = refreshView.getRefreshableView();
		gridView.setOnScrollListener(new ListScrollListener(this));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		context = rootView.getContext();
		adapter = new GameGridAdapter(context, "hot");
		gridView.setAdapter(adapter);
		loadFirstPage();
		footerView = getActivity().getLayoutInflater().inflate(R.layout.list_footer_loading, null);
	}
	View footerView;

	/**
	 * Runs only after refreshRequested has been set by one of the reload paths. With 36 feeds
	 * loaded, the next request asks for 18 feeds starting at 36.
	 */
	protected final void loadMoreIfNeeded() {
		if (NetworkUtils.checkNetworkOrTip(context) && refreshRequested) {
			pageIndex = adapter.getFeeds().size();
			requestPage();
		}
	}

	private void loadFirstPage() {
		pageIndex = 0;
		showLoadingView();
		requestPage();
	}

	private void requestPage() {
		ArrayList softIds = new ArrayList();
		softId = getArguments().getString("soft_id");
		if (softId != null) {
			softIds.add(softId);
			// The adapter is told the soft id on every request, not only on the first.
			adapter.setSoftId(softId);
			loading = true;
			GameShowQueryTask task = new GameShowQueryTask(context, new NextPageLoadListener(this));
			task.requestSoftFeeds(softIds, 1, pageIndex, pageSize);
		} else {
			showErrorView();
		}
	}

	protected final void appendFeeds(ArrayList feeds) {
		// The new size becomes the offset, so 18 feeds added to 18 give an offset of 36.
		adapter.feeds.addAll(feeds);
		adapter.notifyDataSetChanged();
		pageIndex = adapter.feeds.size();
	}

	protected final void replaceFeeds(ArrayList feeds) {
		// The adapter keeps the passed list itself, so later addAll and clear calls change that
		// same list object.
		adapter.feeds = feeds;
		adapter.notifyDataSetChanged();
		pageIndex = adapter.feeds.size();
	}

	@Override
	protected final void onReloadDataClick() {
		hideAllView();
		pageIndex = 0;
		refreshRequested = true;
		adapter.feeds.clear();
		loadFirstPage();
	}

	/**
	 * Reloads from the first page when the returned list has the same size as the shown one and
	 * some feed at the same position with the same feedId has a different praise count or user
	 * relation. For example, the feed at index 3 going from "5" to "6" praises triggers a reload.
	 * Lists of different sizes are ignored.
	 */
	public final void handleGameResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			ArrayList feeds = (ArrayList) bundle.get("game_feeds");
			if (feeds != null) {
				if (feeds.size() == adapter.feeds.size()) {
					for (int i = 0; i < adapter.getCount(); i++) {
						GameFeedEntity originFeed = (GameFeedEntity) adapter.feeds.get(i);
						GameFeedEntity newFeed = (GameFeedEntity) feeds.get(i);
						if (originFeed.feedId.equals(newFeed.feedId)
								&& (!originFeed.praiseCount.equals(newFeed.praiseCount)
										|| originFeed.user.relation != newFeed.user.relation)) {
							//重新加载此页面
							hideAllView();
							pageIndex = 0;
							refreshRequested = true;
							adapter.feeds.clear();
							loadFirstPage();
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}

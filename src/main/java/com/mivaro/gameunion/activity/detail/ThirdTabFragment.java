package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.activity.detail.adapter.RankingAdapter;
import com.mivaro.gameunion.entity.TitledListEntity;
import com.mivaro.gameunion.gamedetail.RankCallback;
import com.mivaro.gameunion.gamedetail.RankLoader;

/**
 * 详情页第三个标签（专题游戏）：本游戏的玩家排行，每页 20 条，滑到底加载下一页。
 * 包名由详情加载完成后的 FIFTH_CONTENT_TEXT_ACTION 广播（extra apkid）给出。
 */
public final class ThirdTabFragment extends BaseFragment implements RankCallback, AbsListView.OnScrollListener {
    private static final int PAGE_SIZE = 20;
    ListView rankList;
    RankingAdapter adapter;
    RankLoader loader;
    String packageName;
    private int offset = 0;
    private boolean reachedEnd = false;
    private int lastVisibleIndex = 0;
    private BroadcastReceiver packageReceiver = new RankPackageReceiver(this);

    @Override
    protected int getInflateLayoutId() {
        return R.layout.game_detail_rank_fragment;
    }

    @Override
    protected void initFragmentViews() {
        rankList = (ListView) rootView.findViewById(R.id.rank_list);
        adapter = new RankingAdapter(getActivity());
        rankList.setAdapter(adapter);
        rankList.setOnScrollListener(this);
        showLoadingView();
        getActivity().registerReceiver(packageReceiver,
                new IntentFilter(GameDetailActions.FIFTH_CONTENT_TEXT_ACTION));
    }

    /** 收到包名后从第一页开始加载 */
    final void loadFirstPage(String pname) {
        packageName = pname;
        offset = 0;
        reachedEnd = false;
        adapter.getItems().clear();
        loadPage();
    }

    private void loadPage() {
        if (packageName == null || (loader != null && loader.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        loader = new RankLoader(getActivity(), this, packageName, offset);
        loader.execute();
    }

    @Override
    public void onLoaded(TitledListEntity entity) {
        if (getActivity() == null) {
            return;
        }
        hideAllView();
        if (entity.items != null) {
            adapter.getItems().addAll(entity.items);
            offset += entity.items.size();
            reachedEnd = entity.items.size() < PAGE_SIZE;
        } else {
            reachedEnd = true;
        }
        // end_state 为 "1" 表示最后一页
        if ("1".equals(entity.title)) {
            reachedEnd = true;
        }
        if (adapter.getCount() == 0) {
            showEmptyDataView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        if (getActivity() != null && adapter.getCount() == 0) {
            showReloadingView();
        }
    }

    @Override
    protected void onReloadDataClick() {
        showLoadingView();
        loadPage();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !reachedEnd && lastVisibleIndex >= adapter.getCount()) {
            loadPage();
        }
    }

    @Override
    public void onDestroy() {
        try {
            getActivity().unregisterReceiver(packageReceiver);
        } catch (Exception e) {
        }
        if (loader != null && loader.getStatus() == AsyncTask.Status.RUNNING) {
            loader.cancel(true);
        }
        super.onDestroy();
    }
}

/*
 * Shows the feeds of one game, named by the "soft_id" argument, in a pull-to-refresh grid of 18
 * per page. initFragmentViews wires the grid, adapter, refresh and scroll listeners, then loads
 * the first page. requestFeeds issues the query and GameFeedLoadCallback reports back. Later pages
 * use the id of the last feed shown as the offset. Other classes read and write the package fields
 * loading, hasMore, pageOffset, softId and adapter directly, so these fields are shared state.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.task.GameShowQueryTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.view.ptr.external.RefreshableGridView;

import java.util.ArrayList;

public final class GameShowFragment extends BaseFragment {
    protected RefreshableGridView refreshList;
    private GridView gridView;
    View loadingMoreView;
    /**
     * Matches the page size of 18 passed literally in requestFeeds and RefreshListener.
     */
    private final int pageSize = 18;
    /**
     * Gates loadNextPage: while false, no further page is requested.
     */
    boolean hasMore = false;
    /**
     * 0 for the first page; otherwise the numeric id of the last feed loaded.
     */
    int pageOffset = 0;
    Context context;
    /**
     * Set true when a query starts; access$2500 clears it.
     */
    boolean loading = false;
    String softId;
    GameGridAdapter adapter;

    @Override
    protected final int getInflateLayoutId() {
        return R.layout.pull_to_refresh_gridview_layout_theme;
    }

    public GameShowFragment() {
    }

    /**
     * Clears the loading flag and always returns false.
     */
    static boolean access$2500(GameShowFragment fragment) {
        fragment.loading = false;
        return false;
    }

    public final int getCount() {
        if (adapter != null) {
            return adapter.getCount();
        } else {
            return 0;
        }
    }

    public final String getSoftId() {
        return softId;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void initFragmentViews() {
        refreshList = (RefreshableGridView) rootView
                .findViewById(R.id.common_pull_refresh_gridview);

        refreshList.setOnRefreshListener(new RefreshListener(this));

        gridView = refreshList.getRefreshableView();
        // Color 0 is fully transparent, so the grid shows no pressed-item highlight.
        gridView.setSelector(new ColorDrawable(0));

        context = rootView.getContext();
        // The context must be set before the first load, since requestFeeds hands it to the query
        // task.
        adapter = new GameGridAdapter(context, "new");
        gridView.setAdapter(adapter);

        // 监听滚动以执行自动加载
        gridView.setOnScrollListener(new GameGridScrollListener(this));
        // The loading-more footer is inflated only after the first request has been issued.
        loadFirstPage();
        loadingMoreView = getActivity().getLayoutInflater().inflate(
                R.layout.home_discovery_list_loading_item, null);
    }

    private void loadFirstPage() {
        pageOffset = 0;

        showLoadingView();

        requestFeeds();
    }

    // 加载更多数据
    protected final void loadNextPage() {
        // Without a network the helper shows its tip and no page is requested.
        if (!NetworkUtils.checkNetworkOrTip(context)) {
            return;
        }
        // 判断是否有更多的数据需要加载
        if (hasMore) {
            // Paging is by cursor: if the last feed's id is "1043", the next query starts at
            // offset 1043. This needs a non-empty adapter and a numeric feedId, or get or parseInt
            // throws.
            pageOffset = Integer.parseInt(((GameFeedEntity) adapter.feeds
                    .get(adapter.getCount() - 1)).feedId);
            requestFeeds();
        }
    }

    private void requestFeeds() {
        ArrayList softList = new ArrayList();
        // The argument is read again on each request, so the fragment must be created with a
        // "soft_id" argument.
        softId = getArguments().getString("soft_id");

        if (softId != null) {
            softList.add(softId);
            adapter.setSoftId(softId);
            this.loading = true;
            GameShowQueryTask seriesTask = new GameShowQueryTask(
                    context, new GameFeedLoadCallback(this));
            // Passes the id list, the constant 2, the offset and the page size 18.
            seriesTask.requestSoftFeeds(softList,
                    2, pageOffset, 18);
        } else {
            // Without a game id no request is made and the error view is shown.
            this.showErrorView();
        }
    }

    // 上拉加载下一页数据前，更新列表展示。
    protected final void appendItems(ArrayList datas) {
        adapter.feeds.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    // 加载数据成功后，即更新列表中的数据。
    protected final void replaceItems(ArrayList datas) {
        // Replaces the adapter's list reference rather than copying into it.
        adapter.feeds = datas;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onReloadDataClick() {
        hideAllView();
        loadFirstPage();
    }

    public final void onGalleryResult(int resultCode, Intent paramIntent) {
        ArrayList itemArrayList;
        // -1 is Activity.RESULT_OK; any other result code changes nothing.
        if (resultCode == -1) {
            itemArrayList = (ArrayList) paramIntent.getExtras()
                    .get("game_feeds");
            // Results merge only when the returned list has the same length, and items then pair
            // up by index; a pair whose feedIds differ is skipped.
            if ((itemArrayList != null)
                    && (itemArrayList.size() == adapter.feeds.size())) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    GameFeedEntity localItem0 = (GameFeedEntity) adapter.feeds
                            .get(i);
                    GameFeedEntity localItem1 = (GameFeedEntity) itemArrayList
                            .get(i);
                    if (localItem0.feedId.equals(localItem1.feedId)) {
                        // Copies back only the praise count, the liked-by-me flag and the author
                        // relation.
                        localItem0.praiseCount = localItem1.praiseCount;
                        localItem0.upByMe = localItem1.upByMe;
                        localItem0.user.relation = localItem1.user.relation;
                    }
                }
                adapter.notifyDataSetChanged();
                return;
            }
        }

    }
}

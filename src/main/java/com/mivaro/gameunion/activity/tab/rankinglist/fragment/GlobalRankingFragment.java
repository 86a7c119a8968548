/*
 * Shows a paged game ranking list that loads more as the user scrolls, and keeps each row's
 * download state current. An AppListTask fetches pages of 20 from pageOffset and answers through
 * onSuccess or onFailure. A GameListLoader started at the same time may deliver a list first
 * through onListLoaded; that list is shown until the first page arrives and then replaced. When
 * the footer scrolls into view and no task is running, the next page is requested. Download and
 * install callbacks update the matching GameApp in the adapter's list and redraw its row.
 */
package com.mivaro.gameunion.activity.tab.rankinglist.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragment;
import com.mivaro.gameunion.activity.base.ListItemViewHolder;
import com.mivaro.gameunion.activity.tab.rankinglist.adapter.RankingListAdapter;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.entity.PagedListEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.applist2.AppListCallback;
import com.mivaro.gameunion.applist2.AppListTask;
import com.mivaro.gameunion.applist2.GameListCallback;
import com.mivaro.gameunion.applist2.GameListLoader;

import java.util.List;

/**
 * 全网游戏排行列表
 */
public final class GlobalRankingFragment extends BaseAppDownLoadFragment
        implements AbsListView.OnScrollListener, AppListCallback, GameListCallback {
    private ListView listView;

    RankingListAdapter adapter;

    private FrameLayout endFooter;
    private FrameLayout loadingFooter;
    private View footerView;

    /**
     * True until a page or a preloaded list has been shown; while true, an empty or failed load
     * shows the reload view instead of a blank list.
     */
    private boolean firstPage = true;
    /**
     * Set once a page reports count 1; after that, reaching the footer shows the end footer
     * instead of requesting more.
     */
    private boolean lastPage = false;
    /**
     * Set when onSuccess adds a page; onListLoaded checks it so a late preloaded list is never
     * added on top of real data.
     */
    private boolean dataLoaded = false;
    /**
     * True while the rows on screen must be replaced, not extended, by the next successful page;
     * onSuccess clears it after replacing.
     */
    private boolean refreshing = false;
    private AppListTask loadTask;

    private GameListLoader bannerTask;

    private int lastVisibleIndex = 0;
    /**
     * Offset of the next page to request; it grows by 20 for each page that is appended.
     */
    private int pageOffset = 0;

    @Override
    protected final void onReloadDataClick() {
        showLoadingView();
        // A reload always starts again from offset 0.
        loadTask = new AppListTask(GlobalRankingFragment.this, 0, null, this);
        loadTask.execute();
    }

    /**
     * 重新加载第一页（切回本标签时）；已有数据时用新数据替换
     */
    public final void refreshData() {
        // Skips if the views are not built yet, or if an AppListTask is still running, so two page
        // requests never run at once.
        if (adapter == null || (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }
        // If rows are already shown, the new first page replaces them, so the offset is set to 20
        // here because onSuccess does not advance it when replacing. If the list is empty, it
        // starts at 0 and onSuccess advances it to 20.
        refreshing = !adapter.getApps().isEmpty();
        pageOffset = refreshing ? 20 : 0;
        lastPage = false;
        loadTask = new AppListTask(GlobalRankingFragment.this, 0, null, this);
        loadTask.execute();
    }

    public final void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    @Override
    protected final int getInflateLayoutId() {
        return R.layout.fragment_tab_rankinglist_global_fragment;
    }

    @Override
    protected final void initFragmentViews() {
        showLoadingView();

        listView = (ListView) rootView.findViewById(R.id.global_rankinglist);
        listView.setOnScrollListener(GlobalRankingFragment.this);
        listView.setOnItemClickListener(new GlobalRankingItemClickListener(this));

        footerView = getActivity().getLayoutInflater().inflate(R.layout.local_app_footerview, null);
        endFooter = (FrameLayout) footerView.findViewById(R.id.localapp_footer_end);
        loadingFooter = (FrameLayout) footerView.findViewById(R.id.localapp_footer_loading);
        listView.addFooterView(footerView);

        adapter = new RankingListAdapter(getActivity(), "tList|0|1");
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        // Runs alongside the page task below; whichever finishes first supplies the first rows
        // (see onListLoaded and onSuccess).
        bannerTask = new GameListLoader(GlobalRankingFragment.this, this);
        bannerTask.execute();

        loadTask = new AppListTask(GlobalRankingFragment.this, 0, null, this);
        loadTask.execute();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int count, int totle) {
        // Last visible position, counting the footer. Example: 20 apps, so the footer is at
        // position 20; first visible 12 with 9 visible rows gives 12 + 9 - 1 = 20, which equals
        // apps.size() and triggers the next page.
        lastVisibleIndex = firstVisibleItem + count - 1;

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (loadTask == null
                || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (adapter != null && !ListUtil.isEmpty(adapter.getApps())) {
                if (lastVisibleIndex == adapter.getApps().size()
                        && scrollState == SCROLL_STATE_IDLE) {
                    footerView.setVisibility(View.VISIBLE);
                    // If the network check fails, the whole footer is hidden again and no request
                    // is made.
                    if (!NetworkUtils.checkNetworkOrTip(getActivity())) {
                        footerView.setVisibility(View.GONE);
                        loadingFooter.setVisibility(View.GONE);
                        endFooter.setVisibility(View.GONE);
                    } else {
                        if (lastPage) {
                            loadingFooter.setVisibility(View.GONE);
                            endFooter.setVisibility(View.VISIBLE);
                        } else {
                            //若未到达底部
                            loadingFooter.setVisibility(View.VISIBLE);
                            endFooter.setVisibility(View.GONE);

                            // The request continues from pageOffset, for example 20 after the
                            // first page and 40 after the second.
                            loadTask = new AppListTask(GlobalRankingFragment.this, pageOffset, null, this);
                            loadTask.execute();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSuccess(PagedListEntity entity) {
        hideAllView();
        // The reload view appears only for a first load with nothing on screen; an empty later
        // page leaves the list unchanged.
        if (entity == null || ListUtil.isEmpty(entity.items)) {
            if (firstPage && !refreshing) {
                showReloadingView();
            }
        } else {
            // When replacing, pageOffset stays where refreshData or onListLoaded already set it,
            // at 20.
            if (refreshing) {
                //用新数据替换预加载的列表
                adapter.getApps().clear();
                refreshing = false;
            } else {
                pageOffset += 20;
            }
            footerView.setVisibility(View.GONE);
            firstPage = false;
            dataLoaded = true;
            adapter.getApps().addAll(entity.items);
            adapter.notifyDataSetChanged();
            // A count of 1 marks the final page; any other value allows further paging.
            if (entity.count == 1) {
                //没有更多数据
                lastPage = true;
            }
        }
    }

    @Override
    public final void onFailure() {
        // Existing rows stay visible after a failure; clearing refreshing makes the next success
        // append instead of replace.
        if (firstPage && !refreshing) {
            showReloadingView();
        }
        refreshing = false;
    }

    @Override
    public final void downLoadCallBack(GameApp app) {
        List<GameApp> apps = adapter.getApps();
        if (apps.contains(app)) {
            // For status 9 and an app in featuredList, the status becomes -2 for game type 2 or 3
            // and 8 otherwise, and the sizes are kept. For status 9 and any other app, the
            // incoming status is kept but both sizes are reset to 0.
            if (app.getStatus() == 9) {
                GameApp tempApp = apps.get(apps.indexOf(app));
                if (localGames.featuredList.contains(app)) {
                    tempApp.setDownloadedSize(app.getDownloadedSize());
                    if (app.getGameType() == 2 || app.getGameType() == 3) {
                        tempApp.setStatus(-2);
                    } else {
                        tempApp.setStatus(8);
                    }

                    tempApp.setSavePath(app.getSavePath());
                    tempApp.setDownloadUrl(app.getDownloadUrl());
                    tempApp.setTotalSize(app.getTotalSize());
                    tempApp.setGameType(app.getGameType());
                    tempApp.setVersionCode(app.getVersionCode());
                    tempApp.setVersionName(app.getVersionName());
                    tempApp.setMd5(app.getMd5());
                    apps.set(apps.indexOf(app), tempApp);

                } else {
                    tempApp.setDownloadedSize(0);
                    tempApp.setStatus(app.getStatus());
                    tempApp.setSavePath(app.getSavePath());
                    tempApp.setDownloadUrl(app.getDownloadUrl());
                    tempApp.setTotalSize(0);
                    tempApp.setGameType(app.getGameType());
                    tempApp.setVersionCode(app.getVersionCode());
                    tempApp.setVersionName(app.getVersionName());
                    tempApp.setMd5(app.getMd5());
                    apps.set(apps.indexOf(app), tempApp);
                }
                updateAppView(listView, tempApp);
            } else {
                // Any other status copies every download field from the incoming app onto the
                // list's own instance.
                GameApp tempApp = apps.get(apps.indexOf(app));
                tempApp.setDownloadedSize(app.getDownloadedSize());
                tempApp.setStatus(app.getStatus());
                tempApp.setSavePath(app.getSavePath());
                tempApp.setDownloadUrl(app.getDownloadUrl());
                tempApp.setTotalSize(app.getTotalSize());
                tempApp.setGameType(app.getGameType());
                tempApp.setVersionCode(app.getVersionCode());
                tempApp.setVersionName(app.getVersionName());
                tempApp.setMd5(app.getMd5());
                apps.set(apps.indexOf(app), tempApp);
                updateAppView(listView, tempApp);

            }

        }
    }

    /**
     * Status 3 only updates the progress views of the visible row, without a full rebind; every
     * other status rebinds the whole list.
     */
    private void updateAppView(ListView appListView, GameApp app) {
        if (app.getStatus() != 3) {
            adapter.notifyDataSetChanged();
        }
        // Child index is the list position minus the first visible position; an app at 15 with 12
        // first visible is child 3. Rows that are off screen give an index out of range, so
        // getChildAt returns null and nothing is updated.
        int i = adapter.getApps().indexOf(app) - appListView.getFirstVisiblePosition();
        View view = appListView.getChildAt(i);
        if (view != null) {
            if (app.getStatus() == 3) {
                ListItemViewHolder holder = (ListItemViewHolder) view.getTag();
                if (holder != null) {
                    holder.speedView.setText(app.getDownSizeText());
                    holder.timeView.setText(app.getFileSizeText());
                    holder.statusView.setText(app.getSpeedText());
                    holder.progressBar.setProgress(app.getProgressPercent());
                }
            }
        }
    }

    @Override
    public final void localAppInstalledChanged(GameApp app, int action) {
        final List<GameApp> apps = adapter.getApps();
        if (apps != null) {
            if (apps.contains(app)) {
                // On install, the status becomes 6 if the app is in the stored downloads,
                // otherwise 9 with game type 1; on uninstall it becomes 8.
                if (action == 2) {
                    //已安装
                    if (AppDownloadDao.getDownloadGames(getActivity()).contains(app)) {
                        apps.get(apps.indexOf(app)).setStatus(6);
                    } else {
                        apps.get(apps.indexOf(app)).setStatus(9);
                        apps.get(apps.indexOf(app)).setGameType(1);
                    }
                } else { //已卸载
                    apps.get(apps.indexOf(app)).setStatus(8);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onListLoaded(List<GameApp> gameLis) {
        // The preloaded list is ignored if it is empty or if a page has already arrived. Setting
        // refreshing makes the first page replace these rows, and the offset moves to 20 so that
        // paging resumes from there.
        if (ListUtil.isEmpty(gameLis) || dataLoaded) {
            return;
        }
        refreshing = true;
        hideAllView();
        footerView.setVisibility(View.GONE);
        firstPage = false;
        pageOffset += 20;
        adapter.getApps().addAll(gameLis);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoadFailed() {
        // If the preloaded list fails, the first page simply appends as a normal load.
        refreshing = false;
    }
}

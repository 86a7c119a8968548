/*
 * Shows one ranking list that loads more items as the user scrolls, advancing the offset by 20 per
 * page. initFragmentViews wires the list, its footer and a RankingListAdapter, then starts an
 * AppListTask at offset 0. onScroll records the last visible position, and onScrollStateChanged
 * starts the next page when scrolling stops with the footer in view. onSuccess appends each page,
 * while downLoadCallBack and localAppInstalledChanged patch entries in the adapter's list. The
 * adapter field is package-visible because ItemClickListener reads its list.
 */
package com.mivaro.gameunion.activity.tab.rankinglist.fragment;

import static com.mivaro.gameunion.common.util.ListUtil.isEmpty;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragment;
import com.mivaro.gameunion.activity.base.ListItemViewHolder;
import com.mivaro.gameunion.activity.tab.rankinglist.adapter.RankingListAdapter;
import com.mivaro.gameunion.applist2.AppListCallback;
import com.mivaro.gameunion.applist2.AppListTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.entity.PagedListEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 排行榜
 */
public final class RankingFragment extends BaseAppDownLoadFragment
  implements AbsListView.OnScrollListener, AppListCallback {
  /** 是否是首次加载 */
  private boolean isFirstLoad = true;
  /** 是否是最后一页 */
  private boolean isLastPage = false;
  /** 最后一个可见位置 */
  private int lastVisibleItem = 0;
  /** 加载偏移量 */
  private int loadOffset = 0;
  /** 列表view */
  private ListView listView;
  /** 底部view */
  private View footerView;
  /** 底部加载视图 */
  private FrameLayout footerLoadingView;
  /** 底部结束视图 */
  private FrameLayout footerEndView;
  /** 异步加载 */
  private AppListTask loadTask;
  /** adapter */
  RankingListAdapter adapter;

  /**
   * Starts again from offset 0; loadOffset and the items already appended are not reset, so a
   * reload appends to the current list.
   */
  @Override protected void onReloadDataClick() {
    showLoadingView();
    // 开启异步加载
    loadTask = new AppListTask(this, 0, "online", this);
    loadTask.execute();
  }

  @Override protected int getInflateLayoutId() {
    return R.layout.layout_ranking;
  }

  @Override protected void initFragmentViews() {
    showLoadingView();
    listView = (ListView) rootView.findViewById(R.id.rc_listview);
    //设置滚动监听
    listView.setOnScrollListener(this);
    listView.setOnItemClickListener(new ItemClickListener(this));

    footerView = getActivity().getLayoutInflater().inflate(R.layout.layout_footer, null);
    footerEndView = (FrameLayout) footerView.findViewById(R.id.footer_finish);
    footerLoadingView = (FrameLayout) footerView.findViewById(R.id.footer_loading);

    // The footer takes the position just after the last app, which is the position
    // onScrollStateChanged waits for.
    listView.addFooterView(footerView);
    //初始化adapter
    adapter = new RankingListAdapter(getActivity(), "tList|2|1");
    if (adapter != null) {
      listView.setAdapter(adapter);
    }
    // 开启异步加载
    loadTask = new AppListTask(this, 0, "online", this);
    loadTask.execute();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    //当前最后可见位置
    lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    //不是正在执行异步加载
    if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
      if (adapter != null && !isEmpty(adapter.getApps())) {
        // The footer is in view when lastVisibleItem equals the app count. With 20 apps, stopping
        // with position 20 visible loads the page at offset 20.
        if (lastVisibleItem == adapter.getApps().size() && scrollState == SCROLL_STATE_IDLE) {
          //显示底部view
          footerView.setVisibility(View.VISIBLE);
          // When checkNetworkOrTip returns false, the whole footer is hidden and no task starts.
          if (!NetworkUtils.checkNetworkOrTip(getActivity())) {
            footerView.setVisibility(View.GONE);
            footerLoadingView.setVisibility(View.GONE);
            footerEndView.setVisibility(View.GONE);
          } else if (isLastPage) {  //是最后页
            footerLoadingView.setVisibility(View.GONE);
            footerEndView.setVisibility(View.VISIBLE);
          } else {
            //更新ui
            footerLoadingView.setVisibility(View.VISIBLE);
            footerEndView.setVisibility(View.GONE);

            loadTask = new AppListTask(this, loadOffset, "online", this);
            loadTask.execute();
          }
        }
      }
    }
  }

  /**
   * An empty or null page shows the reload view only before the first page has arrived. Later
   * empty pages leave the list and footer as they are.
   */
  @Override public void onSuccess(PagedListEntity pagedListEntity) {
    hideAllView();
    if (pagedListEntity == null || isEmpty(pagedListEntity.items)) {
      if (isFirstLoad) {
        showReloadingView();
      }
    } else {
      footerView.setVisibility(View.GONE);
      isFirstLoad = false;
      // The offset grows by 20 for each non-empty page whatever its item count, giving 0, 20, 40.
      loadOffset += 20;
      adapter.getApps().addAll(pagedListEntity.items);
      adapter.notifyDataSetChanged();
      int totalPage = pagedListEntity.count;
      // 如果当前已经是最后一页
      if (totalPage == 1) {
        isLastPage = true;
      }
    }
  }

  /**
   * Failures after the first page change nothing, including the footer's visibility.
   */
  @Override public void onFailure() {
    if (isFirstLoad) {
      showReloadingView();
    }
  }

  /**
   * Copies the event onto the equal entry in the list; apps is used without a null check. For
   * status 9, an app in localGames.featuredList keeps its sizes and gets status 8, or -2 for game
   * types 2 and 3. Any other app keeps status 9 with its sizes reset to 0.
   */
  @Override public void downLoadCallBack(GameApp app) {
    //读取adapter中数据源
    List<GameApp> apps = adapter.getApps();
    if (apps.contains(app)) {
      if (app.getStatus() == 9) {
        GameApp gameApp = apps.get(apps.indexOf(app));
        if (localGames.featuredList.contains(app)) {
          gameApp.setDownloadedSize(app.getDownloadedSize());
          if (app.getGameType() != 2 && app.getGameType() != 3) {
            gameApp.setStatus(8);
          } else {
            gameApp.setStatus(-2);
          }
          gameApp.setPackageName(app.getPackageName());
          gameApp.setVersionCode(app.getVersionCode());
          gameApp.setTotalSize(app.getTotalSize());
          gameApp.setGameType(app.getGameType());
          gameApp.setDiffSize(app.getDiffSize());
          gameApp.setDownloadTimes(app.getDownloadTimes());
          gameApp.setEndState(app.getEndState());
          apps.set(apps.indexOf(app), gameApp);
        } else {
          gameApp.setDownloadedSize(0);
          gameApp.setStatus(app.getStatus());
          gameApp.setPackageName(app.getPackageName());
          gameApp.setVersionCode(app.getVersionCode());
          gameApp.setTotalSize(0);
          gameApp.setGameType(app.getGameType());
          gameApp.setDiffSize(app.getDiffSize());
          gameApp.setDownloadTimes(app.getDownloadTimes());
          gameApp.setEndState(app.getEndState());
          apps.set(apps.indexOf(app), gameApp);
        }
        refreshItemView(listView, gameApp);
      } else {
        GameApp gameApp = apps.get(apps.indexOf(app));
        gameApp.setDownloadedSize(app.getDownloadedSize());
        gameApp.setStatus(app.getStatus());
        gameApp.setPackageName(app.getPackageName());
        gameApp.setVersionCode(app.getVersionCode());
        gameApp.setTotalSize(app.getTotalSize());
        gameApp.setGameType(app.getGameType());
        gameApp.setDiffSize(app.getDiffSize());
        gameApp.setDownloadTimes(app.getDownloadTimes());
        gameApp.setEndState(app.getEndState());
        apps.set(apps.indexOf(app), gameApp);
        refreshItemView(listView, gameApp);
      }
    }
  }

  /**
   * 只刷新显示区域中的对应itemView
   *
   * @param listView listView
   * @param gameApp gameApp
   */
  private void refreshItemView(ListView listView, GameApp gameApp) {
    // Status 3 patches only the visible row, while every other status rebinds the whole list.
    if (gameApp.getStatus() != 3) {
      adapter.notifyDataSetChanged();
    }
    //得到需要更新item的View
    View view =
        listView.getChildAt(adapter.getApps().indexOf(gameApp) - listView.getFirstVisiblePosition());
    if (view != null && gameApp.getStatus() == 3) {
      ListItemViewHolder holder = (ListItemViewHolder) view.getTag();
      if (holder != null) {
        holder.speedView.setText(gameApp.getDownSizeText());
        holder.timeView.setText(gameApp.getFileSizeText());
        holder.statusView.setText(gameApp.getSpeedText());
        int progress = gameApp.getProgressPercent();
        holder.progressBar.setProgress(progress);
      }
    }
  }

  /**
   * With action 2, the status becomes 6 if AppDownloadDao's records contain the app, else 9 with
   * game type 1. Any other action sets status 8.
   */
  @Override public void localAppInstalledChanged(GameApp gameApp, int action) {
    //读取adapter中数据源
    List<GameApp> apps = adapter.getApps();
    if (apps != null && apps.contains(gameApp)) {
      if (action == 2) {
        //下载记录中包含该应用
        if (AppDownloadDao.getDownloadGames(getActivity()).contains(gameApp)) {
          apps.get(apps.indexOf(gameApp)).setStatus(6);
        } else {
          apps.get(apps.indexOf(gameApp)).setStatus(9);
          apps.get(apps.indexOf(gameApp)).setGameType(1);
        }
      } else {
        apps.get(apps.indexOf(gameApp)).setStatus(8);
      }
      //更新adapter
      adapter.notifyDataSetChanged();
    }
  }
}

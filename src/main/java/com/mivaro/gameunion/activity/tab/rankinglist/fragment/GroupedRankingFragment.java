/*
 * Shows up to five titled ranking groups, each a ListView with an unselectable header, its own
 * RankingTagAdapter and a group tag from "0" to "4". initFragmentViews builds and wires all five
 * lists and then starts a RankingTask with this fragment as its RankingCallback. onSuccess fills
 * one group per NamedList in order and hides the rest, while onFailure shows the reload view.
 * Download and install events run the same update against each group's adapter list, and a group
 * changes only if its list contains the app. Those adapter lists are the shared state that
 * loading, updates and the click listeners all read or mutate.
 */
package com.mivaro.gameunion.activity.tab.rankinglist.fragment;

import static com.mivaro.gameunion.common.util.ListUtil.isEmpty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragment;
import com.mivaro.gameunion.activity.base.ListItemViewHolder;
import com.mivaro.gameunion.activity.tab.rankinglist.adapter.RankingTagAdapter;
import com.mivaro.gameunion.applist2.RankingCallback;
import com.mivaro.gameunion.applist2.RankingTask;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.entity.NamedList;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/** 分组的排行榜 */
public final class GroupedRankingFragment extends BaseAppDownLoadFragment
  implements RankingCallback {

  /** 一组列表view */
  private ListView firstGroupList;
  /** 二组列表view */
  private ListView secondGroupList;
  /** 三组列表view */
  private ListView thirdGroupList;
  /** 四组列表view */
  private ListView fourthGroupList;
  /** 五组列表view */
  private ListView fifthGroupList;
  /** 一组头部视图 */
  private View firstGroupHeader;
  /** 二组头部视图 */
  private View secondGroupHeader;
  /** 三组头部视图 */
  private View thirdGroupHeader;
  /** 四组头部视图 */
  private View fourthGroupHeader;
  /** 五组头部视图 */
  private View fifthGroupHeader;
  /** 一组适配器 */
  private RankingTagAdapter firstGroupAdapter;
  /** 二组适配器 */
  private RankingTagAdapter secondGroupAdapter;
  /** 三组适配器 */
  private RankingTagAdapter thirdGroupAdapter;
  /** 四组适配器 */
  private RankingTagAdapter fourthGroupAdapter;
  /** 五组适配器 */
  private RankingTagAdapter fifthGroupAdapter;
  /** 异步任务 */
  private RankingTask loadTask;

  /**
   * Shows the loading view and starts a fresh RankingTask with the same arguments as the first
   * load; groups filled earlier are not cleared here.
   */
  @Override protected void onReloadDataClick() {
    showLoadingView();
    loadTask = new RankingTask(this, this);
    loadTask.execute();
  }

  @Override protected int getInflateLayoutId() {
    return R.layout.layout_grouplist;
  }

  /**
   * Headers are added before setAdapter, which ListView requires on older platform versions. The
   * adapters, tags and listeners are all in place before the task starts, because onSuccess writes
   * into every group.
   */
  @Override protected void initFragmentViews() {
    showLoadingView();
    firstGroupList = (ListView) rootView.findViewById(R.id.first_list);
    secondGroupList = (ListView) rootView.findViewById(R.id.second_list);
    thirdGroupList = (ListView) rootView.findViewById(R.id.third_list);
    fourthGroupList = (ListView) rootView.findViewById(R.id.fourth_list);
    fifthGroupList = (ListView) rootView.findViewById(R.id.fifth_list);

    // Each list gets its own header inflated without a parent; its title TextView is filled later
    // in onSuccess.
    firstGroupHeader = View.inflate(getActivity(), R.layout.view_group_header, null);
    secondGroupHeader = View.inflate(getActivity(), R.layout.view_group_header, null);
    thirdGroupHeader = View.inflate(getActivity(), R.layout.view_group_header, null);
    fourthGroupHeader = View.inflate(getActivity(), R.layout.view_group_header, null);
    fifthGroupHeader = View.inflate(getActivity(), R.layout.view_group_header, null);

    // Each adapter string equals the stats prefix that GroupItemClickListener builds for the same
    // group tag, e.g. "tList|3|" plus "0".
    firstGroupAdapter = new RankingTagAdapter(getActivity(), "tList|3|0");
    secondGroupAdapter = new RankingTagAdapter(getActivity(), "tList|3|1");
    thirdGroupAdapter = new RankingTagAdapter(getActivity(), "tList|3|2");
    fourthGroupAdapter = new RankingTagAdapter(getActivity(), "tList|3|3");
    fifthGroupAdapter = new RankingTagAdapter(getActivity(), "tList|3|4");

    // Passing false for isSelectable makes the header unclickable, but it still shifts every app
    // row down by one position. That is why the click listener and refreshGroupItemView both
    // offset by one.
    firstGroupList.addHeaderView(firstGroupHeader, null, false);
    secondGroupList.addHeaderView(secondGroupHeader, null, false);
    thirdGroupList.addHeaderView(thirdGroupHeader, null, false);
    fourthGroupList.addHeaderView(fourthGroupHeader, null, false);
    fifthGroupList.addHeaderView(fifthGroupHeader, null, false);

    if (firstGroupAdapter != null) {
      firstGroupList.setAdapter(firstGroupAdapter);
    }
    if (secondGroupAdapter != null) {
      secondGroupList.setAdapter(secondGroupAdapter);
    }
    if (thirdGroupAdapter != null) {
      thirdGroupList.setAdapter(thirdGroupAdapter);
    }
    if (fourthGroupAdapter != null) {
      fourthGroupList.setAdapter(fourthGroupAdapter);
    }
    if (fifthGroupAdapter != null) {
      fifthGroupList.setAdapter(fifthGroupAdapter);
    }
    // GroupItemClickListener casts this tag to String and puts it into its stats event.
    firstGroupList.setTag(R.id.tag_group, "0");
    secondGroupList.setTag(R.id.tag_group, "1");
    thirdGroupList.setTag(R.id.tag_group, "2");
    fourthGroupList.setTag(R.id.tag_group, "3");
    fifthGroupList.setTag(R.id.tag_group, "4");
    // Each listener holds the adapter of its own list, so a click resolves against the right
    // group.
    bindItemClick(firstGroupList, firstGroupAdapter);
    bindItemClick(secondGroupList, secondGroupAdapter);
    bindItemClick(thirdGroupList, thirdGroupAdapter);
    bindItemClick(fourthGroupList, fourthGroupAdapter);
    bindItemClick(fifthGroupList, fifthGroupAdapter);
    loadTask = new RankingTask(this, this);
    loadTask.execute();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  private void bindItemClick(ListView listView, RankingTagAdapter gameAdapter) {
    listView.setOnItemClickListener(new GroupItemClickListener(this, gameAdapter));
  }

  /**
   * Applies one download event to all five groups in turn.
   */
  @Override public void downLoadCallBack(GameApp app) {
    updateGroupApp(app, firstGroupList, firstGroupAdapter);
    updateGroupApp(app, secondGroupList, secondGroupAdapter);
    updateGroupApp(app, thirdGroupList, thirdGroupAdapter);
    updateGroupApp(app, fourthGroupList, fourthGroupAdapter);
    updateGroupApp(app, fifthGroupList, fifthGroupAdapter);
  }

  /**
   * Copies a download event onto the matching entry of one group and refreshes its row. Matching
   * uses contains and indexOf, so it depends on GameApp equality rather than identity; a null or
   * empty list returns at once.
   */
  private void updateGroupApp(GameApp app, ListView listView, RankingTagAdapter adapter) {
    //读取adapter中数据源
    List<GameApp> apps = adapter.getApps();
    if (isEmpty(apps)) return;
    if (apps.contains(app)) {
      // For status 9, an app in localGames.featuredList keeps the incoming sizes and gets status
      // 8, or -2 for game types 2 and 3. Any other app keeps status 9, with downloaded and total
      // size reset to 0.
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
          // Writes the same, already mutated object back to its own index, so the list keeps its
          // size and order.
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
        refreshGroupItemView(listView, gameApp, adapter);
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
        refreshGroupItemView(listView, gameApp, adapter);
      }
    }
  }

  /**
   * Status 3 patches only the visible row's views in place, while every other status rebinds the
   * whole list through notifyDataSetChanged.
   */
  private static void refreshGroupItemView(ListView listView, GameApp gameApp,
      RankingTagAdapter adapter) {
    if (gameApp.getStatus() != 3) {
      adapter.notifyDataSetChanged();
    }
    // +1 跳过头部视图
    View view =
        listView.getChildAt(adapter.getApps().indexOf(gameApp) + 1 - listView.getFirstVisiblePosition());
    // The child index is the data index plus one for the header, minus the first visible position.
    // For example, index 4 with first visible position 2 gives child 3. getChildAt returns null
    // for rows off screen, which are then skipped.
    if (view != null && gameApp.getStatus() == 3) {
      ListItemViewHolder holder = (ListItemViewHolder) view.getTag();
      // A row whose tag holds no holder is left unchanged.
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
   * Applies an installed-app change to all five groups in turn.
   */
  @Override public void localAppInstalledChanged(GameApp gameApp, int action) {
    updateGroupAppStatus(gameApp, action, firstGroupAdapter);
    updateGroupAppStatus(gameApp, action, secondGroupAdapter);
    updateGroupAppStatus(gameApp, action, thirdGroupAdapter);
    updateGroupAppStatus(gameApp, action, fourthGroupAdapter);
    updateGroupAppStatus(gameApp, action, fifthGroupAdapter);
  }

  /**
   * With action 2, the status becomes 6 when the download records from AppDownloadDao contain the
   * app. Otherwise it becomes 9 and the game type is reset to 1. Any other action sets status 8.
   * An empty list fails contains and is skipped like a null one.
   */
  private void updateGroupAppStatus(GameApp gameApp, int action,
      RankingTagAdapter groupedRankingAdapter) {
    //读取adapter中数据源
    List<GameApp> apps = groupedRankingAdapter.getApps();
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
      groupedRankingAdapter.notifyDataSetChanged();
    }
  }

  /**
   * A null or empty result shows the empty-data view and leaves every group untouched.
   */
  @Override public void onSuccess(List<NamedList> namedLists) {
    if (isEmpty(namedLists)) {
      showEmptyDataView();
      return;
    }
    hideAllView();
    // Groups from index size onward are hidden; for example, size 3 hides the fourth and fifth
    // groups. With five or more lists nothing is hidden, and lists past the fifth match no branch
    // of the loop below.
    int size = namedLists.size();
    if (size == 4) {
      fifthGroupHeader.setVisibility(View.GONE);
      fifthGroupList.setVisibility(View.GONE);
    } else if (size == 3) {
      fourthGroupHeader.setVisibility(View.GONE);
      fourthGroupList.setVisibility(View.GONE);
      fifthGroupHeader.setVisibility(View.GONE);
      fifthGroupList.setVisibility(View.GONE);
    } else if (size == 2) {
      thirdGroupHeader.setVisibility(View.GONE);
      thirdGroupList.setVisibility(View.GONE);
      fourthGroupHeader.setVisibility(View.GONE);
      fourthGroupList.setVisibility(View.GONE);
      fifthGroupHeader.setVisibility(View.GONE);
      fifthGroupList.setVisibility(View.GONE);
    } else if (size == 1) {
      secondGroupHeader.setVisibility(View.GONE);
      secondGroupList.setVisibility(View.GONE);
      thirdGroupHeader.setVisibility(View.GONE);
      thirdGroupList.setVisibility(View.GONE);
      fourthGroupHeader.setVisibility(View.GONE);
      fourthGroupList.setVisibility(View.GONE);
      fifthGroupHeader.setVisibility(View.GONE);
      fifthGroupList.setVisibility(View.GONE);
    } else if (size == 0) {
      firstGroupHeader.setVisibility(View.GONE);
      firstGroupList.setVisibility(View.GONE);
      secondGroupHeader.setVisibility(View.GONE);
      secondGroupList.setVisibility(View.GONE);
      thirdGroupHeader.setVisibility(View.GONE);
      thirdGroupList.setVisibility(View.GONE);
      fourthGroupHeader.setVisibility(View.GONE);
      fourthGroupList.setVisibility(View.GONE);
      fifthGroupHeader.setVisibility(View.GONE);
      fifthGroupList.setVisibility(View.GONE);
    }
    // Each NamedList fills the group at the same index. Its name becomes the header title and its
    // items are appended. A group with null or empty items is hidden even though its title was
    // set.
    for (int i = 0; i < size; i++) {
      NamedList namedList = namedLists.get(i);
      String title = namedList.name;
      List<GameApp> gameApps = namedList.items;
      if (i == 0) {
        TextView textView = (TextView) firstGroupHeader.findViewById(R.id.view_group_head_title);
        textView.setText(title);
        if (!isEmpty(gameApps)) {
          // addAll appends to what the adapter already holds, so each successful load adds to the
          // group's list.
          firstGroupAdapter.getApps().addAll(gameApps);
          // Every row is built and measured with unspecified specs through measure(0, 0), so the
          // list can be sized to show all its rows at once.
          int totalHeight = 0;
          for (int k = 0; k < firstGroupAdapter.getCount(); k++) {
            View listItem = firstGroupAdapter.getView(k, null, firstGroupList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
          }
          ViewGroup.LayoutParams params = firstGroupList.getLayoutParams();
          // Height is the rows plus the header plus one divider between each pair of rows. For
          // example, 3 rows of 80 px, a 40 px header and 1 px dividers give 240 + 40 + 2 = 282 px.
          params.height = totalHeight
              + firstGroupHeader.getHeight()
              + (firstGroupList.getDividerHeight() * (firstGroupAdapter.getCount() - 1));
          firstGroupList.setLayoutParams(params);
          // Rebinds after the new height is set, so the appended items are drawn in the resized
          // list.
          firstGroupAdapter.notifyDataSetChanged();
        } else {
          firstGroupHeader.setVisibility(View.GONE);
          firstGroupList.setVisibility(View.GONE);
        }
      } else if (i == 1) {
        // Same title, fill and sizing steps as the first group, applied to the second list.
        TextView textView = (TextView) secondGroupHeader.findViewById(R.id.view_group_head_title);
        textView.setText(title);
        if (!isEmpty(gameApps)) {
          secondGroupAdapter.getApps().addAll(gameApps);
          int totalHeight = 0;
          for (int k = 0; k < secondGroupAdapter.getCount(); k++) {
            View listItem = secondGroupAdapter.getView(k, null, secondGroupList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
          }
          ViewGroup.LayoutParams params = secondGroupList.getLayoutParams();
          params.height = totalHeight
              + secondGroupHeader.getHeight()
              + (secondGroupList.getDividerHeight() * (secondGroupAdapter.getCount() - 1));
          secondGroupList.setLayoutParams(params);
          secondGroupAdapter.notifyDataSetChanged();
        } else {
          secondGroupHeader.setVisibility(View.GONE);
          secondGroupList.setVisibility(View.GONE);
        }
      } else if (i == 2) {
        // Same steps as the first group, applied to the third list.
        TextView textView = (TextView) thirdGroupHeader.findViewById(R.id.view_group_head_title);
        textView.setText(title);
        if (!isEmpty(gameApps)) {
          thirdGroupAdapter.getApps().addAll(gameApps);
          int totalHeight = 0;
          for (int k = 0; k < thirdGroupAdapter.getCount(); k++) {
            View listItem = thirdGroupAdapter.getView(k, null, thirdGroupList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
          }
          ViewGroup.LayoutParams params = thirdGroupList.getLayoutParams();
          params.height = totalHeight
              + thirdGroupHeader.getHeight()
              + (thirdGroupList.getDividerHeight() * (thirdGroupAdapter.getCount() - 1));
          thirdGroupList.setLayoutParams(params);
          thirdGroupAdapter.notifyDataSetChanged();
        } else {
          thirdGroupHeader.setVisibility(View.GONE);
          thirdGroupList.setVisibility(View.GONE);
        }
      } else if (i == 3) {
        // Same steps as the first group, applied to the fourth list.
        TextView textView = (TextView) fourthGroupHeader.findViewById(R.id.view_group_head_title);
        textView.setText(title);
        if (!isEmpty(gameApps)) {
          fourthGroupAdapter.getApps().addAll(gameApps);
          int totalHeight = 0;
          for (int k = 0; k < fourthGroupAdapter.getCount(); k++) {
            View listItem = fourthGroupAdapter.getView(k, null, fourthGroupList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
          }
          ViewGroup.LayoutParams params = fourthGroupList.getLayoutParams();
          params.height = totalHeight + fourthGroupHeader.getHeight() + (
              fourthGroupList.getDividerHeight() * (fourthGroupAdapter.getCount() - 1));
          fourthGroupList.setLayoutParams(params);
          fourthGroupAdapter.notifyDataSetChanged();
        } else {
          fourthGroupHeader.setVisibility(View.GONE);
          fourthGroupList.setVisibility(View.GONE);
        }
      } else if (i == 4) {
        // Same steps as the first group, applied to the fifth and last list; lists past this index
        // are not shown.
        TextView textView = (TextView) fifthGroupHeader.findViewById(R.id.view_group_head_title);
        textView.setText(title);
        if (!isEmpty(gameApps)) {
          fifthGroupAdapter.getApps().addAll(gameApps);
          int totalHeight = 0;
          for (int k = 0; k < fifthGroupAdapter.getCount(); k++) {
            View listItem = fifthGroupAdapter.getView(k, null, fifthGroupList);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
          }
          ViewGroup.LayoutParams params = fifthGroupList.getLayoutParams();
          params.height = totalHeight
              + fifthGroupHeader.getHeight()
              + (fifthGroupList.getDividerHeight() * (fifthGroupAdapter.getCount() - 1));
          fifthGroupList.setLayoutParams(params);
          fifthGroupAdapter.notifyDataSetChanged();
        } else {
          fifthGroupHeader.setVisibility(View.GONE);
          fifthGroupList.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * A failed load shows the reload view; the groups keep whatever they already held.
   */
  @Override public void onFailure() {
    showReloadingView();
  }
}

/*
 * Recommend tab screen: a ListView whose header holds the slide banner, recently played, today's
 * pick, two topic boxes and a banner strip, above the more-recommend list. onCreate wires the
 * views and starts LoadDataTask, whose messages RecommendHandler applies through the
 * package-private fields. Download and install callbacks update the list entries in place and tell
 * each header view to refresh itself. sortAndLimit is shared with the handler and RecommendBox to
 * put non-installed games first.
 */
package com.mivaro.gameunion.activity.tab.recommend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.DownloadTabBaseActivity;
import com.mivaro.gameunion.activity.base.ListItemViewHolder;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.tab.recommend.subView.CommView;
import com.mivaro.gameunion.activity.tab.recommend.subView.PageSlideHeaderView;
import com.mivaro.gameunion.activity.tab.recommend.subView.RecentPlayedView;
import com.mivaro.gameunion.activity.tab.recommend.subView.SlideView;
import com.mivaro.gameunion.activity.tab.recommend.subView.SubTipView;
import com.mivaro.gameunion.activity.tab.recommend.subView.TodayRecommend;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * "推荐"页面
 */
@SuppressLint("HandlerLeak")
public class TabRecommendActivity extends DownloadTabBaseActivity implements OnItemClickListener {
    /**
     * Created on the UI thread during construction, so the handler's messages from the loader
     * thread are handled on the UI thread.
     */
    final Handler handler = new RecommendHandler(this);
    Runnable loadDataTask = new LoadDataTask(this);
    RecommendAdapter adapter;
    PageSlideHeaderView slideHeader;
    CommView topCommView, secondCommView;
    TodayRecommend todayRecommend;
    SlideView slideView;
    private LinearLayout headerLayout;
    private RecentPlayedView recentPlayed;
    private ListView recommendList;
    private SubTipView subTip;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        trackInStack = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_recommend);
        sendBroadcast(new Intent("CANCLE_POPUP_VIEW"));
        // The same R.id.top_list view is later stored as recommendList, so both fields refer to
        // one list carrying the header.
        listView =(ListView)findViewById(R.id.top_list);
        listView.setOnItemClickListener(this);
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_recommend_head, null);
        // The header is added while no adapter is set; the real adapter is attached at the end of
        // onCreate.
        listView.addHeaderView(headerLayout);
        listView.setAdapter(null);
        slideHeader = (PageSlideHeaderView) headerLayout.findViewById(R.id.tab_recommend_head_iv);
        subTip = (SubTipView) findViewById(R.id.subtip);
        recentPlayed = (RecentPlayedView) headerLayout.findViewById(R.id.recent_played);
        recentPlayed.initViews();
        recentPlayed.refreshData();
        todayRecommend = (TodayRecommend) headerLayout.findViewById(R.id.today_recommend);
        topCommView = (CommView) headerLayout.findViewById(R.id.top_comm_view);
        secondCommView = (CommView) headerLayout.findViewById(R.id.second_comm_view);
        slideView = (SlideView) headerLayout.findViewById(R.id.slide_view);
        // The loader can start before the adapter exists because its messages are handled only
        // after onCreate returns on the UI thread.
        new Thread(loadDataTask).start();
        recommendList = (ListView) findViewById(R.id.top_list);
        adapter = new RecommendAdapter(this);
        recommendList.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 菜单按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (null != MainActivity.instance) {
                    MainActivity.instance.refreshUserTab();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 基于状态刷新单个的项
     */
    private void refreshItemView(ListView listView, GameApp app) {
        // Status 3 is treated as downloading; any other status redraws the whole list, while
        // downloading rows are patched in place below.
        if (app.getStatus() != 3) {// 非下载状态
            adapter.notifyDataSetChanged();
        }
        int firstPosition = listView.getFirstVisiblePosition();
        // Example: the app at adapter index 4 is list position 5; if position 2 is first visible,
        // child 3 is updated, and an off-screen row gives null and is skipped.
        int position = adapter.getApps().indexOf(app) + 1;// 列表加了一个头布局
        int wantedChild = position - firstPosition;
        View view = listView.getChildAt(wantedChild);

        if (view != null && app.getStatus() == 3) {// 下载状态
            ListItemViewHolder holder = (ListItemViewHolder) view.getTag();
            if (null != holder) {
                holder.speedView.setText(app.getDownSizeText());
                holder.timeView.setText(app.getFileSizeText());
                holder.statusView.setText(app.getSpeedText());
                holder.progressBar.setProgress(app.getProgressPercent());
            }
        }
    }

    @Override
    public final void downLoadCallBack(GameApp game) {
        List<GameApp> games = adapter.getApps();
        if (games.contains(game)) {
            // A finished download (status 9) for a game already in featuredList is shown as status
            // 8 instead.
            if (game.getStatus() == 9 && localGames.featuredList.contains(game)) {// 下载完成 已安装列表
                game.setStatus(8);
            }
        }

        // Header views are notified for every game, even when it is not in the list.
        topCommView.onDownloadChanged(game);
        secondCommView.onDownloadChanged(game);
        todayRecommend.onDownloadChanged(game);
        if (games.contains(game)) {// 在游戏列表中
            // On completion the downloaded size and speed are reset to 0, and the other fields are
            // copied from the callback game.
            if (game.getStatus() == 9) {// 下载成功,改为安装状态
                GameApp gameCurrent = games.get(games.indexOf(game));
                gameCurrent.setDownloadedSize(0);
                gameCurrent.setStatus(game.getStatus());
                gameCurrent.setTotalSize(game.getTotalSize());
                gameCurrent.setSavePath(game.getSavePath());
                gameCurrent.setDownloadSpeed(0);
                gameCurrent.setGameType(game.getGameType());
                gameCurrent.setDownloadUrl(game.getDownloadUrl());
                gameCurrent.setVersionCode(game.getVersionCode());
                gameCurrent.setVersionName(game.getVersionName());
                games.set(games.indexOf(game), gameCurrent);
                refreshItemView(recommendList, gameCurrent);
            } else {
                GameApp gameCurrent = games.get(games.indexOf(game));
                gameCurrent.setDownloadedSize(game.getDownloadedSize());
                gameCurrent.setStatus(game.getStatus());
                gameCurrent.setTotalSize(game.getTotalSize());
                gameCurrent.setSavePath(game.getSavePath());
                gameCurrent.setDownloadSpeed(game.getDownloadSpeed());
                gameCurrent.setDownloadUrl(game.getDownloadUrl());
                gameCurrent.setVersionCode(game.getVersionCode());
                gameCurrent.setVersionName(game.getVersionName());
                gameCurrent.setGameType(game.getGameType());
                games.set(games.indexOf(game), gameCurrent);
                refreshItemView(recommendList, gameCurrent);
            }
        }
    }

    @Override
    public final void localAppInstalledChanged(GameApp game, int type) {
        List<GameApp> dataGames = adapter.getApps();

        // Recently played is reloaded and the header views are notified before the list is
        // checked, so they update even for games not in the list.
        recentPlayed.reload();
        // 头部各栏的刷新
        topCommView.onInstallChanged(game, type);
        secondCommView.onInstallChanged(game, type);
        todayRecommend.onInstallChanged(game, type);
        if (dataGames != null && dataGames.contains(game)) {// 排重
            // Type 2 is an install: status 6 if the download database has the game, otherwise
            // status 9 with game type 1. Any other type is an uninstall and sets status 8.
            if (type == 2) {// 安装后，如果下载库中存在，设置状态为本地已完成，否则设置状态为本地安装.
                if (AppDownloadDao.getDownloadGames(this).contains(game)) {
                    GameApp gameCurrent = dataGames.get(dataGames.indexOf(game));
                    gameCurrent.setStatus(6);
                } else {
                    GameApp gameCurrent = dataGames.get(dataGames.indexOf(game));
                    gameCurrent.setStatus(9);
                    gameCurrent.setGameType(1);
                }
            } else {// 卸载，更新状态为可下载
                GameApp gameCurrent = dataGames.get(dataGames.indexOf(game));
                gameCurrent.setStatus(8);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so it yields no app, and positions above 0 are shifted down by
        // one to index the adapter.
        GameApp app = position > 0 ? (GameApp) adapter.getApps().get(position - 1) : null;
        if (null != app) {
            // Example: position 3 with game type 2 reports "lMore|2|1|6|" followed by the game id.
            StatsReporter.report("gue_100000_0",
                    "lMore|" + (position - 1) + "|" + (app.getGameType() - 1) + "|6|" + app.getGameId());
            ActivityLauncher.openGameDetail(this, null, app.getPackageName(), false);
        }
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void onReloadDataClick() {
        // A new task and thread are made on every reload, and the loadDataTask field is left as it
        // is.
        Runnable loadDataTask = new LoadDataTask(this);
        new Thread(loadDataTask).start();
    }

    /**
     * 对数据进行排序，将已安装的排在后面，并截取前 count 个
     *
     * @param apps  待排序的游戏列表
     * @param count 最多返回的个数
     * @return 排序后的列表
     */
    public static List<GameApp> sortAndLimit(List<GameApp> apps, int count) {
        // Installed games (status 8 or -2) go to instapps and all others to onlineApps, each
        // keeping its input order.
        List<GameApp> onlineApps = new ArrayList<GameApp>();
        List<GameApp> instapps = new ArrayList<GameApp>();
        List<GameApp> appList = new ArrayList<GameApp>();
        for (int i = 0; i < apps.size(); i++) {
            GameApp app = apps.get(i);
            if (app.getStatus() == 8 || app.getStatus() == -2)// 8、-2 为已安装状态
                instapps.add(app);
            else
                onlineApps.add(app);
        }
        appList.addAll(onlineApps);
        appList.addAll(instapps);
        // Example: statuses [8, 0, -2, 3] with count 2 give the games with status 0 and 3. When
        // count is below the size, the result is a subList view of appList.
        return count < appList.size() ? appList.subList(0, count) : appList;
    }
}

/*
 * Lists the user's download tasks in a pinned-header list with two sections: tasks not in status 6
 * or 8 first, then those in status 6 or 8. On create it broadcasts a close request carrying its
 * own instance id, then registers a receiver for that same action, which it unregisters on
 * destroy. refreshDownloadList rebuilds both sections from the download and local game lists.
 * downLoadCallBack merges each status update into the adapter's list and, for status 3, patches
 * the visible row's size, progress and speed in place. Back reports a stats event, broadcasts a
 * title refresh and finishes.
 */
package com.mivaro.gameunion.activity.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.activity.base.BaseCallback;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.main.MainActivityLauncher;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.pinndHeaderListView.PinnedHeaderListView;
import com.mivaro.gameunion.view.pinndHeaderListView.SectionInfo;

import java.util.ArrayList;
import java.util.List;

public class AppDownloadActivity extends BaseAppDownLoadFragmentActivity implements View.OnClickListener, BaseCallback {
    private final String logTag = AppDownloadActivity.class.getSimpleName();
    private PinnedHeaderListView headerListView;
    private ListView emptyStateListView;
    DownloadListAdapter adapter;
    private List downloadedGames;
    /**
     * Section titles; their count sizes the per-section item counts, with index 0 for the first
     * section and 1 for the second.
     */
    private String[] tabTitles = new String[]{"下载任务", "已下载"};
    private boolean backToMain = false;

    /**
     * Shared by all instances in the process; each onCreate takes the next value as its
     * activityId, which is then sent as CLOSE_ACTIVITY_BROADCAST_ID.
     */
    private static int instanceCount = 0;
    int activityId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instanceCount++;
        activityId = instanceCount;
        int id = activityId;
        AppDownloadActivity activity = this;
        if (activity != null) {
            // Sent before this instance registers its own receiver for the action.
            Intent intent = new Intent("com.mivaro.gameunion.close_appdownload_activity_broadcast");
            intent.putExtra("CLOSE_ACTIVITY_BROADCAST_ID", id);
            activity.sendBroadcast(intent);
        }

        // The custom title must be requested before setContentView, and its layout set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_app_download);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);

        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(getResources().getString(R.string.text_mydownload));

        // 返回按钮
        ImageButton back = (ImageButton) findViewById(R.id.title_back_arrow);
        back.setOnClickListener(new BackClickListener(this));

        findViewById(R.id.setting_help).setOnClickListener(this);
        headerListView = (PinnedHeaderListView) findViewById(R.id.downlaod_list);

        emptyStateListView = (ListView) findViewById(R.id.empty_state_list);
        adapter = new DownloadListAdapter(this);
        // One adapter backs both lists, and refreshDownloadList shows the empty-state list only
        // when the first section is empty.
        headerListView.setAdapter(adapter);
        emptyStateListView.setAdapter(adapter);

        headerListView.setOnScrollListener(adapter);
        RelativeLayout header = (RelativeLayout) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.list_section_header, headerListView, false);
        headerListView.setPinnedHeaderView(header);
        // When the extra "backtomain" is 1, finishAndRefresh also opens the splash if it is not
        // running.
        backToMain = getIntent().getIntExtra("backtomain", 0) == 1;
        refreshDownloadList();

        // closeReceiver is a field initializer, so it is already set before onCreate runs.
        BroadcastReceiver cbReceiver = closeReceiver;
        if (this != null && cbReceiver != null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.mivaro.gameunion.close_appdownload_activity_broadcast");
                this.registerReceiver(cbReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MainActivityLauncher.updateDownloadState(GameUnionApplication.getContext(), false, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows without rebuilding the sections.
        adapter.notifyDataSetChanged();
    }

    private void refreshDownloadList() {
        downloadedGames = getDownLoadGames();
        List desGames = getLocalGames().hotList;
        // Clears the adapter's rows in place before refilling them from the stored list.
        adapter.getGameList().clear();
        // UI处理空数据界面
        if (ListUtil.isEmpty(downloadedGames)) {
            // The sections are still rebuilt below, so an empty list gives counts of zero.
            showEmptyDataView();
        }
        int[] items = new int[tabTitles.length];
        List downloadList = new ArrayList();
        List downloadedList = new ArrayList();
        for (GameApp game : (List<GameApp>) downloadedGames) {
            // 处理更新后的本地应用放在已下载
            if (getLocalGames() != null && getLocalGames().featuredList.contains(game)) {
                if (desGames == null || !desGames.contains(game)) {
                    game.setNeedWriteDatabase(true);
                    game.setStatus(8);
                } else {
                    // Matched by equals, the same way contains found it.
                    GameApp desApp = (GameApp) desGames.get(desGames.indexOf(game));
                    if (desApp != null) {
                        game.setUpdateSize(desApp.getUpdateSize());
                        String desLogo = desApp.getLocalLogo();
                        String sourceLogo = game.getLocalLogo();
                        if (TextUtils.isEmpty(desLogo) || !desLogo.equals(sourceLogo)) {
                            game.setNeedWriteDatabase(true);
                            game.setStatus(8);
                        }
                    }
                }
            }
            // Statuses 6 and 8 go to the second section and all others to the first, so statuses
            // 3, 6, 2 and 8 give counts of 2 and 2.
            if (game.getStatus() == 6 || game.getStatus() == 8) {
                downloadedList.add(game);
            } else {
                downloadList.add(game);
            }
        }
        items[0] = downloadList.size();
        items[1] = downloadedList.size();
        // Order must match the section counts: the first items[0] rows belong to the first
        // section.
        List backList = new ArrayList();
        backList.addAll(downloadList);
        backList.addAll(downloadedList);
        SectionInfo sectionInfo = new SectionInfo(tabTitles, items);
        adapter.setSectionInfo(sectionInfo);
        // Shown whenever the first section is empty, even if the second has rows.
        if (items[0] == 0) {
            emptyStateListView.setVisibility(View.VISIBLE);
        } else {
            emptyStateListView.setVisibility(View.INVISIBLE);
        }
        if (downloadedGames != null) {
            adapter.getGameList().addAll(backList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver cbReceiver = closeReceiver;
        if (this != null && cbReceiver != null) {
            try {
                this.unregisterReceiver(cbReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatsReporter.report("gue_900400_0", "bBack");
            finishAndRefresh();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns RESULT_OK with an intent naming MainActivity before finishing.
            setResult(RESULT_OK, new Intent(AppDownloadActivity.this, MainActivity.class));
            finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onReloadDataClick() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_help:
                ConfirmDialog dialog = new ConfirmDialog(this, true);
                dialog.setTitleText(getResources().getString(R.string.hint));
                dialog.setMessage(getResources().getString(R.string.text_confirm_del_downlaod_task));
                dialog.setCallback(new DeleteConfirmListener(this, dialog));
                dialog.show();
                break;
        }
    }

    public final void finishAndRefresh() {
        // 首页刷新监听
        this.sendBroadcast(new Intent("com.mivaro.gameunion.broadcast_refresh_title"));
        finish();
        if (backToMain) {
            ActivityLauncher.openSplashIfNotRunning();
        }
    }

    @Override
    public void downLoadCallBack(GameApp app) {
        DownloadListAdapter listAdapter = (DownloadListAdapter) headerListView.getAdapter();
        List list = listAdapter.getGameList();
        // Status 9 drops the app. Otherwise an equal entry has its fields updated in place,
        // keeping the object the adapter already holds, or the app is appended.
        if (app.getStatus() != 9) {
            if (list.contains(app)) {
                GameApp listApp = (GameApp) list.get(list.indexOf(app));
                listApp.setDownloadedSize(app.getDownloadedSize());
                listApp.setStatus(app.getStatus());
                listApp.setTotalSize(app.getTotalSize());
                listApp.setUpdateSize(app.getUpdateSize());
                listApp.setDownloadSpeed(app.getDownloadSpeed());
                listApp.setLastTriggerDuration(app.getLastTriggerDuration());
                listApp.setDiffSize(app.getDiffSize());
                listApp.setDownloadTimes(app.getDownloadTimes());
                listApp.setEndState(app.getEndState());

                list.set(list.indexOf(app), listApp);
            } else {
                list.add(app);
            }
        } else {
            if (list.contains(app)) {
                list.remove(app);
            }
        }
        // Statuses 6, 9 and 2 rebuild the list and sections from getDownLoadGames().
        if (app.getStatus() == 6 || app.getStatus() == 9 || app.getStatus() == 2) {
            refreshDownloadList();
        }
        // Status 3 skips the full redraw; the visible row is patched directly below.
        if (app.getStatus() != 3) {
            adapter.notifyDataSetChanged();
        }

        // 下载过程中更新界面
        ListView listview = headerListView;
        int firstVisiblePos = listview.getFirstVisiblePosition();
        int pos = adapter.getGameList().indexOf(app);
        // Turns the list position into a child index: an app at 12 with 10 first visible gives
        // child 2. getChildAt returns null for an off-screen row or a missing app (index -1), and
        // then no patch is made.
        int wantedChild = pos - firstVisiblePos;
        View view = listview.getChildAt(wantedChild);
        boolean flag = (view != null && app.getStatus() == 3);
        if (flag) {
            DownloadItemHolder holder = (DownloadItemHolder) view.getTag();
            // Bytes to MB: 5,242,880 bytes shows as "5.0MB".
            double totalMb = app.getTotalSize() / 1024d / 1024d;
            double hasLoadSize = app.getDownloadedSize() / 1024d / 1024d;
            holder.loadedSizeText.setText(String.format("%.1f", hasLoadSize) + "MB");
            holder.totalSizeText.setText("/" + String.format("%.1f", totalMb) + "MB");

            long speed = app.getDownloadSpeed();
            double updateSizeLoad = app.getDownloadedSize();
            ((GameApp) adapter.getGameList().get(adapter.getGameList().indexOf(app))).setDownloadedSize(app.getDownloadedSize());
            double hasLoad = updateSizeLoad / app.getTotalSize();
            // 2,621,440 of 5,242,880 bytes gives 0.5, so progress 50.
            int progress = (int) (hasLoad * 100);
            holder.progressBar.setProgress(progress);
            // Below 1000 the speed is shown as KB/s; from 1000 it is divided by 1024, so 1536
            // shows "1.5MB/s"; a negative speed leaves the text unchanged.
            if (speed >= 0 && speed < 1000) {
                holder.speedText.setText(speed + "KB/s");
            } else if (speed >= 1000) {
                holder.speedText.setText(String.format("%.1f", speed / 1024d) + "MB/s");
            }
        }
    }

    @Override
    public void localAppInstalledChanged(GameApp app, int state) {
        List list = adapter.getGameList();
        if (list == null || list.size() <= 0) {
            return;
        }
        // State 2 keeps the app with status 6 if the download table still lists it, and drops it
        // otherwise; any other state sets status 8. Apps not in the list are ignored.
        if (list.contains(app)) {
            if (state == 2) {
                List updateList = AppDownloadDao.getDownloadGames(this);
                if (updateList.contains(app)) {
                    ((GameApp) list.get(list.indexOf(app))).setStatus(6);
                } else {
                    list.remove(app);
                }
            } else {
                ((GameApp) list.get(list.indexOf(app))).setStatus(8);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFirstShow() {
        showEmptyDataView();
    }

    @Override
    public void onHide() {
        hideAllView();
    }

    /**
     * Built with this activity when the instance is created, before onCreate registers it.
     */
    private BroadcastReceiver closeReceiver = new CloseActivityReceiver(this);
}

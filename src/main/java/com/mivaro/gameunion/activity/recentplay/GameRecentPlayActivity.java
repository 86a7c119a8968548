package com.mivaro.gameunion.activity.recentplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.EventListAdapter;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.playtrack.PlaytrackCallback;
import com.mivaro.gameunion.playtrack.PlaytrackLoader;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 最近在玩：intent 带 qid，显示该用户玩过的游戏（服务端游戏轨迹，PlaytrackLoader 合并本地安装与下载状态）
 */
public class GameRecentPlayActivity extends BaseAppDownLoadFragmentActivity implements PlaytrackCallback,
        AdapterView.OnItemClickListener {

    EventListAdapter adapter;
    private String qid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.recent_played_title);
        qid = getIntent().getStringExtra("qid");
        ListView listView = (ListView) findViewById(R.id.game_list);
        adapter = new EventListAdapter(this, "");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load();
    }

    private void load() {
        if (TextUtils.isEmpty(qid)) {
            showEmptyDataView();
        } else {
            showLoadingView();
            new PlaytrackLoader(this, qid, 0, 50, this).execute();
        }
    }

    @Override
    public void onLoaded(List<GameApp> games) {
        hideAllView();
        adapter.getApps().clear();
        adapter.getApps().addAll(games);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyDataView();
        }
    }

    @Override
    public void onEmpty() {
        showReloadingView();
    }

    @Override
    protected void onReloadDataClick() {
        load();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameApp app = (GameApp) adapter.getItem(position);
        ActivityLauncher.openGameDetail(this, app.getGameId(), app.getPackageName(), false);
    }

    @Override
    public void downLoadCallBack(GameApp app) {
        BaseDownloadAcitvity.applyDownloadChange(adapter, app);
    }

    @Override
    public void localAppInstalledChanged(GameApp app, int code) {
        BaseDownloadAcitvity.applyInstallChange(this, adapter, app, code);
    }
}

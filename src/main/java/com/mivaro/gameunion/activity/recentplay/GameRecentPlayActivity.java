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
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.entity.PagedListEntity;
import com.mivaro.gameunion.gamelist.GameListCallback;
import com.mivaro.gameunion.gamelist.PagedGameListTask;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 最近在玩：intent 带 qid 时显示该用户的玩过的游戏（服务端游戏轨迹），否则显示本机最近玩过的游戏
 */
public class GameRecentPlayActivity extends BaseAppDownLoadFragmentActivity implements GameListCallback,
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
            // 本机：本地游戏库里已安装的游戏（按最近启动排序）
            GameListsEntity local = getLocalGames();
            if (local != null && local.featuredList != null) {
                adapter.getApps().addAll(local.featuredList);
            }
            adapter.notifyDataSetChanged();
            if (adapter.getCount() == 0) {
                showEmptyDataView();
            }
        } else {
            showLoadingView();
            new PagedGameListTask(this, ApiUrls.PLAY_TRACK_URL + "qid=" + qid, 0, 50, this).execute();
        }
    }

    @Override
    public void onSuccess(PagedListEntity content) {
        hideAllView();
        adapter.getApps().clear();
        if (content.items != null) {
            adapter.getApps().addAll(content.items);
        }
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyDataView();
        }
    }

    @Override
    public void onFailure() {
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

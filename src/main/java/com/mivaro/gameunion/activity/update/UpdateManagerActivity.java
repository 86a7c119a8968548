package com.mivaro.gameunion.activity.update;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.activity.detail.adapter.AppItemHolderFactory;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.stats.StatsReporter;

import java.util.List;

/**
 * 游戏更新管理：列出可更新的已安装游戏（本地游戏表中线上版本更高的），可逐个更新。
 * 通知栏打开时带 backtomain=1，返回时回到首页。
 */
public class UpdateManagerActivity extends BaseAppDownLoadFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView listView;
    AppItemHolderFactory adapter;
    private boolean backToMain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_update_manager);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(R.string.update_manager_title);
        ImageButton back = (ImageButton) findViewById(R.id.title_back_arrow);
        back.setOnClickListener(this);

        backToMain = getIntent().getIntExtra("backtomain", 0) == 1;
        listView = (ListView) findViewById(R.id.update_list);
        adapter = new AppItemHolderFactory(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        StatsReporter.report("gue_100802_0", "show");
        refreshList();
    }

    /** 从本地游戏表重新取可更新游戏 */
    final void refreshList() {
        GameListsEntity games = getLocalGames();
        List updatable = games == null ? null : games.hotList;
        adapter.getApps().clear();
        if (updatable != null) {
            for (int i = 0; i < updatable.size(); i++) {
                GameApp app = (GameApp) updatable.get(i);
                app.setTotalSize(app.getCurrentFileSize()); // 行里显示更新要下载的大小
            }
            adapter.getApps().addAll(updatable);
        }
        if (adapter.getApps().isEmpty()) {
            showEmptyDataView();
        } else {
            hideAllView();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        finishAndBack();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GameApp) {
            GameApp app = (GameApp) item;
            ActivityLauncher.openGameDetail(this, app.getGameId(), app.getPackageName(), false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAndBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void finishAndBack() {
        finish();
        if (backToMain) {
            ActivityLauncher.openSplashIfNotRunning();
        }
    }

    @Override
    protected void onReloadDataClick() {
        refreshList();
    }

    @Override
    public void downLoadCallBack(GameApp app) {
        List list = adapter.getApps();
        int index = list.indexOf(app);
        if (index >= 0) {
            list.set(index, app);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void localAppInstalledChanged(GameApp app, int code) {
        refreshList();
    }
}

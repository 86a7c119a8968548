package com.mivaro.gameunion.gamemedal;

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
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.entity.MedalEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 勋章详情：一个勋章（extra qid + position）下的游戏列表，可下载.
 */
public class GameMedalItemActivity extends BaseAppDownLoadFragmentActivity implements
        AdapterView.OnItemClickListener {

    EventListAdapter adapter;
    private String qid;
    private int position;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        qid = getIntent().getStringExtra(MedalConstants.EXTRA_QID);
        position = getIntent().getIntExtra(MedalConstants.EXTRA_POSITION, MedalConstants.statsPosition);
        MedalConstants.statsPosition = position;
        titleView = (TextView) findViewById(R.id.list_title);
        titleView.setText(R.string.gamemedal_title_name);
        ListView listView = (ListView) findViewById(R.id.game_list);
        adapter = new EventListAdapter(this, "");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load();
    }

    private void load() {
        if (TextUtils.isEmpty(qid)) {
            showErrorView();
            return;
        }
        showLoadingView();
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", qid);
        HttpUtils.getAsync(this, ApiUrls.ALL_MEDAL_LIST_URL, params, new MedalListCallback(null, this));
    }

    // 勋章列表返回：取本勋章的游戏
    final void onMedalsLoaded(List medals) {
        if (isFinishing()) {
            return;
        }
        if (medals == null) {
            showReloadingView();
            return;
        }
        hideAllView();
        adapter.getApps().clear();
        if (position >= 0 && position < medals.size()) {
            MedalEntity medal = (MedalEntity) medals.get(position);
            titleView.setText(medal.title);
            if (medal.games != null) {
                adapter.getApps().addAll(medal.games);
            }
        }
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            showEmptyDataView();
        }
    }

    @Override
    protected void onReloadDataClick() {
        load();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        GameApp app = (GameApp) adapter.getItem(pos);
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

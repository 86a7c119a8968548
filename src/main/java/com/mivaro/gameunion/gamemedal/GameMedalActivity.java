package com.mivaro.gameunion.gamemedal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.OnLineLoadingActivity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.entity.MedalEntity;
import com.mivaro.gameunion.entity.MedalInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏勋章：某个用户（extra qid）获得的全部勋章与战斗力；点勋章看该勋章的游戏.
 */
public class GameMedalActivity extends OnLineLoadingActivity implements AdapterView.OnItemClickListener {

    private String qid;
    private TextView titleView;
    private ListView listView;
    private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        qid = getIntent().getStringExtra(MedalConstants.EXTRA_QID);
        titleView = (TextView) findViewById(R.id.list_title);
        titleView.setText(R.string.gamemedal_title_name);
        listView = (ListView) findViewById(R.id.game_list);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[] { "title", "desc" }, new int[] { android.R.id.text1, android.R.id.text2 });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load();
    }

    private void load() {
        if (TextUtils.isEmpty(qid)) {
            showErrorView();
            return;
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            showReloadingView();
            return;
        }
        showLoadingView();
        Map<String, String> params = new HashMap<String, String>();
        params.put("qid", qid);
        HttpUtils.getAsync(this, ApiUrls.ALL_MEDAL_LIST_URL, params, new MedalListCallback(this, null));
    }

    // 勋章列表返回
    final void onMedalsLoaded(List medals, String rawJson) {
        if (isFinishing()) {
            return;
        }
        if (medals == null) {
            showReloadingView();
            return;
        }
        hideAllView();
        rows.clear();
        for (int i = 0; i < medals.size(); i++) {
            MedalEntity medal = (MedalEntity) medals.get(i);
            Map<String, String> row = new HashMap<String, String>();
            row.put("title", medal.title);
            row.put("desc", TextUtils.isEmpty(medal.word) ? medal.count : medal.word + " (" + medal.count + ")");
            rows.add(row);
        }
        adapter.notifyDataSetChanged();
        MedalInfoEntity info = MedalInfoEntity.parseMedalInfo(rawJson);
        if (info != null && info.warPowerAll != 0) {
            titleView.setText(getString(R.string.gamemedal_title_name) + "  " + info.warPowerAll);
        }
        if (rows.isEmpty()) {
            showEmptyDataView();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MedalConstants.statsPosition = position;
        Intent intent = new Intent(this, GameMedalItemActivity.class);
        intent.putExtra(MedalConstants.EXTRA_QID, qid);
        intent.putExtra(MedalConstants.EXTRA_POSITION, position);
        startActivity(intent);
    }

    @Override
    protected void onReloadDataClick() {
        load();
    }
}

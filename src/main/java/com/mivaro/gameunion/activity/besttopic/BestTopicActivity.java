package com.mivaro.gameunion.activity.besttopic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.OnLineLoadingActivity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

import java.util.List;

/**
 * 精品专题列表：点击专题打开专题页
 */
public class BestTopicActivity extends OnLineLoadingActivity implements AdapterView.OnItemClickListener {

    BestTopicAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_besttopic);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.best_topic_title);
        ListView listView = (ListView) findViewById(R.id.game_list);
        adapter = new BestTopicAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load();
    }

    private void load() {
        showLoadingView();
        HttpUtils.getAsync(this, ApiUrls.GAMECHAT_TOPIC_LIST_URL, null, new BestTopicLoader(this));
    }

    /**
     * 显示专题列表
     */
    final void showTopics(List topics) {
        if (topics == null || topics.isEmpty()) {
            if (adapter.getCount() == 0) {
                showReloadingView();
            }
            return;
        }
        hideAllView();
        adapter.setTopics(topics);
    }

    @Override
    protected void onReloadDataClick() {
        load();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BestTopic topic = (BestTopic) adapter.getItem(position);
        ActivityLauncher.openGameSpecial(this, topic.name, topic.id);
    }
}

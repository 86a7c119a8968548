package com.mivaro.gameunion.activity.gamespecial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.activity.gamespecial.items.GameSpecialItem;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.entity.GameDetailEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.topic.TopicDetailTask;

/**
 * 游戏专题页：intent 的 key_special_id 为专题 id，special_title_name 为标题；
 * 头部显示专题横幅、简介和编辑，下面是专题里的游戏
 */
public class GameSpecialActivity extends BaseAppDownLoadFragmentActivity implements AdapterView.OnItemClickListener {

    /** 打点位置 */
    public static String statsPosition = "";

    private String specialId;
    private TextView titleView;
    private ImageView bannerView;
    private TextView briefView;
    private TextView editorView;
    GameSpecialItem adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        specialId = getIntent().getStringExtra("key_special_id");
        statsPosition = specialId == null ? "" : specialId;
        titleView = (TextView) findViewById(R.id.list_title);
        String title = getIntent().getStringExtra("special_title_name");
        titleView.setText(title == null ? "" : title);

        ListView listView = (ListView) findViewById(R.id.game_list);
        View header = View.inflate(this, R.layout.game_special_header, null);
        bannerView = (ImageView) header.findViewById(R.id.special_banner);
        briefView = (TextView) header.findViewById(R.id.special_brief);
        editorView = (TextView) header.findViewById(R.id.special_editor);
        listView.addHeaderView(header, null, false);
        adapter = new GameSpecialItem(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load();
    }

    private void load() {
        if (!TextUtils.isEmpty(specialId)) {
            new TopicDetailTask(new SpecialTopicCallback(this), specialId, this).execute();
        } else {
            showEmptyDataView();
        }
    }

    /**
     * 显示专题详情和游戏
     */
    final void showTopic(GameDetailEntity entity) {
        if (entity == null) {
            showReloadingView();
            return;
        }
        hideAllView();
        // TopicDetailTask 的字段：banner -> iconUrl, brief -> url, editor -> imageUrl
        if (!TextUtils.isEmpty(entity.title)) {
            titleView.setText(entity.title);
        }
        ImageLoader.displayImage(entity.iconUrl, bannerView,
                ImageLoader.createOptions(R.drawable.ic_default_pic, R.drawable.ic_default_pic, R.drawable.ic_default_pic));
        briefView.setText(entity.url);
        editorView.setText(entity.imageUrl);
        adapter.getApps().clear();
        if (entity.items != null) {
            adapter.getApps().addAll(entity.items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onReloadDataClick() {
        load();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表有一个头部
        if (position > 0) {
            GameApp app = (GameApp) adapter.getItem(position - 1);
            ActivityLauncher.openGameDetail(this, app.getGameId(), app.getPackageName(), false);
        }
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

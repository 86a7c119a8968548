package com.mivaro.gameunion.activity.gamespecial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.AppListAdapter;
import com.mivaro.gameunion.activity.gamespecial.items.GameSpecialItem;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.entity.GameDetailEntity;
import com.mivaro.gameunion.topic.TopicDetailTask;

/**
 * 游戏专题页：intent 的 key_special_id 为专题 id，special_title_name 为标题；
 * 头部显示专题横幅、简介和编辑，下面是专题里的游戏（一页）
 */
public class GameSpecialActivity extends BaseDownloadAcitvity {

    /** 打点位置 */
    public static String statsPosition = "";

    private String specialId;
    private ImageView bannerView;
    private TextView briefView;
    private TextView editorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        specialId = getIntent().getStringExtra("key_special_id");
        statsPosition = specialId == null ? "" : specialId;
        super.onCreate(savedInstanceState);
        setTitleText(getIntent().getStringExtra("special_title_name"));
    }

    @Override
    protected AppListAdapter createAdapter() {
        return new GameSpecialItem(this);
    }

    @Override
    protected void initList(ListView list) {
        View header = View.inflate(this, R.layout.game_special_header, null);
        bannerView = (ImageView) header.findViewById(R.id.special_banner);
        briefView = (TextView) header.findViewById(R.id.special_brief);
        editorView = (TextView) header.findViewById(R.id.special_editor);
        list.addHeaderView(header, null, false);
    }

    @Override
    protected void requestPage(int start, int count) {
        if (TextUtils.isEmpty(specialId)) {
            showPage(null, true);
        } else {
            new TopicDetailTask(new SpecialTopicCallback(this), specialId, this).execute();
        }
    }

    /**
     * 显示专题详情和游戏
     */
    final void showTopic(GameDetailEntity entity) {
        if (entity == null) {
            showPageError();
            return;
        }
        // TopicDetailTask 的字段：banner -> iconUrl, brief -> url, editor -> imageUrl
        if (!TextUtils.isEmpty(entity.title)) {
            setTitleText(entity.title);
        }
        ImageLoader.displayImage(entity.iconUrl, bannerView,
                ImageLoader.createOptions(R.drawable.ic_default_pic, R.drawable.ic_default_pic, R.drawable.ic_default_pic));
        briefView.setText(entity.url);
        editorView.setText(entity.imageUrl);
        showPage(entity.items, true);
    }
}

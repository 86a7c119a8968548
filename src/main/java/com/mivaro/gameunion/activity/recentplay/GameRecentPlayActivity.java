package com.mivaro.gameunion.activity.recentplay;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.gamelist.PagedGameListTask;

/**
 * 最近在玩：intent 带 qid 时显示该用户的玩过的游戏（服务端游戏轨迹），否则显示本机最近玩过的游戏
 */
public class GameRecentPlayActivity extends BaseDownloadAcitvity {

    private String qid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        qid = getIntent().getStringExtra("qid");
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.recent_played_title));
    }

    @Override
    protected void requestPage(int start, int count) {
        if (TextUtils.isEmpty(qid)) {
            // 本机：本地游戏库里已安装的游戏（按最近启动排序）
            GameListsEntity local = getLocalGames();
            showPage(local == null ? null : local.featuredList, true);
        } else {
            new PagedGameListTask(this, ApiUrls.PLAY_TRACK_URL + "qid=" + qid, start, count, this).execute();
        }
    }
}

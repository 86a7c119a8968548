package com.mivaro.gameunion.activity.recentplay;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.playtrack.PlaytrackCallback;
import com.mivaro.gameunion.playtrack.PlaytrackLoader;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.List;

/**
 * 最近在玩：intent 带 qid，显示该用户玩过的游戏（服务端游戏轨迹，PlaytrackLoader 合并本地安装与下载状态）
 */
public class GameRecentPlayActivity extends BaseDownloadAcitvity implements PlaytrackCallback {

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
            showPage(null, true);
        } else {
            new PlaytrackLoader(this, qid, start, count, this).execute();
        }
    }

    @Override
    public void onLoaded(List<GameApp> games) {
        // end_state 为 1 表示最后一页
        showPage(games, games.isEmpty() || "1".equals(games.get(games.size() - 1).getEndState()));
    }

    @Override
    public void onEmpty() {
        showPageError();
    }
}

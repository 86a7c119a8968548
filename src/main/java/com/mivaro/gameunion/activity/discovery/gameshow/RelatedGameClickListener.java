package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 选中一个本地游戏作为晒图的关联游戏，结果码100返回给发布页
 */
final class RelatedGameClickListener implements AdapterView.OnItemClickListener {

    final GameShowChooseRelatedGameActivity activity;

    RelatedGameClickListener(GameShowChooseRelatedGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.gameList == null || position < 0 || position >= activity.gameList.size()) {
            return;
        }
        GameApp game = (GameApp) activity.gameList.get(position);
        boolean isLocal = !TextUtils.isEmpty(game.getLocalLogo());
        Intent data = new Intent();
        data.putExtra("soft_id", game.getGameId());
        data.putExtra("package_name", game.getPackageName());
        data.putExtra("gamename", game.getName());
        data.putExtra("gamelogo", isLocal ? game.getLocalLogo() : game.getIconUrl());
        data.putExtra("isLocal", isLocal);
        activity.setResult(100, data);
        activity.finish();
    }
}

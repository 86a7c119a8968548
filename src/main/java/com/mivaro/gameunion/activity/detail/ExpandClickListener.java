package com.mivaro.gameunion.activity.detail;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.entity.GameDetailGameDescription;

/**
 * 点击"开发者的其他游戏"：打开同开发者游戏列表（extras author = 开发者, packagename = 本游戏包名）。
 */
final class ExpandClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    final GameDetailGameDescription desc;

    ExpandClickListener(GameDetailFragment fragment, GameDetailGameDescription desc) {
        this.fragment = fragment;
        this.desc = desc;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), GameDetailAuthorGameActivity.class);
        // 开发者在接口键 corp 中（字段 downloadCount）
        intent.putExtra("author", desc.getDownloadCount());
        intent.putExtra("packagename", desc.getGameId());
        fragment.startActivity(intent);
    }
}

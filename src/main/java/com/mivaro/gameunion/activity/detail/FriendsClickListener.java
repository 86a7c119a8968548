package com.mivaro.gameunion.activity.detail;

import android.content.Intent;
import android.view.View;

/**
 * 点击"好友在玩"：打开玩这款游戏的好友列表（extra softid = 软件 id，存在容器的 tag 里）。
 */
final class FriendsClickListener implements View.OnClickListener {
    final GameDetailFragment fragment;
    final int friendCount;

    FriendsClickListener(GameDetailFragment fragment, int friendCount) {
        this.fragment = fragment;
        this.friendCount = friendCount;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), GameDetailFriendPlayActivity.class);
        intent.putExtra("softid", (String) view.getTag());
        fragment.startActivity(intent);
    }
}

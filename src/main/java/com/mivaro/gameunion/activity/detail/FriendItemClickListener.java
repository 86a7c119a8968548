package com.mivaro.gameunion.activity.detail;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.gameunion.entity.GameDetailFriendsEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

/**
 * 好友在玩列表中点击好友：打开他的个人主页。
 */
final class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final GameDetailFriendPlayActivity activity;

    FriendItemClickListener(GameDetailFriendPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof GameDetailFriendsEntity) {
            GameDetailFriendsEntity friend = (GameDetailFriendsEntity) item;
            ActivityLauncher.openPersonalHomePage(activity, friend.getUserId(), friend.getNickname());
        }
    }
}

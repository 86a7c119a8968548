package com.mivaro.gameunion.activity.tab.find;

import android.os.Bundle;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.HightQualityActivity;

/**
 * 【发现】Tab: 游戏秀、游戏女神、礼包、我的游戏等发现入口.
 */
public class TabFindActivity extends HightQualityActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_main);

        View.OnClickListener listener = new DiscoveryClickListener(this);
        int[] entryIds = { R.id.discovery_game_show, R.id.discovery_goddess,
                R.id.discovery_gift, R.id.discovery_local_games };
        for (int id : entryIds) {
            findViewById(id).setOnClickListener(listener);
        }
    }
}

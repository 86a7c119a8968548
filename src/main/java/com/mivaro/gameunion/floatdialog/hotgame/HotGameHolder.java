package com.mivaro.gameunion.floatdialog.hotgame;

import android.view.View;
import android.widget.ListView;

import com.mivaro.gameunion.R;

/**
 * 热门游戏弹窗的控件引用
 */
public final class HotGameHolder {
    public ListView listView;
    public View closeView;

    public HotGameHolder(View root) {
        if (root != null) {
            listView = (ListView) root.findViewById(R.id.hotgame_list);
            closeView = root.findViewById(R.id.hotgame_close);
        }
    }
}

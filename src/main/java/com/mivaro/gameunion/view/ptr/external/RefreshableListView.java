package com.mivaro.gameunion.view.ptr.external;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.mivaro.gameunion.view.ptr.lib.PullToRefreshBase;

/**
 * 可下拉刷新的 ListView；分隔线等属性取自布局中本控件的属性
 */
public class RefreshableListView extends PullToRefreshBase<ListView> {

    public RefreshableListView(Context context) {
        super(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = attrs == null ? new ListView(context) : new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}

package com.mivaro.gameunion.view.ptr.external;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.mivaro.gameunion.view.ptr.lib.PullToRefreshBase;

/**
 * 可下拉刷新的 GridView；列数等属性取自布局中本控件的 android:numColumns 等
 */
public class RefreshableGridView extends PullToRefreshBase<GridView> {

    public RefreshableGridView(Context context) {
        super(context);
    }

    public RefreshableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = attrs == null ? new GridView(context) : new GridView(context, attrs);
        gridView.setId(android.R.id.list);
        return gridView;
    }
}

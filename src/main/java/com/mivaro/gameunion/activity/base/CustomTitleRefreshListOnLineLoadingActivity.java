/*
 * Adds a pull-to-refresh list to the custom-title loading page. onCreate looks up
 * R.id.refresh_listview in the layout the superclass already set, wires PullRefreshListener and
 * exposes the inner ListView. It also keeps its own reference to the title container used by
 * setTitleWidget.
 */
package com.mivaro.gameunion.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.ptr.external.RefreshableListView;

/**
 * 自定义标题栏并包含listview的可刷新列表的在线加载页面.
 * 
 *
 */
public abstract class CustomTitleRefreshListOnLineLoadingActivity extends CustomTitleOnLineLoadingActivity {


	/** 放置标题栏控件的容器 */
	private ViewGroup titleWidgetContainer2;

	/** 可刷新的列表对象 */
	public RefreshableListView refreshListView;

	/** 列表控件对象 */
	protected ListView listView;

	  /**
     * 向标题栏添加控件.
     * 
     * @param layoutResID
     *            the layout res id
     */
    @Override
    public View setTitleWidget(int layoutResID) {
        // Returns null when called before onCreate has set titleWidgetContainer2, or when the
        // layout has no title_container.
        View view = null;
        if (titleWidgetContainer2 != null) {
            view = LayoutInflater.from(this).inflate(layoutResID, null);
            titleWidgetContainer2.setVisibility(View.VISIBLE);
            titleWidgetContainer2.addView(view);
            titleWidgetContainer2.requestLayout();
        }
        return view;
    }

	/**
	 * On refresh data.<br/>
	 * Call this to refresh data in list view.
	 */
	protected abstract void onRefreshData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// super.onCreate has already called setContentView with getContentView(), so this lookup
		// works only if that layout contains R.id.refresh_listview.
		refreshListView = (RefreshableListView) findViewById(R.id.refresh_listview);
		refreshListView.setOnRefreshListener(new PullRefreshListener(this));

		listView = refreshListView.getRefreshableView();


		 titleWidgetContainer2 = (ViewGroup) findViewById(R.id.title_container);
	}
}

package com.zentero.framework.ui.view;

import android.view.View;

/**
 * 自己能带刷新头和尾的内容控件（如列表）
 */
public interface RefreshHeaderFooterView extends RefreshView {

    void addHeaderRefreshView(View view);

    void addFooterRefreshView(View view);
}

/*
 * Callback that is told when a pull-to-refresh should start.
 */
package com.zentero.framework.ui.view;

public interface OnRefreshListener {
    void onRefresh();

}

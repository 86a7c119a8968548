package com.mivaro.gameunion.activity.main;

/**
 * 可刷新的一级导航页。
 *
 */
public interface Refreshable {

	/**
	 * 刷新方法
	 */
	void refresh();

}

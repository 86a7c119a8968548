/*
 * Callback reporting the outcome of an action on one row of the myself list, along with the row's
 * position, item and view.
 */
package com.mivaro.gameunion.activity.myself.fragment;

public interface ItemActionListener {
	void onItemAction(final int retCode, final String retMessage, final boolean actionCompleted,
			final int position, final MyselfListItemBean item, final MyselfListItemView listItemView);
}

/*
 * Mutable paging state: the current offset, the loaded items and counters, with hasMore starting
 * true.
 */
package com.mivaro.gameunion.activity.myself.fragment;

import java.util.ArrayList;

public final class PageState {
	public int offset;
	public ArrayList items;

	// paging
	public boolean hasMore = true;
	public int pageNumber = 0;
	public int pageSize = 0;
	public int totalCount = 0;
}

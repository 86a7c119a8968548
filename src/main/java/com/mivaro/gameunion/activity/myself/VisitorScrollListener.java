/*
 * Scroll listener for the latest-visitors list. It passes scroll events to ScrollLoadListener
 * unchanged and supplies the next-page hook. When the base class asks for another page, it loads
 * from the activity's start offset, but only while no load is running and the last page reported
 * more items.
 */
package com.mivaro.gameunion.activity.myself;

import android.widget.AbsListView;

import com.mivaro.gameunion.activity.myself.cares.ScrollStateAdapter;
import com.mivaro.gameunion.activity.myself.cares.ScrollLoadListener;

final class VisitorScrollListener extends ScrollLoadListener
{
	final LatestVisitorActivity activity;
	
	VisitorScrollListener( LatestVisitorActivity activity, ScrollStateAdapter adatper )
	{
		super( adatper );
		this.activity = activity;
	}
	
	@Override
	public final void onScroll( AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount )
	{
		super.onScroll( view, firstVisibleItem, visibleItemCount, totalItemCount );
	}
	
	@Override
	public final void onScrollStateChanged( AbsListView view, int scrollState )
	{
		super.onScrollStateChanged( view, scrollState );
	}
	
	@Override
	protected final void onLoadNextPage()
	{
		
		if( !activity.isLoading && !activity.isLoading && activity.hasMore )
		{
			// start counts the items already loaded, as kept by VisitorLoadCallback, so the
			// request continues right after them.
			activity.loadData( activity.start );
		}
	}
}

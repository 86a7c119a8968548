/*
 * Applies one page of latest-visitor results to LatestVisitorActivity. It first ends loading,
 * hides all state views and completes any pull-to-refresh. On success it replaces or appends the
 * parsed items. On error it chooses between closing the screen, showing a reload view or showing a
 * toast.
 */
package com.mivaro.gameunion.activity.myself;

import android.text.TextUtils;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.myself.fragment.PageState;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.entity.MydynamicCacheEntity;

import org.json.JSONException;

final class VisitorLoadCallback implements ResultListener
{
	final LatestVisitorActivity activity;
	
	VisitorLoadCallback( LatestVisitorActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onResult( int errorCode, String errorInfo, String response,
			int tag )
	{
		activity.finishLoading();
		activity.hideAllView();
		
		if( activity.refreshListView.isRefreshing() )
		{
			activity.refreshListView.onRefreshComplete();
		}
		
		if( errorCode == 0 )
		{
			if( !TextUtils.isEmpty( response ) )
			{
				PageState pageState = null;
				
				try
				{
					pageState = MydynamicCacheEntity.parseList( activity, response,
							"visitors" );
				}
				catch( JSONException e )
				{
					e.printStackTrace();
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
				
				// An empty or unparsable page shows the empty view only when start is 0; on later
				// pages the current list stays.
				if( pageState == null || pageState.items == null ||
						pageState.items.size() <= 0 )
				{
					if( activity.start == 0 )
					{
						activity.showEmptyDataView();
					}
				}
				else
				{
					activity.hasMore = pageState.hasMore;
					activity.totalCount = pageState.offset;
					
					// Tag 0 means a fresh load, so items are replaced and start is reset before
					// adding the page size. For example, 20 items give start 20, and a following
					// appended page of 20 gives 40.
					if( tag == 0 )
					{
						activity.replaceItems( pageState.items );
						activity.start = 0;
					}
					else
					{
						activity.appendItems( pageState.items );
					}
					
					activity.start += pageState.items.size();
				}
			}
			else
			{
				if( activity.start == 0 )
				{
					activity.showEmptyDataView();
				}
			}
		}
		else
		{
			// Codes 3000 and 2000 close the screen. With no items shown, the reload view appears
			// instead. With items already shown, only a toast appears, using the network tip for
			// 10002.
			if( errorCode == 3000 || errorCode == 2000 )
			{
				activity.finish();
			}
			else if( activity.dataList == null || activity.dataList.size() == 0 )
			{
				activity.showReloadingView();
			}
			else
			{
				if( errorCode == 10002 )
				{
					ToastUtil.show( activity, R.string.net_error_tip_message );
				}
				else if( !TextUtils.isEmpty( errorInfo ) )
				{
					ToastUtil.show( activity, errorInfo );
				}
			}
		}
	}
}

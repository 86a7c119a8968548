/*
 * Message callback for the latest-visitors screen that skips all work once the activity is
 * finishing. Code 4 reloads the data. For code 6, when arg1 is 1 the item at position arg2 is
 * updated with the bean in obj; any other arg1 shows the error view.
 */
package com.mivaro.gameunion.activity.myself;

import android.os.Handler;
import android.os.Message;

import com.mivaro.gameunion.activity.myself.fragment.MyselfListItemBean;

final class VisitorMessageCallback implements Handler.Callback
{
	final LatestVisitorActivity activity;
	
	VisitorMessageCallback( LatestVisitorActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage( Message msg )
	{
		if( activity.isFinishing() )
		{
			// Returning false lets the Handler's own handleMessage run; every other path returns
			// true, including unknown codes.
			return false;
		}
		
		switch( msg.what )
		{
			case 4:
				activity.onReloadDataClick();
				break;
			case 6:
				if( msg.arg1 == 1 )
				{
					if( msg.obj != null )
					{
						int position = msg.arg2;
						MyselfListItemBean itemBean = ( MyselfListItemBean ) msg.obj;
						activity.updateItem( position, itemBean );
					}
				}
				else
				{
					final Object error = msg.obj;
					activity.showErrorView();
				}
				
				break;
		}
		
		return true;
	}
}

/*
 * Row click handler that carries its row position. It posts message 100 with that position to the
 * adapter's handler, then stores the same position as the adapter's selection.
 */
package com.mivaro.gameunion.activity.myself;

import android.os.Message;
import android.view.View;

final class ItemClickListener implements View.OnClickListener
{
	final GameListAdapter owner;
	final int position;
	
	ItemClickListener( GameListAdapter owner, int pos )
	{
		this.owner = owner;
		this.position = pos;
	}
	
	@Override
	public final void onClick( View v )
	{
		Message msg = new Message();
		msg.what = 100;
		msg.obj = position;
		owner.handler.sendMessage( msg );
		owner.selectedPosition = position;
	}
}

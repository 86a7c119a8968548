/*
 * Handles message 100, which ItemClickListener posts with the tapped row position boxed in obj. It
 * stores the position, updates the selection and redraws the list.
 */
package com.mivaro.gameunion.activity.myself;

import android.os.Handler;
import android.os.Message;

final class ChooseShakeHandler extends Handler
{
	final ChooseShakeStartingGameActivity activity;
	
	ChooseShakeHandler( ChooseShakeStartingGameActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage( Message msg )
	{
		if (msg.what == 100)
		{
			// obj must hold an Integer; any other type throws ClassCastException.
			activity.selectedPosition = ( Integer ) msg.obj;
			activity.updateSelection();
			activity.adapter.notifyDataSetChanged();
		}
		
		super.handleMessage( msg );
	}
}

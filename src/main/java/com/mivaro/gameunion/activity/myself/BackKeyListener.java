/*
 * Key listener for the self-update dialog. It returns true for the back key, so that press is
 * consumed and default back handling never runs; every other key passes through.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
	final SelfUpdateDialogActivity activity;
	
	BackKeyListener( SelfUpdateDialogActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey( DialogInterface arg0, int keyCode, KeyEvent arg2 )
	{
		boolean b = false;
		
		switch( keyCode )
		{
			case KeyEvent.KEYCODE_BACK:
				b = true;
				break;
		}
		
		return b;
	}
}

/*
 * Key listener for the sync progress dialog. On back it sets isDestroyed on the activity but
 * returns false, so the dialog's default back handling still runs.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressKeyListener implements DialogInterface.OnKeyListener
{
	final SyncClickListener owner;
	
	ProgressKeyListener( SyncClickListener owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final boolean onKey( DialogInterface arg0, int keyCode, KeyEvent arg2 )
	{
		switch( keyCode )
		{
			case KeyEvent.KEYCODE_BACK:
				owner.activity.isDestroyed = true;
				break;
		}
		
		return false;
	}
}

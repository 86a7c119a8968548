/*
 * Key listener for the self-update dialog that treats back as declining: it cancels the stored
 * dialog and finishes the activity. It returns false for every key, so the event is never reported
 * as handled.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.mivaro.gameunion.view.ConfirmDialog;

final class SelfUpdateKeyListener implements DialogInterface.OnKeyListener
{
	final SelfUpdateDialogActivity activity;
	final ConfirmDialog dialog;
	
	SelfUpdateKeyListener( SelfUpdateDialogActivity activity, ConfirmDialog dialog )
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event )
	{
		switch( keyCode )
		{
			case KeyEvent.KEYCODE_BACK:
				// Uses the field set in the constructor, not the parameter of the same name.
				this.dialog.cancel();
				activity.finish();
				break;
		}
		
		return false;
	}
}

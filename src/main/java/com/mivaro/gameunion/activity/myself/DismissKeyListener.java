/*
 * Key listener for a dialog on the settings home screen. It consumes the back key, keeping the
 * dialog open, and reports every other key as unhandled.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener
{
	final UserSettingHomeActivity activity;
	
	DismissKeyListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onKey( DialogInterface arg0, int keyCode, KeyEvent arg2 )
	{
		boolean b = false;

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			b = true;
		}

		return b;
	}
}

/*
 * Closes the self-update dialog screen when the self_update_dialog_finish action arrives. It calls
 * ConfirmDialog.dismissAll before finishing the activity, and ignores intents with any other
 * action.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.view.ConfirmDialog;

final class SelfUpdateFinishReceiver extends BroadcastReceiver
{
	final SelfUpdateDialogActivity activity;
	
	SelfUpdateFinishReceiver( SelfUpdateDialogActivity activity )
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onReceive( Context context, Intent intent )
	{
		if (intent != null
				&& intent.getAction()
						.equals("com.mivaro.gameunion.self_update_dialog_finish"))
		{
			ConfirmDialog.dismissAll();
			activity.finish();
		}
	}
}

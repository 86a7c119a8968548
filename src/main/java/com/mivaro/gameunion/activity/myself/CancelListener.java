/*
 * When the sync progress dialog is cancelled, sets isDestroyed on the settings home activity
 * reached through the owning SyncClickListener.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener
{
	final SyncClickListener owner;
	
	CancelListener( SyncClickListener owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onCancel( DialogInterface dialog )
	{
		owner.activity.isDestroyed = true;
	}
}

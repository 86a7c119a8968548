package com.mivaro.gameunion.activity.myself;

import com.mivaro.gameunion.view.DialogCallback;

final class RefreshDialogListener implements DialogCallback
{
	final UserSettingHomeActivity activity;
	
	RefreshDialogListener( UserSettingHomeActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onPositive()
	{
		activity.performConfirmedAction();
	}
	
	@Override
	public final void onNegative()
	{
		;
	}
	
	@Override
	public final void onNeutral()
	{
		;
	}
}

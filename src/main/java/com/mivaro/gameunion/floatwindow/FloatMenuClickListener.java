/*
 * Reacts to the floating menu. A click collapses the menu, then the item's action code picks the
 * float dialog to open for the selected package and logs the click under its own index. When the
 * menu reports state 1, the last selected package is saved through NewOperatePointDao.
 */
package com.mivaro.gameunion.floatwindow;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.db.newoperatepoint.NewOperatePointDao;
import com.mivaro.gameunion.floatdialog.AlarmClockFloatDialog;
import com.mivaro.gameunion.floatdialog.FloatSettingDialog;
import com.mivaro.gameunion.floatdialog.HotGameDialog;
import com.mivaro.gameunion.floatdialog.WebFloatDialog;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatingIconManager;
import com.mivaro.gameunion.floatwindow.floattingicon.MenuActionListener;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatMenuItem;
import com.mivaro.gameunion.service.usage.ForegroundAppMonitor;
import com.mivaro.gameunion.stats.ActionLogger;

public final class FloatMenuClickListener implements MenuActionListener
{
	private Context context;

	/**
	 * Last package taken from a clicked item. It is kept when an item carries no data, and
	 * onMenuStateChanged reads it.
	 */
	public String selectedPackage;
	
	public FloatMenuClickListener(Context context)
	{
		super();
		this.context = context;
	}
	
	@Override
	public void onMenuItemClick(FloatMenuItem item)
	{
		// Closes the menu before the null checks, so even an ignored click collapses it.
		FloatingIconManager.getInstance(context).doCloseMenuFromOtherView();
		
		if (context == null || item == null)
			return;
		
		if (item.data != null)
		{
			selectedPackage = (String)item.data;
		}
		
		switch (item.action)
		{
		// Codes are the ones FloatWindowHelper assigns: 4098 alarm, 4099 hot game, 4097 guide,
		// 4100 settings. Any other code opens nothing.
		case 4098:
			reportIfNeeded();
			AlarmClockFloatDialog.obtain(context, selectedPackage, null).showFloatDialog();
			ActionLogger.logMenuClick(0, selectedPackage);
			break;
		case 4099:
			reportIfNeeded();
			HotGameDialog.obtain(context, selectedPackage, null).showFloatDialog();
			ActionLogger.logMenuClick(1, selectedPackage);
			break;
		case 4097:
			reportIfNeeded();
			WebFloatDialog.getInstance(context, selectedPackage, null).showFloatDialog();
			ActionLogger.logMenuClick(3, selectedPackage);
			break;
		case 4100:
			FloatSettingDialog.getInstance(context, selectedPackage).showFloatDialog();
			ActionLogger.logMenuClick(2, selectedPackage);
			break;
		}
	}
	
	 /**
	  * Starts the report on a new thread only when ForegroundAppMonitor says none was sent today;
	  * the settings action never calls this.
	  */
	 private void reportIfNeeded() {
		 if (!ForegroundAppMonitor.isDauReportedToday()) {
			 ExitReportTask et = new ExitReportTask(this);
			 new Thread(et).start();
		 }
	 }
	
	@Override
	public void onMenuStateChanged(int state)
	{
		if (state == 1)
		{
			String pkg = selectedPackage;
			// Nothing is saved until some click has set a package.
			if(!TextUtils.isEmpty(pkg)){
				NewOperatePointDao.savePoint(GameUnionApplication.getContext(), "guk_1", pkg, "guse_700000_1");
			}
		}
	}
}

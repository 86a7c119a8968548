/*
 * Passes the config request's result to FloatWindowHelper.addMenuItems: the returned entity on
 * status 0, otherwise null so that addMenuItems falls back to the local config. An empty package
 * name produces no call.
 */
package com.mivaro.gameunion.floatwindow;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.gameunion.entity.CurrgameConfigEntity;
import com.mivaro.gameunion.floatdialog.hotgame.HotGameListener;

final class MenuHotGameCallback implements HotGameListener
{
	final FloatWindowHelper owner;
	final String pname;
	final Context context;

	MenuHotGameCallback(FloatWindowHelper owner, String pname, Context context) {
		this.owner = owner;
		this.pname = pname;
		this.context = context;
	}

	@Override
	public final void onResult(int status, CurrgameConfigEntity ce) {
		if (!TextUtils.isEmpty(pname))
		{
			// 状态为0表示请求成功
			if (status != 0)
			{
				owner.addMenuItems(null, pname, context);
			}
			else
			{
				owner.addMenuItems(ce, pname, context);
			}
		}
	}
}

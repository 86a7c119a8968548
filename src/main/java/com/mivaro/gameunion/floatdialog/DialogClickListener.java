/*
 * Handles the alarm dialog's close button: dismisses the dialog if it is showing, then logs the
 * click as an operate point when the list was shown (state 2), or as a plain action otherwise.
 */
package com.mivaro.gameunion.floatdialog;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.stats.ActionLogger;
import com.mivaro.gameunion.db.newoperatepoint.NewOperatePointDao;

final class DialogClickListener implements View.OnClickListener {
	final AlarmClockFloatDialog owner;

	DialogClickListener(AlarmClockFloatDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.isShowing()) {
			owner.dismiss();
			
			if (AlarmClockFloatDialog.instance != null) {
				AlarmClockFloatDialog.instance = null;
				
				String log = "cleaned instance. " + (AlarmClockFloatDialog.instance == null);
			}
		}

		String logTag;
		// 已有闹钟时记录操作点
		if (owner.state == 2) {
			// The tag is "btn|0|" plus the package, e.g. "btn|0|com.example.game".
			logTag = "btn|0|" + owner.gamePkgName;
	        if (!TextUtils.isEmpty(logTag)) {
	            NewOperatePointDao.savePoint(
	            		GameUnionApplication.getContext(), 
	            		"guk_1", 
	            		logTag, 
	            		"guse_700600_1");
	        }
		} else {
        	ActionLogger.log("guse_700600_1");
        }
	}
}

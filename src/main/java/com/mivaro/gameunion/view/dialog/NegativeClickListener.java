/*
 * Handles the cancel button of CacheSizeDialog: it still saves the current size, mapping anything
 * over 300 to Integer.MAX_VALUE, then calls onCancel if a listener is set, and dismisses.
 */
package com.mivaro.gameunion.view.dialog;

import android.view.View;
import com.mivaro.gameunion.preference.AccountHelper;

final class NegativeClickListener implements View.OnClickListener {
	final CacheSizeDialog dialog;
	NegativeClickListener(CacheSizeDialog dialog){this.dialog = dialog;}
	@Override
	public void onClick(View v) {
		if(dialog.cacheSize >300){
			AccountHelper.setCacheSize(dialog.context, Integer.MAX_VALUE);
		}else{
			AccountHelper.setCacheSize(dialog.context, dialog.cacheSize);
		}
		if (dialog.listener != null) {
			dialog.listener.onCancel();
		}
		dialog.dismiss();
	}
}

/*
 * Toggles one app's floating-window flag between "1" and "0" on click, swaps the row's two
 * indicator views to match, and reports the change to the adapter's listener when the package is
 * shown.
 */
package com.mivaro.gameunion.activity.myself.floatingsetting;

import android.view.View;

import com.mivaro.gameunion.entity.ShowGameItem;
import com.mivaro.gameunion.entity.UserSettingEntity;

final class AppItemClickListener implements View.OnClickListener {

	final FloatingAppAdapter adapter;

	final ShowGameItem entry;

	final AppItemViewHolder holder;

	final String packageName;

	AppItemClickListener(FloatingAppAdapter arg1, ShowGameItem arg2,
			AppItemViewHolder arg3, String arg4) {
		this.adapter = arg1;
		this.entry = arg2;
		this.holder = arg3;
		this.packageName = arg4;
	}

	@Override
	public final void onClick(View v) {
		// Any value other than "1" becomes "1"; isShow must be non-null because equals is called
		// on it.
		if(entry.isShow.equals("1")) {
			entry.isShow = "0";
			holder.enabledView.setVisibility(View.GONE);
			holder.disabledView.setVisibility(View.VISIBLE);
		} else {
			entry.isShow = "1";
			holder.enabledView.setVisibility(View.VISIBLE);
			holder.disabledView.setVisibility(View.GONE);
		}
		// When isGameShown returns false, only the in-memory flag and the views change; the
		// listener, which saves and broadcasts, is not called.
		if (UserSettingEntity.isGameShown(adapter.context, packageName)) {
			adapter.listener.onAppSettingChanged(entry);
		}
	}
}

/*
 * Handles the gallery button: dismisses the pick dialog first, then opens the gallery through its
 * picker when storage has free space, or shows a toast otherwise; nothing opens if showPicker
 * never ran.
 */
package com.mivaro.gameunion.view.pickdialog;

import android.view.View;

import com.mivaro.sdk.core.storage.LocalFileStore;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;

final class GalleryClickListener implements View.OnClickListener {
	final BasePickDialog owner;
	
	GalleryClickListener(BasePickDialog dlg) {
		owner = dlg;
	}

	@Override
	public final void onClick(View v) {
		owner.dismiss();
		if (LocalFileStore.getInstance().hasFreeSpace(1L)) {
			if (owner.picker != null) {
				owner.picker.openGallery();
			}
		} else {
			ToastUtil.showToast(owner.context, R.string.photograph_not_brfore);
		}
	}
}

/*
 * Opens ImageActivity with the dialog's current image path and URL, read at click time so that
 * updateInfo changes apply, then dismisses the dialog.
 */
package com.mivaro.gameunion.view.pickdialog;

import android.view.View;

import com.mivaro.gameunion.activity.showimage.ImageActivity;

final class ShowImageClickListener implements View.OnClickListener {
	final ShowImageDialog owner;
	
	ShowImageClickListener(ShowImageDialog dlg) {
		owner = dlg;
	}

	@Override
	public final void onClick(View v) {
		ImageActivity.start(owner.context, owner.imagePath, owner.imageUrl);
		owner.dismiss();
	}
}

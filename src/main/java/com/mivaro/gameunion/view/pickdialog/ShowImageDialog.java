/*
 * A pick dialog whose layout has an extra view for opening the current image full screen; it keeps
 * the path and URL that this view passes on.
 */
package com.mivaro.gameunion.view.pickdialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.R;

public final class ShowImageDialog extends AvatarPickDialog {
	
	private View showImageView; // 查看大图
	String imagePath;
	String imageUrl;

	public ShowImageDialog(Context ctx, String imagePath, String imageUrl) {
		super(ctx);
		this.imagePath = imagePath;
		this.imageUrl = imageUrl;
	}
	
	public final void updateInfo(String imagePath, String imageUrl) {
		// Empty arguments keep the old values, so updateInfo(null, url) changes only the URL.
		if (!TextUtils.isEmpty(imagePath)) {
			this.imagePath = imagePath;
		}
		if (!TextUtils.isEmpty(imageUrl)) {
			this.imageUrl = imageUrl;
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.dialog_head_pick_with_describe;
	}

	@Override
	protected final void bindViews() {
		super.bindViews();
		showImageView = findViewById(R.id.head_pick_show_image);
		showImageView.setOnClickListener(new ShowImageClickListener(this));
	}
}

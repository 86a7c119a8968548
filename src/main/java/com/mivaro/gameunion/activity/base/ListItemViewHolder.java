/*
 * Plain public references to the widgets of one list row, with no behaviour of its own. The fields
 * cover several row layouts, and any field not assigned stays null, so code filling a row should
 * touch only the views its layout has.
 */
package com.mivaro.gameunion.activity.base;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 列表项视图持有者
 */
public class ListItemViewHolder {

	public TextView titleView;
	public TextView subtitleView;
	public ProgressBar progressBar;
	public TextView statusView;
	public ProgressBar secondaryProgressBar;
	public TextView sizeView;

	public TextView speedView;
	public TextView countView;
	public ImageView iconView;
	public TextView footerView;
	public Button actionButton;

	public ImageView arrowView;

	public TextView dateView;
	public TextView categoryView;
	public TextView rankView;

	public ImageView thumbnailView;
	public TextView descriptionView;
	public TextView developerView;
	public TextView extraView;

	public ImageView badgeView;
	public TextView labelView;
	public TextView tagView;

	public TextView versionView;

	public RatingBar ratingBar;

	public TextView timeView;

	public ImageView medalView;

}

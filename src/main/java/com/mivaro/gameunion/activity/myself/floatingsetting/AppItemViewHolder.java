/*
 * Holds one floating-app row's child views, so a recycled row can be rebound without calling
 * findViewById again.
 */
package com.mivaro.gameunion.activity.myself.floatingsetting;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AppItemViewHolder {

	final FloatingAppAdapter adapter;

	public ImageView icon;
	public TextView name;
	public RelativeLayout itemContainer;
	/**
	 * enabledView and disabledView are kept opposite: one VISIBLE, the other GONE.
	 */
	public RelativeLayout enabledView;
	public RelativeLayout disabledView;

	public AppItemViewHolder(FloatingAppAdapter adapter) {
		this.adapter = adapter;
	}
}

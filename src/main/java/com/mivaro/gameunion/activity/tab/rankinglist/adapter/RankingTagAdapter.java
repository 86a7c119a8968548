/*
 * Binds GameApp rows to the selfdom_rank_item layout through AppListAdapter; getView is not
 * overridden, so row creation and binding come from the base class. initViewHolder caches each
 * row's views in a ListItemViewHolder and stores the constructor's tag on the action button under
 * R.id.tag_eighth.
 */
package com.mivaro.gameunion.activity.tab.rankinglist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.AppListAdapter;
import com.mivaro.gameunion.activity.base.ListItemViewHolder;

/**
 * 自定义tag触发的adapter
 */
public final class RankingTagAdapter extends AppListAdapter {
	/**
	 * Fixed for the adapter's lifetime, so every row's action button receives the same value.
	 */
	private String tag;
	
	public RankingTagAdapter(Context context, String tag) {
		super(context);
		this.tag = tag;
	}

	@Override
	public void initViewHolder(View view, ListItemViewHolder holder) {
		holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
		holder.titleView = (TextView) view.findViewById(R.id.tv_title);
		holder.subtitleView = (TextView) view.findViewById(R.id.tv_subtitle);
		holder.sizeView = (TextView) view.findViewById(R.id.tv_size);
		holder.ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_download_app);
		holder.secondaryProgressBar = (ProgressBar) view.findViewById(R.id.pb_secondary_download_app);
		holder.statusView = (TextView) view.findViewById(R.id.tv_download_app_status);
		holder.speedView = (TextView) view.findViewById(R.id.tv_download_app_speed);
		holder.timeView = (TextView) view.findViewById(R.id.tv_download_app_time);
		holder.categoryView = (TextView) view.findViewById(R.id.tv_category);
		holder.actionButton = (Button) view.findViewById(R.id.btn_action);
		// Set without an emptiness check, so a null or empty tag is stored as is, unlike
		// RankingListAdapter, which skips empty tags.
		holder.actionButton.setTag(R.id.tag_eighth,tag);
	}

	@Override
	public int getLayoutId() {
		// The ids looked up in initViewHolder are resolved against this layout, not
		// base_rank_item.
		return R.layout.selfdom_rank_item;
	}
}

/*
 * Adapts a list of GameApp entries to base_rank_item rows with a rank badge. getView inflates or
 * reuses a row, caches its views in a ListItemViewHolder through initViewHolder, draws the 1-based
 * rank, then runs the base class's reset, bind, button-state and button-action steps. bindData
 * adds the download count after the base binding, and a non-empty tag is stored on each action
 * button under R.id.tag_eighth.
 */
package com.mivaro.gameunion.activity.tab.rankinglist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.AppListAdapter;
import com.mivaro.gameunion.activity.base.ListItemViewHolder;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

public final class RankingListAdapter extends AppListAdapter {	
	/**
	 * Context used to inflate rows and resolve the badge text colors.
	 */
	private Context context3;
	private String tag;
	
	public RankingListAdapter(Context context, String tag) {
		super(context);
		this.context3 = context;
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
		// A null or empty tag leaves the button's tag_eighth slot unset, whereas RankingTagAdapter
		// always sets it.
		if(!TextUtils.isEmpty(tag)){
			holder.actionButton.setTag(R.id.tag_eighth,tag);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.base_rank_item;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemViewHolder holder;
		// A recycled row already carries its holder as its tag, so the holder's views are looked
		// up only when a new row is inflated.
		if (convertView == null) {
			convertView = View.inflate(context3, getLayoutId(), null);
			
			holder = new ListItemViewHolder();
			initViewHolder(convertView, holder);
			
			convertView.setTag(holder);
		} else {
			holder = (ListItemViewHolder)convertView.getTag();
		}
		
		// Bind UI views
		GameApp app = (GameApp) apps.get(position);
		// The rank view is not kept in the holder, so it is looked up on every call.
		TextView rankingView = (TextView)convertView.findViewById(R.id.tv_ranking);
		// Positions 0, 1 and 2 get the top badge and color; both branches set background and
		// color, so a recycled row never keeps the styling of its previous position.
		if(position <3){
			rankingView.setBackgroundResource(R.drawable.rank_badge_top);
			rankingView.setTextColor(context3.getResources().getColor(R.color.rank_top_text));
		}else{
			rankingView.setBackgroundResource(R.drawable.rank_badge);
			rankingView.setTextColor(context3.getResources().getColor(R.color.rank_text));
		}
		// Shown rank is position plus one: position 0 shows 1, position 3 shows 4 with the plain
		// badge.
		rankingView.setText(String.valueOf(position + 1));
		
		// Reset and bind views
		this.resetViews(holder);
		// Order for every row, new or recycled, is reset, bind, button state, then button action.
		this.bindData(holder, app);
		this.updateButtonState(holder, app);
		
		// Listen to actions
		this.bindButtonAction(holder, app);
		
		return convertView;
	}

	@Override
	public void bindData(ListItemViewHolder holder, GameApp app) {
		super.bindData(holder, app);
		
		// 下载量
		if (holder.sizeView != null) {
			// The size slot shows the download count, replacing whatever the base bindData put
			// there.
			holder.sizeView.setText(app.getDownloadCountText());
		}
	}
}

/*
 * Base list adapter for game rows; subclasses supply only the layout and the view lookup. For each
 * row, getView reuses or inflates a view and then runs four steps in a fixed order. resetViews
 * hides the optional views, bindData fills in text, icon and progress, updateButtonState labels
 * the action button and shows the views that fit the app's status, and bindButtonAction attaches
 * the shared click listener and the row's tags. The hosting activity, held as the context, picks
 * the statistics source written onto each app. showDownloadDialog hands each dialog its own
 * AppActionListener, which writes the app's status back and calls notifyDataSetChanged.
 */
package com.mivaro.gameunion.activity.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.detail.GameDetailAuthorGameActivity;
import com.mivaro.gameunion.activity.detail.GameDetailGameTagActivity;
import com.mivaro.gameunion.activity.gamecategory.GameCategoryActivity;
import com.mivaro.gameunion.activity.gamespecial.GameSpecialActivity;
import com.mivaro.gameunion.activity.recentplay.GameRecentPlayActivity;
import com.mivaro.gameunion.activity.tab.rankinglist.TabRankingListActivity;
import com.mivaro.gameunion.activity.tab.recommend.TabRecommendActivity;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.activity.update.UpdateManagerActivity;
import com.mivaro.gameunion.gamemedal.GameMedalItemActivity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.dialog.CacheSizeDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class AppListAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements getView casts to GameApp, so anything else placed here fails when
	 * its row is drawn.
	 */
	public List apps;

	public Context context;

	/**
	 * Built once in the constructor with home_play_default for all three image arguments, and
	 * shared by every row's icon load.
	 */
	private DisplayImageOptions imageOptions;

	/**
	 * One instance serves every row's button; the only per-row data attached to a button is in its
	 * tags.
	 */
	AppItemClickListener clickListener = new AppItemClickListener(this);

	// Asks the user how to go on with the download of the given app
	final void showDownloadDialog(GameApp app) { AppListAdapter adapter = this;
		CacheSizeDialog dialog = new CacheSizeDialog(adapter.context);
		dialog.setActionListener(new AppActionListener(adapter, app, dialog));
		// Touching outside does not close the dialog, so only the dialog's own actions end it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public AppListAdapter(Context context) {
		this.context = context;
		apps = new ArrayList();
		// The same placeholder drawable fills every slot, so rows look alike until an icon loads.
		imageOptions = ImageLoader.createOptions(R.drawable.home_play_default,
				R.drawable.home_play_default, R.drawable.home_play_default);
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	public final List getApps(){
		return apps;
	}
	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable when the list changes order.
		return position;
	}

	/**
	 * Every view is optional because subclass layouts may omit any of them; a missing view is just
	 * skipped.
	 */
	public void bindData(ListItemViewHolder holder, GameApp app) {
		
		if (holder.iconView != null) {
			// The icon falls back in order: icon URL, then display logo, then local logo. The
			// first one that is not empty wins.
			String url = app.getIconUrl();
			if(TextUtils.isEmpty(url)){
				url = app.getDisplayLogo();
				if(TextUtils.isEmpty(url)){
					url = app.getLocalLogo();
				}
			}
			ImageLoader.displayImage(url, holder.iconView,
					imageOptions);
		}

		if (holder.titleView != null) {
			holder.titleView.setText(app.getName());
		}

		if (holder.ratingBar != null) {
			// Rating is halved, so a rating of 8 shows as 4.0 on the bar.
			holder.ratingBar.setRating(Float.valueOf(app.getRating()) / 2);
		}

		if (holder.subtitleView != null) {
			holder.subtitleView.setText(app.getFileSizeText());
		}

		if (holder.sizeView != null) {
			holder.sizeView.setText(app.getUpdateCountShort());
		}

		if (holder.progressBar != null) {
			// Both bars get the same percent; updateButtonState decides which of the two is
			// visible.
			holder.progressBar.setProgress(app.getProgressPercent());
		}

		if (holder.secondaryProgressBar != null) {
			holder.secondaryProgressBar
					.setProgress(app.getProgressPercent());
		}

		if (holder.statusView != null) {
			holder.statusView.setText(app.getSpeedText());
		}

		if (holder.timeView != null) {
			// The time view shows the file size text, the same value as the subtitle.
			holder.timeView.setText(app.getFileSizeText());
		}

		if (holder.speedView != null) {
			holder.speedView.setText(app.getDownSizeText());
		}

		if (holder.footerView != null) {
			holder.footerView.setText(app.getFooterText());
		}

	}

	/**
	 * Clears visibility left over from a recycled row, so that updateButtonState only has to
	 * switch on what a status needs. The status view becomes INVISIBLE rather than GONE and keeps
	 * its space in the layout.
	 */
	public void resetViews(ListItemViewHolder holder) {
		if (holder.subtitleView != null)
			holder.subtitleView.setVisibility(View.GONE);
		if (holder.sizeView != null)
			holder.sizeView.setVisibility(View.GONE);
		if (holder.ratingBar != null)
			holder.ratingBar.setVisibility(View.GONE);
		if (holder.progressBar != null)
			holder.progressBar.setVisibility(View.GONE);
		if (holder.secondaryProgressBar != null)
			holder.secondaryProgressBar.setVisibility(View.GONE);
		if (holder.statusView != null)
			holder.statusView.setVisibility(View.INVISIBLE);
		if (holder.speedView != null)
			holder.speedView.setVisibility(View.GONE);
		if (holder.timeView != null)
			holder.timeView.setVisibility(View.GONE);
		if (holder.categoryView != null)
			holder.categoryView.setVisibility(View.GONE);
		if (holder.countView != null)
			holder.countView.setVisibility(View.GONE);
		if (holder.extraView != null)
			holder.extraView.setVisibility(View.GONE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListItemViewHolder holder;
		if (convertView == null) {
			// Inflation and view lookup run only for a new row; a reused view brings its holder
			// through the tag set just below.
			convertView = View.inflate(context, getLayoutId(), null);
			holder = new ListItemViewHolder();
			initViewHolder(convertView, holder);
			convertView.setTag(holder);
		} else
			holder = (ListItemViewHolder) convertView.getTag();
		GameApp app = (GameApp) apps.get(position);
		// Reset must come before updateButtonState, which only ever makes views visible; without
		// it a recycled row would keep views from its previous status.
		resetViews(holder);
		bindData(holder, app);
		updateButtonState(holder, app);
		bindButtonAction(holder, app);
		return convertView;
	}

	/**
	 * Runs on every getView, so the app's stat source is rewritten each time its row is drawn.
	 */
	protected final void bindButtonAction(ListItemViewHolder holder, GameApp app) {
		if (holder.actionButton != null) {
			holder.actionButton.setOnClickListener(clickListener);
			// instanceof checks run top to bottom and the first match wins, which matters if one
			// activity class extends another. A context that matches none leaves the stat source
			// unchanged.
			if (context instanceof GameSpecialActivity) {
				app.setStatSource("gue_100400");
			} else if (context instanceof GameCategoryActivity) {
				// The static category title is compared with the localized category names. If none
				// matches, no source is set for this category screen.
				if (GameCategoryActivity.categoryTitle.equals(context.getString(R.string.tab_game_category_puz))) {
					app.setStatSource("gue_200100_0");
				} else if (GameCategoryActivity.categoryTitle.equals(context.getString(R.string.tab_game_category_online))) {
					app.setStatSource("gue_200200_0");
				} else if (GameCategoryActivity.categoryTitle.equals(context.getString(R.string.tab_game_category_chess))) {
					app.setStatSource("gue_200300_0");
				} else if (GameCategoryActivity.categoryTitle.equals(context.getString(R.string.tab_game_category_action))) {
					app.setStatSource("gue_200400_0");
				} else if (GameCategoryActivity.categoryTitle.equals(context.getString(R.string.tab_game_category_operating))) {
					app.setStatSource("gue_200500_0");
				} else if (GameCategoryActivity.categoryTitle.equals(context.getString(R.string.tab_game_category_flying))) {
					app.setStatSource("gue_200600_0");
				} else if (GameCategoryActivity.categoryTitle.equals(context.getString(R.string.tab_game_category_cosplay))) {
					app.setStatSource("gue_200700_0");
				} else if (GameCategoryActivity.categoryTitle.equals(context.getString(R.string.tab_game_category_speed))) {
					app.setStatSource("gue_200800_0");
				}
			} else if (context instanceof GameDetailGameTagActivity) {
				app.setStatSource("gue_100703_0");
			} else if (context instanceof GameDetailAuthorGameActivity) {
				app.setStatSource("gue_100704_0");
			} else if (context instanceof UpdateManagerActivity) {
				app.setStatSource("gue_100802_0");
			} else if (context instanceof GameRecentPlayActivity) {
				app.setStatSource("gue_400602_0");
			} else if (context instanceof GameMedalItemActivity) {
				app.setStatSource("gue_400604_0");
			} else if (context instanceof TabRankingListActivity) {
				app.setStatSource("gue_210000_0");
			} else if (context instanceof BaseDownloadAcitvity) {
				// Uses whatever string was stored on the button under tag_sixth; if nothing was
				// stored, null is passed.
				app.setStatSource((String) holder.actionButton.getTag(R.id.tag_sixth));
			} else if (context instanceof TabRecommendActivity) {
				app.setStatSource("gue_100000_0");
			}
			// Stores the app on the button so that it travels with the shared listener's click.
			holder.actionButton.setTag(R.id.tag_first, app);
		}
	}

	// Button text, background and the visible views follow the download status
	public void updateButtonState(ListItemViewHolder holder, GameApp app) {

		int status = app.getStatus();
		// Stores the current status on the button next to the app tag, before any branch runs.
		holder.actionButton.setTag(R.id.tag_second, status);

		// Statuses 6, 8, -2, -1 and 9 show the info views: rating, subtitle, size and extra. The
		// download statuses instead show speed, time, category, status and one progress bar.
		if (status == 6) {

			if (holder.actionButton != null) {
				holder.actionButton.setText(context
						.getString(R.string.status_install));
				holder.actionButton
						.setBackgroundResource(R.drawable.btn_install_bg);
			}

			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);

			if (holder.subtitleView != null)
				holder.subtitleView.setVisibility(View.VISIBLE);

			if (holder.sizeView != null)
				holder.sizeView.setVisibility(View.VISIBLE);

			if (holder.extraView != null)
				holder.extraView.setVisibility(View.VISIBLE);

		} else if (status == 1) {

			if (holder.actionButton != null) {
				holder.actionButton
						.setText(context.getString(R.string.status_go_on));
				holder.actionButton
						.setBackgroundResource(R.drawable.btn_download_bg);
			}

			// Statuses 1, 15, 0 and 5/4/10 show the secondary bar and hide the main one. Statuses
			// 3, 2 and 7 do the opposite, so the same percent is drawn in a different style.
			if (holder.secondaryProgressBar != null)
				holder.secondaryProgressBar.setVisibility(View.VISIBLE);

			if (holder.progressBar != null)
				holder.progressBar.setVisibility(View.GONE);
			if (holder.timeView != null)
				holder.timeView.setVisibility(View.VISIBLE);
			if (holder.categoryView != null)
				holder.categoryView.setVisibility(View.VISIBLE);

			if (holder.speedView != null)
				holder.speedView.setVisibility(View.VISIBLE);

			if (holder.statusView != null)
				holder.statusView.setVisibility(View.VISIBLE);
			if (holder.statusView != null)
				holder.statusView
						.setText(context.getString(R.string.puase_str));
			// Speed text is drawn in color_f39c12 for status 1 and in color_5ea91c for statuses 3,
			// 2 and 7. The other statuses do not set it, so a recycled row can keep its earlier
			// color.
			if (holder.speedView != null)
				holder.speedView.setTextColor(context.getResources().getColor(R.color.color_f39c12));
		} else if (status == 3
				|| status == 2 || status == 7) {

			if (holder.actionButton != null) {
				holder.actionButton
						.setText(context.getString(R.string.status_puase));
				holder.actionButton
						.setBackgroundResource(R.drawable.btn_download_bg);
			}

			if (holder.speedView != null)
				holder.speedView.setVisibility(View.VISIBLE);

			if (holder.timeView != null)
				holder.timeView.setVisibility(View.VISIBLE);

			if (holder.progressBar != null)
				holder.progressBar.setVisibility(View.VISIBLE);

			if (holder.secondaryProgressBar != null)
				holder.secondaryProgressBar.setVisibility(View.GONE);
			if (holder.categoryView != null)
				holder.categoryView.setVisibility(View.VISIBLE);

			if (holder.statusView != null)
				holder.statusView.setVisibility(View.VISIBLE);
			if (holder.speedView != null)
				holder.speedView.setTextColor(context.getResources().getColor(R.color.color_5ea91c));
		} else if (status == 5 || status == 4 || status == 10) {
			if (holder.actionButton != null) {
				holder.actionButton
						.setText(context
								.getString(R.string.status_retry));
				holder.actionButton
						.setBackgroundResource(R.drawable.btn_install_bg);
			}

			if (holder.speedView != null)
				holder.speedView.setVisibility(View.VISIBLE);

			if (holder.timeView != null)
				holder.timeView.setVisibility(View.VISIBLE);

			if (holder.secondaryProgressBar != null)
				holder.secondaryProgressBar.setVisibility(View.VISIBLE);

			if (holder.progressBar != null)
				holder.progressBar.setVisibility(View.GONE);
			if (holder.categoryView != null)
				holder.categoryView.setVisibility(View.VISIBLE);

			if (holder.statusView != null)
				holder.statusView.setVisibility(View.VISIBLE);

			// These three statuses share one layout and differ only in the status text.
			if (status == 5) {
				if (holder.statusView != null)
					holder.statusView
							.setText(context.getString(R.string.download__space_erro));
			} else if (status == 10) {
				holder.statusView
						.setText(context.getString(R.string.download_none_space_erro));
			} else if (status == 4) {
				if (holder.statusView != null)
					holder.statusView
							.setText(context.getString(R.string.download_erro));
			}
			if (holder.extraView != null)
				holder.extraView.setVisibility(View.VISIBLE);

		} else if (status == 0) {
			if (holder.actionButton != null) {
				holder.actionButton.setText(context
						.getString(R.string.status_wait));
				holder.actionButton
						.setBackgroundResource(R.drawable.btn_download_wait_bg);
			}
			if (holder.timeView != null)
				holder.timeView.setVisibility(View.VISIBLE);

			if (holder.secondaryProgressBar != null)
				holder.secondaryProgressBar.setVisibility(View.VISIBLE);

			if (holder.categoryView != null)
				holder.categoryView.setVisibility(View.VISIBLE);

			if (holder.speedView != null)
				holder.speedView.setVisibility(View.VISIBLE);

			// The waiting status reuses the status view to show a waiting message in place of the
			// speed.
			if (holder.statusView != null) {
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setText(context
						.getString(R.string.download_waiting_speed));
			}
		} else if (status == 8) {
			holder.actionButton.setText(context
					.getString(R.string.status_start));
			holder.actionButton
					.setBackgroundResource(R.drawable.btn_install_bg);
			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);

			if (holder.subtitleView != null)
				holder.subtitleView.setVisibility(View.VISIBLE);

			if (holder.sizeView != null)
				holder.sizeView.setVisibility(View.VISIBLE);

			if (holder.extraView != null)
				holder.extraView.setVisibility(View.VISIBLE);
		} else if (status == -2) {
			holder.actionButton
					.setText(context.getString(R.string.status_update));
			holder.actionButton
					.setBackgroundResource(R.drawable.btn_install_bg);
			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);

			if (holder.subtitleView != null)
				holder.subtitleView.setVisibility(View.VISIBLE);

			if (holder.sizeView != null)
				holder.sizeView.setVisibility(View.VISIBLE);

			if (holder.badgeView != null)
				holder.badgeView.setVisibility(View.VISIBLE);

			if (holder.labelView != null)
				holder.labelView.setVisibility(View.VISIBLE);

			if (holder.extraView != null)
				holder.extraView.setVisibility(View.VISIBLE);
		} else if (status == -1) {
			// Game types 2 and 3 get the update label; any other type gets download.
			if (app.getGameType() != 2 && app.getGameType() != 3) {
				holder.actionButton
						.setText(context.getString(R.string.status_download));
				holder.actionButton
						.setBackgroundResource(R.drawable.btn_download_bg);
			} else {
				holder.actionButton.setText(context
						.getString(R.string.status_update));
				holder.actionButton.setBackgroundResource(R.drawable.btn_install_bg);
			}
			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);

			if (holder.subtitleView != null)
				holder.subtitleView.setVisibility(View.VISIBLE);

			if (holder.sizeView != null)
				holder.sizeView.setVisibility(View.VISIBLE);

			if (holder.extraView != null)
				holder.extraView.setVisibility(View.VISIBLE);
		} else if (status == 9) {
			// This is the reverse of status -1: only game type 1 gets download, and every other
			// type gets update.
			if (app.getGameType() == 1) {
				holder.actionButton
						.setText(context.getString(R.string.status_download));
				holder.actionButton
						.setBackgroundResource(R.drawable.btn_download_bg);
			} else {
				holder.actionButton.setText(context
						.getString(R.string.status_update));
				holder.actionButton.setBackgroundResource(R.drawable.btn_install_bg);
			}
			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);

			if (holder.subtitleView != null)
				holder.subtitleView.setVisibility(View.VISIBLE);

			if (holder.sizeView != null)
				holder.sizeView.setVisibility(View.VISIBLE);

			if (holder.extraView != null)
				holder.extraView.setVisibility(View.VISIBLE);
		}else if(status == 15){
			// Status 15 is the one AppActionListener sets when the remaining size exceeds the
			// mobile limit. Here it shows a wait-for-Wi-Fi message under a go-on button.
			holder.statusView
					.setText(context.getString(R.string.download_wait_wifi));
			if (holder.actionButton != null) {
				holder.actionButton
						.setText(context.getString(R.string.status_go_on));
				holder.actionButton
						.setBackgroundResource(R.drawable.btn_download_bg);
			}

			if (holder.speedView != null)
				holder.speedView.setVisibility(View.VISIBLE);

			if (holder.timeView != null)
				holder.timeView.setVisibility(View.VISIBLE);

			if (holder.secondaryProgressBar != null)
				holder.secondaryProgressBar.setVisibility(View.VISIBLE);

			if (holder.progressBar != null)
				holder.progressBar.setVisibility(View.GONE);
			if (holder.categoryView != null)
				holder.categoryView.setVisibility(View.VISIBLE);

			if (holder.statusView != null)
				holder.statusView.setVisibility(View.VISIBLE);
			if (holder.extraView != null)
				holder.extraView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called only once per inflated row; it must fill in the holder fields that bindData and
	 * updateButtonState check.
	 */
	public abstract void initViewHolder(View convertView,
			ListItemViewHolder holder);

	/**
	 * Layout inflated for each new row; its views are the ones initViewHolder looks up.
	 */
	public abstract int getLayoutId();

}

/*
 * Binds a list of app groups into search result rows for an Android list or grid. getView inflates
 * a row once and caches its child views in a holder stored as the view's tag. It then fills the
 * header app's badges, screenshot, score or reminder, up to eight related apps, and a download
 * area. The download area's button label, background and progress widgets follow the app's integer
 * status. updateButton applies the same status-to-label mapping to each related app's button. The
 * group list starts empty and is handed out by getItems, and most widgets are reset on each bind
 * because row views are recycled.
 */
package com.mivaro.gameunion.activity.search;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.BaseAppDownLoadFragmentActivity;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.AppGroup;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.view.netimageview.SearchImageView;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to AppGroup in getView; getCount reports its size, so every
	 * element must be an AppGroup or the cast fails when that row is drawn.
	 */
	List groups;
	Context context;
	/**
	 * Free and paid badge drawables, loaded once in the constructor and shared by every row; they
	 * need explicit bounds because TextView.setCompoundDrawables draws nothing for a drawable
	 * whose bounds are empty.
	 */
	private Drawable freeIcon;
	private Drawable paidIcon;
	/**
	 * Image options for the header screenshot; the same placeholder drawable is passed for all
	 * three arguments of createOptions.
	 */
	private DisplayImageOptions screenshotOptions = ImageLoader.createOptions(R.drawable.search_screenshot_default, R.drawable.search_screenshot_default,
			R.drawable.search_screenshot_default);

	/**
	 * Options for the related-app icons; iconOptions below uses the same placeholder but serves
	 * the row's own icon, so the two can be changed separately.
	 */
	private DisplayImageOptions relatedIconOptions = ImageLoader.createOptions(R.drawable.home_play_default, R.drawable.home_play_default,
			R.drawable.home_play_default);
	private DisplayImageOptions iconOptions = ImageLoader.createOptions(R.drawable.home_play_default, R.drawable.home_play_default,
			R.drawable.home_play_default);
	BaseAppDownLoadFragmentActivity activity;
	/**
	 * Badges are loaded from the given Context's resources, so c must be non-null; the activity is
	 * only stored here.
	 */
	public SearchResultAdapter(BaseAppDownLoadFragmentActivity activity,Context c) {
		this.context = c;
		this.activity=activity;
		groups = new ArrayList();

		
		Resources res = context.getResources();
		freeIcon = res.getDrawable(R.drawable.freecharges);
		// Bounds are set to the minimum size, which for a bitmap drawable is its intrinsic size;
		// without this the badges would not appear beside the text.
		freeIcon.setBounds(0, 0, freeIcon.getMinimumWidth(), freeIcon.getMinimumHeight());
		paidIcon = res.getDrawable(R.drawable.paid);
		paidIcon.setBounds(0, 0, paidIcon.getMinimumWidth(), paidIcon.getMinimumHeight());
	}

	/**
	 * Returns the live backing list, not a copy; changes made through it show up in getCount and
	 * getView on the next bind.
	 */
	public final List getItems() {
		return this.groups;
	}

	public final int getCount() {
		return this.groups.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0, so the group for a row is only
	 * available through getItems.
	 */
	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0L;
	}

	/**
	 * Builds or recycles the row for groups[position] in this order: get the holder, look up the
	 * extended views, wire the header button, fill badges, screenshot and score, fill the related
	 * apps, hide all download widgets, then show the ones the status needs. A null header app
	 * returns early with only the related section hidden.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchResultsHolder holder = null;

		// First use of this row view: inflate grid_item and find the download-area views once; the
		// holder is stored as the tag so later binds of a recycled view skip these lookups.
		if (convertView == null) {
			holder = new SearchResultsHolder();
			convertView = View.inflate(context, R.layout.grid_item, null);
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.gridItemIcon));
			holder.name = ((TextView) convertView
					.findViewById(R.id.gridItemName));
			holder.fileSize = ((TextView) convertView
					.findViewById(R.id.gridItemFileSize));
			holder.updateCount = ((TextView) convertView
					.findViewById(R.id.gridItemUpdateCountShort));
			holder.ratingBar = ((RatingBar) convertView
					.findViewById(R.id.gridItemProgessbar));
			holder.progressLine2 = ((ProgressBar) convertView
					.findViewById(R.id.gridItemProgressLine2));
			holder.progressLine1 = ((ProgressBar) convertView
					.findViewById(R.id.gridItemProgressLine1));
			holder.speed = ((TextView) convertView
					.findViewById(R.id.gridItemSpeed));
			holder.downSize = ((TextView) convertView
					.findViewById(R.id.gridItemText1));
			holder.totalSize = ((TextView) convertView
					.findViewById(R.id.gridItemText2));
			holder.sizeDivider = ((TextView) convertView
					.findViewById(R.id.gridItemText3));
			holder.progressButton = ((Button) convertView
					.findViewById(R.id.gridItemBtnProgress));
			convertView.setTag(holder);
		} else {
			holder = (SearchResultsHolder) convertView.getTag();
		}
		// Position and adapter are rewritten on every bind because a recycled holder still carries
		// the row it showed before.
		holder.adapter = this;
		holder.position = position;
		// group.headerApp may be null, and group.apps may be null or empty; both cases are handled
		// below.
		AppGroup group = (AppGroup)groups.get(position);
		GameApp app = group.headerApp;
		List list = group.apps;
		// These badge, score and related-slot views are looked up on every bind rather than at
		// inflation; on a recycled view they resolve to the same children again.
		holder.extLayout=(LinearLayout) convertView.findViewById(R.id.itemLayExt);
		holder.gameImage=(SearchImageView) convertView.findViewById(R.id.gameImage);
		
		 holder.onlyWifiDown=(TextView) convertView.findViewById(R.id.isOnlyWifiDown);
		 holder.onlyWifiOpen=(TextView) convertView.findViewById(R.id.isOnlyWifiOpen);
		 holder.firstCharge=(TextView) convertView.findViewById(R.id.isFirstChare);
		 holder.gameScore=(TextView) convertView.findViewById(R.id.gameScore);
		 holder.detailStar=(ImageView) convertView.findViewById(R.id.gameDetailStar);
		 holder.openRemind=(TextView) convertView.findViewById(R.id.openRemind);
		 holder.extMsg=(TextView) convertView.findViewById(R.id.extMsg);
		 holder.gameScoreLabel=(TextView) convertView.findViewById(R.id.gameScoreTv);
		 holder.detailScore=(TextView) convertView.findViewById(R.id.gameDetailScore);
		
		 
		 // relatedLayout wraps all eight slots; each slot has a layout, icon, name and button
		 // whose ids end in one through eight.
		 holder.relatedLayout=(LinearLayout) convertView.findViewById(R.id.gridItemDown);
		 
		 holder.relatedLayoutOne=(LinearLayout) convertView.findViewById(R.id.IncreasedLineardown_one);
		 holder.relatedLayoutTwo=(LinearLayout) convertView.findViewById(R.id.IncreasedLineardown_two);
		 holder.relatedLayoutThree=(LinearLayout) convertView.findViewById(R.id.IncreasedLineardown_three);
		 holder.relatedLayoutFour=(LinearLayout) convertView.findViewById(R.id.IncreasedLineardown_four);
		 holder.relatedLayoutFive=(LinearLayout) convertView.findViewById(R.id.IncreasedLineardown_five);
		 holder.relatedLayoutSix=(LinearLayout) convertView.findViewById(R.id.IncreasedLineardown_six);
		 holder.relatedLayoutSeven=(LinearLayout) convertView.findViewById(R.id.IncreasedLineardown_seven);
		 holder.relatedLayoutEight=(LinearLayout) convertView.findViewById(R.id.IncreasedLineardown_eight);
		 
		 holder.relatedIconOne=(ImageView) convertView.findViewById(R.id.IncreasedImagedown_one);
		 holder.relatedIconTwo=(ImageView) convertView.findViewById(R.id.IncreasedImagedown_two);
		 holder.relatedIconThree=(ImageView) convertView.findViewById(R.id.IncreasedImagedown_three);
		 holder.relatedIconFour=(ImageView) convertView.findViewById(R.id.IncreasedImagedown_four);
		 holder.relatedIconFive=(ImageView) convertView.findViewById(R.id.IncreasedImagedown_five);
		 holder.relatedIconSix=(ImageView) convertView.findViewById(R.id.IncreasedImagedown_six);
		 holder.relatedIconSeven=(ImageView) convertView.findViewById(R.id.IncreasedImagedown_seven);
		 holder.relatedIconEight=(ImageView) convertView.findViewById(R.id.IncreasedImagedown_eight);
		 
		 holder.relatedNameOne=(TextView) convertView.findViewById(R.id.IncreasedNamedown_one);
		 holder.relatedNameTwo=(TextView) convertView.findViewById(R.id.IncreasedNamedown_two);
		 holder.relatedNameThree=(TextView) convertView.findViewById(R.id.IncreasedNamedown_three);
		 holder.relatedNameFour=(TextView) convertView.findViewById(R.id.IncreasedNamedown_four);
		 holder.relatedNameFive=(TextView) convertView.findViewById(R.id.IncreasedNamedown_five);
		 holder.relatedNameSix=(TextView) convertView.findViewById(R.id.IncreasedNamedown_six);
		 holder.relatedNameSeven=(TextView) convertView.findViewById(R.id.IncreasedNamedown_seven);
		 holder.relatedNameEight=(TextView) convertView.findViewById(R.id.IncreasedNamedown_eight);
		 
		 holder.relatedButtonOne=(Button) convertView.findViewById(R.id.IncreasedbtnProgressdown_one);
		 holder.relatedButtonTwo=(Button) convertView.findViewById(R.id.IncreasedbtnProgressdown_two);
		 holder.relatedButtonThree=(Button) convertView.findViewById(R.id.IncreasedbtnProgressdown_three);
		 holder.relatedButtonFour=(Button) convertView.findViewById(R.id.IncreasedbtnProgressdown_four);
		 holder.relatedButtonFive=(Button) convertView.findViewById(R.id.IncreasedbtnProgressdown_five);
		 holder.relatedButtonSix=(Button) convertView.findViewById(R.id.IncreasedbtnProgressdown_six);
		 holder.relatedButtonSeven=(Button) convertView.findViewById(R.id.IncreasedbtnProgressdown_seven);
		 holder.relatedButtonEight=(Button) convertView.findViewById(R.id.IncreasedbtnProgressdown_eight);
		 
		// A new listener is made on each bind so it captures the current holder and position; the
		// header app is stored on the button under gridItemKey and may be null here when the group
		// has no header app.
		if (holder.progressButton != null) {
			holder.progressButton.setOnClickListener(new ItemButtonClickListener(this,holder, position));
			holder.progressButton.setTag(R.id.gridItemKey,app);
		}
		
		if (app != null) {
			// All three badges start hidden so a recycled row does not keep badges from its
			// previous app; each block below reopens only those whose field is non-empty.
			holder.firstCharge.setVisibility(View.GONE);
			holder.onlyWifiOpen.setVisibility(View.GONE);
			holder.onlyWifiDown.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(app.getFirstCharge())) {
				holder.extLayout.setVisibility(View.VISIBLE);
				holder.extMsg.setVisibility(View.VISIBLE);
				holder.firstCharge.setVisibility(View.VISIBLE);

				// A first charge of "0" gets the green colour, the zero string and the free icon;
				// any other non-empty value gets the paid styling, so "6" shows other_chares with
				// paidIcon.
				if (app.getFirstCharge().equals("0")) {
					holder.firstCharge.setTextColor(context.getResources().getColor(
							R.color.my_mixed__light_green_color));
					holder.firstCharge.setText(context.getResources().getString(
							R.string.zero));
					holder.firstCharge.setCompoundDrawables(freeIcon, null, null, null);
				} else {
					holder.firstCharge.setTextColor(context.getResources().getColor(
							R.color.market_app_score_color));
					holder.firstCharge.setText(context.getResources().getString(
							R.string.other_chares));
					holder.firstCharge.setCompoundDrawables(paidIcon, null, null, null);
				}
			}

			if (!TextUtils.isEmpty(app.getOnlyWifiOpen())) {
				holder.extLayout.setVisibility(View.VISIBLE);
				holder.extMsg.setVisibility(View.VISIBLE);
				holder.onlyWifiOpen.setVisibility(View.VISIBLE);
				// Custom text wins: when getOnlyWifiOpenText is non-empty it is shown with the
				// paid styling, whatever getOnlyWifiOpen holds; otherwise "1" selects should_open
				// with the free styling and anything else selects is_not_free.
				if (!TextUtils.isEmpty(app.getOnlyWifiOpenText())) {
					holder.onlyWifiOpen.setTextColor(context.getResources().getColor(
							R.color.market_app_score_color));
					holder.onlyWifiOpen.setText(app.getOnlyWifiOpenText());
					holder.onlyWifiOpen.setCompoundDrawables(paidIcon, null, null, null);
				} else {
					if (app.getOnlyWifiOpen().equals("1")) {
						holder.onlyWifiOpen.setTextColor(context.getResources().getColor(
								R.color.my_mixed__light_green_color));
						holder.onlyWifiOpen.setText(context.getResources().getString(
								R.string.should_open));
						holder.onlyWifiOpen.setCompoundDrawables(freeIcon, null, null, null);
					} else {
						holder.onlyWifiOpen.setTextColor(context.getResources().getColor(
								R.color.market_app_score_color));
						holder.onlyWifiOpen.setText(context.getResources().getString(
								R.string.is_not_free));
						holder.onlyWifiOpen.setCompoundDrawables(paidIcon, null, null, null);
					}
				}
			}

			if (!TextUtils.isEmpty(app.getOnlyWifiDown())) {
				holder.extLayout.setVisibility(View.VISIBLE);
				holder.extMsg.setVisibility(View.VISIBLE);
				holder.onlyWifiDown.setVisibility(View.VISIBLE);
				// Only the exact string "1" selects the green should_down text; any other
				// non-empty value, such as "0", shows is_not_safey with the paid icon.
				if (app.getOnlyWifiDown().equals("1")) {
					holder.onlyWifiDown.setTextColor(context.getResources().getColor(
							R.color.my_mixed__light_green_color));
					holder.onlyWifiDown.setText(context.getResources().getString(R.string.should_down));
					holder.onlyWifiDown.setCompoundDrawables(freeIcon, null, null, null);
				} else {
					holder.onlyWifiDown.setTextColor(context.getResources().getColor(
							R.color.market_app_score_color));
					holder.onlyWifiDown.setText(context.getResources().getString(R.string.is_not_safey));
					holder.onlyWifiDown.setCompoundDrawables(paidIcon, null, null, null);
				}
			}

			// extLayout and extMsg are only turned on by the blocks above, so this block hides
			// them again when a recycled row now shows an app with none of the three fields.
			if (TextUtils.isEmpty(app.getOnlyWifiDown()) && TextUtils.isEmpty(app.getOnlyWifiOpen())&& TextUtils.isEmpty(app.getFirstCharge())) {
				holder.extLayout.setVisibility(View.GONE);
				holder.extMsg.setVisibility(View.GONE);
				holder.onlyWifiDown.setVisibility(View.GONE);
				holder.onlyWifiOpen.setVisibility(View.GONE);
				holder.firstCharge.setVisibility(View.GONE);
			}
			// The screenshot field holds URLs separated by '|', and only the first is shown. For
			// "a.jpg|b.jpg", ur[0] is "a.jpg"; for "|b.jpg", ur[0] is empty and the image is
			// hidden; the single value "/" also hides it.
			if (!TextUtils.isEmpty(app.getImageUrls())) {
				holder.gameImage.setVisibility(View.VISIBLE);
				if (!app.getImageUrls().equals("/")) {
					String[] ur = app.getImageUrls().split("\\|");
					if (!TextUtils.isEmpty(ur[0])) {
						ImageLoader.displayImage(ur[0], holder.gameImage,
								screenshotOptions);
					} else {
						holder.gameImage.setVisibility(View.GONE);
					}
				} else {
					holder.gameImage.setVisibility(View.GONE);
				}
				
			}else{
				holder.gameImage.setVisibility(View.GONE);
			}
			// Score takes priority over the reminder. A non-empty score shows the score views and
			// hides the star and reminder, and the reminder shows only when the score is empty.
			// With both empty, all five views are hidden.
			if (!TextUtils.isEmpty(app.getScore())) {
				holder.detailScore.setVisibility(View.VISIBLE);
				holder.gameScoreLabel.setVisibility(View.VISIBLE);
				holder.gameScore.setVisibility(View.VISIBLE);
				holder.detailStar.setVisibility(View.GONE);
				 holder.openRemind.setVisibility(View.GONE);
				holder.gameScore.setText(app.getScore());
			} else if (!TextUtils.isEmpty(app.getOpenRemind())) {
				holder.detailScore.setVisibility(View.GONE);
				holder.gameScoreLabel.setVisibility(View.GONE);
				holder.gameScore.setVisibility(View.GONE);
				holder.detailStar.setVisibility(View.VISIBLE);
				 holder.openRemind.setVisibility(View.VISIBLE);
				 holder.openRemind.setText(app.getOpenRemind());
			}else{
				holder.detailScore.setVisibility(View.GONE);
				holder.gameScoreLabel.setVisibility(View.GONE);
				holder.gameScore.setVisibility(View.GONE);
				holder.detailStar.setVisibility(View.GONE);
				holder.openRemind.setVisibility(View.GONE);
			}

		}
		// Without a header app the related list and download area are skipped, which also keeps
		// the later app calls from running on null.
		if (app == null) {
			holder.relatedLayout.setVisibility(View.GONE);
			return convertView;
		}
		// When ListUtil.isEmpty reports the related list empty, the whole section is hidden and
		// the eight slots are left untouched.
		if (ListUtil.isEmpty(list)) {
			   holder.relatedLayout.setVisibility(View.GONE);
			} else {
			   holder.relatedLayout.setVisibility(View.VISIBLE);
			   // Always walks eight slots: indexes below list.size() are filled and the rest
			   // hidden, so a recycled row never shows a previous group's extra apps. With three
			   // related apps, slots one to three are filled and four to eight hidden; apps past
			   // the eighth are never shown.
			   for(int i=0;i<8;i++){
				   GameApp ga=i<list.size()?(GameApp) list.get(i):null;
				   if(ga!=null){
				    // Each slot gets its name, icon and button label, a layout listener carrying
				    // the related app, and a button listener carrying the header game id and the
				    // slot index 0 to 7. The layout tag is the header app's game id, not the
				    // related app's.
				    if(i==0){
				    	updateButton(holder.relatedButtonOne, ga);
				    	holder.relatedNameOne.setText(ga.getName());
				    	  ImageLoader.displayImage(
									ga.getIconUrl(),
									holder.relatedIconOne, relatedIconOptions);  	   
				    	holder.relatedLayoutOne.setVisibility(View.VISIBLE);
				    	   holder.relatedLayoutOne.setTag(app.getGameId());
				    	   holder.relatedLayoutOne.setOnClickListener(new RelatedItemClickListener(this,ga));
				    	   holder.relatedButtonOne.setTag(R.id.gridItemKey,ga);
				    	   holder.relatedButtonOne.setOnClickListener(new RelatedButtonClickListener(this, app.getGameId(),0));
				    }else if(i==1){
				    	 holder.relatedNameTwo.setText(ga.getName());
				    	  ImageLoader.displayImage(
									ga.getIconUrl(),
									holder.relatedIconTwo, relatedIconOptions);
				    	  holder.relatedLayoutTwo.setVisibility(View.VISIBLE);
				    	   holder.relatedLayoutTwo.setTag(app.getGameId());
			    	       holder.relatedLayoutTwo.setOnClickListener(new RelatedItemClickListener(this,ga));
			    	       updateButton(holder.relatedButtonTwo, ga);
			    	       holder.relatedButtonTwo.setTag(R.id.gridItemKey,ga);				    	  
			    	       holder.relatedButtonTwo.setOnClickListener(new RelatedButtonClickListener(this, app.getGameId(),1));
				    }else if(i==2){
				    	 holder.relatedNameThree.setText(ga.getName());
					    	 ImageLoader.displayImage(
										ga.getIconUrl(),
										holder.relatedIconThree, relatedIconOptions);
				    	    holder.relatedLayoutThree.setVisibility(View.VISIBLE);
				    	    holder.relatedLayoutThree.setTag(app.getGameId());
				    	    holder.relatedLayoutThree.setOnClickListener(new RelatedItemClickListener(this,ga));
				    	    updateButton(holder.relatedButtonThree, ga);
				    	    holder.relatedButtonThree.setTag(R.id.gridItemKey,ga);
				    	    holder.relatedButtonThree.setOnClickListener(new RelatedButtonClickListener(this, app.getGameId(),2));
				    }else if(i==3){
				    	  holder.relatedNameFour.setText(ga.getName());
				    	    ImageLoader.displayImage(
									ga.getIconUrl(),
									holder.relatedIconFour, relatedIconOptions);
				    	    holder.relatedLayoutFour.setVisibility(View.VISIBLE);
				    	    holder.relatedLayoutFour.setTag(app.getGameId());
				    	    holder.relatedLayoutFour.setOnClickListener(new RelatedItemClickListener(this,ga));
				    	    updateButton(holder.relatedButtonFour, ga);
				    	    holder.relatedButtonFour.setTag(R.id.gridItemKey,ga);
				    	    holder.relatedButtonFour.setOnClickListener(new RelatedButtonClickListener(this, app.getGameId(),3));
				    }else if(i==4){
				    	 holder.relatedNameFive.setText(ga.getName());
				    	 ImageLoader.displayImage(
									ga.getIconUrl(),
									holder.relatedIconFive, relatedIconOptions);
				    	 holder.relatedLayoutFive.setVisibility(View.VISIBLE);
				    	 holder.relatedLayoutFive.setTag(app.getGameId());
				    	 holder.relatedLayoutFive.setOnClickListener(new RelatedItemClickListener(this,ga));
				    	 updateButton(holder.relatedButtonFive, ga);
				    	 holder.relatedButtonFive.setTag(R.id.gridItemKey,ga);
				    	 holder.relatedButtonFive.setOnClickListener(new RelatedButtonClickListener(this, app.getGameId(),4));
				    }else if(i==5){
				    	  holder.relatedNameSix.setText(ga.getName());
				    	  ImageLoader.displayImage(
									ga.getIconUrl(),
									holder.relatedIconSix, relatedIconOptions);
				    	  holder.relatedLayoutSix.setVisibility(View.VISIBLE);
				    	  holder.relatedLayoutSix.setTag(app.getGameId());  
				    	  holder.relatedLayoutSix.setOnClickListener(new RelatedItemClickListener(this,ga));
				    	  updateButton(holder.relatedButtonSix, ga);
				    	  holder.relatedButtonSix.setTag(R.id.gridItemKey,ga);
				    	  holder.relatedButtonSix.setOnClickListener(new RelatedButtonClickListener(this, app.getGameId(),5));
				    }else if(i==6){
				    	  holder.relatedNameSeven.setText(ga.getName());
				    	  ImageLoader.displayImage(
									ga.getIconUrl(),
									holder.relatedIconSeven, relatedIconOptions);
				    	    holder.relatedLayoutSeven.setVisibility(View.VISIBLE);
				    	    holder.relatedLayoutSeven.setTag(app.getGameId());
				    	    holder.relatedLayoutSeven.setOnClickListener(new RelatedItemClickListener(this,ga));
				    	    updateButton(holder.relatedButtonSeven, ga);
				    	    holder.relatedButtonSeven.setTag(R.id.gridItemKey,ga);
				    	    holder.relatedButtonSeven.setOnClickListener(new RelatedButtonClickListener(this, app.getGameId(),6));
				    }else if(i==7){
				    	 holder.relatedNameEight.setText(ga.getName());
				    	   ImageLoader.displayImage(
									ga.getIconUrl(),
									holder.relatedIconEight, relatedIconOptions);
				    	  holder.relatedLayoutEight.setVisibility(View.VISIBLE);
				    	  holder.relatedLayoutEight.setTag(app.getGameId());
				    	  holder.relatedLayoutEight.setOnClickListener(new RelatedItemClickListener(this,ga));
				    	  updateButton(holder.relatedButtonEight, ga);
				    	  holder.relatedButtonEight.setTag(R.id.gridItemKey,ga);
				    	  holder.relatedButtonEight.setOnClickListener(new RelatedButtonClickListener(this, app.getGameId(),7));
				    }
				   }else{
					   // A missing or null related app hides only its own slot.
					   if(i==0){
						   holder.relatedLayoutOne.setVisibility(View.GONE);
					   }else if(i==1){
						   holder.relatedLayoutTwo.setVisibility(View.GONE);
					   }else if(i==2){
						   holder.relatedLayoutThree.setVisibility(View.GONE);
					   }else if(i==3){
						   holder.relatedLayoutFour.setVisibility(View.GONE);
					   }else if(i==4){
						   holder.relatedLayoutFive.setVisibility(View.GONE);
					   }else if(i==5){
						   holder.relatedLayoutSix.setVisibility(View.GONE);
					   }else if(i==6){
						   holder.relatedLayoutSeven.setVisibility(View.GONE);
					   }else if(i==7){
						   holder.relatedLayoutEight.setVisibility(View.GONE);
					   }
				   }
			   }
			}
	
		// Every download widget is hidden before the status branches, since a recycled row may
		// still show progress from another app; each branch below re-shows only what its status
		// needs. speed becomes INVISIBLE rather than GONE, so it keeps its space.
		if (holder.fileSize != null)
			holder.fileSize.setVisibility(View.GONE);
		if (holder.updateCount != null)
			holder.updateCount.setVisibility(View.GONE);
		if (holder.ratingBar != null)
			holder.ratingBar.setVisibility(View.GONE);
		if (holder.progressLine2 != null)
			holder.progressLine2.setVisibility(View.GONE);
		if (holder.progressLine1 != null)
			holder.progressLine1.setVisibility(View.GONE);
		if (holder.speed != null)
			holder.speed.setVisibility(View.INVISIBLE);
		if (holder.downSize != null)
			holder.downSize.setVisibility(View.GONE);
		if (holder.totalSize != null)
			holder.totalSize.setVisibility(View.GONE);
		if (holder.sizeDivider != null)
			holder.sizeDivider.setVisibility(View.GONE);
		if (holder.extraView != null)
			holder.extraView.setVisibility(View.GONE);
		// Icon, name, sizes and progress are written whatever the status; visibility alone decides
		// whether they are seen.
		if (holder.icon != null)
			ImageLoader.displayImage(
					app.getIconUrl(),
					holder.icon, iconOptions);
		if (holder.name != null)
			holder.name.setText(app.getName());
		// The rating is halved for the star bar, so a rating of 7 shows 3.5 stars.
		if (holder.ratingBar != null)
			holder.ratingBar.setRating(Float.valueOf(app.getRating()) / 2.0F);
		if (holder.fileSize != null)
			holder.fileSize.setText(app.getFileSizeText());
		if (holder.updateCount != null)
			holder.updateCount.setText(app.getUpdateCountShort());
		if (holder.progressLine2 != null)
			holder.progressLine2.setProgress(app.getProgressPercent());
		if (holder.progressLine1 != null)
			holder.progressLine1.setProgress(app.getProgressPercent());
		if (holder.speed != null)
			holder.speed.setText(app.getSpeedText());
		if (holder.totalSize != null)
			holder.totalSize.setText(app.getFileSizeText());
		if (holder.downSize != null)
			holder.downSize.setText(app.getDownSizeText());
		// The status is also saved on the header button under gridItemStatue, so a click handler
		// can read it from the view.
		int state = app.getStatus();
		holder.progressButton.setTag(R.id.gridItemStatue,
		Integer.valueOf(state));
		// State 6 uses market_app_upgrade on green and shows the rating, size and update count
		// instead of progress.
		if (state == 6) {
			if (holder.progressButton != null) {
				holder.progressButton
						.setText(context.getString(R.string.market_app_upgrade));
				holder.progressButton
						.setBackgroundResource(R.drawable.button1_green);
			}
			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);
			if (holder.fileSize != null)
				holder.fileSize.setVisibility(View.VISIBLE);
			if (holder.updateCount != null)
				holder.updateCount.setVisibility(View.VISIBLE);
		} else if (state == 1) { 
			if (holder.progressButton != null) {
				holder.progressButton
						.setText(context.getString(R.string.market_app_resume));
				holder.progressButton
						.setBackgroundResource(R.drawable.button1_blue);
			}
			if (holder.progressLine1 != null)
				holder.progressLine1.setVisibility(View.VISIBLE);
			if (holder.progressLine2 != null)
				holder.progressLine2.setVisibility(View.GONE);
			if (holder.totalSize != null)
				holder.totalSize.setVisibility(View.VISIBLE);
			if (holder.sizeDivider != null)
				holder.sizeDivider.setVisibility(View.VISIBLE);
			if (holder.downSize != null)
				holder.downSize.setVisibility(View.VISIBLE);
			if (holder.speed != null)
				holder.speed.setVisibility(View.VISIBLE);
			if (holder.speed != null)
				holder.speed.setText(context
						.getString(R.string.down_load_apk_pause));
			if (holder.downSize != null)
				holder.downSize.setTextColor(context.getResources().getColor(
						R.color.market_app_OpenColor));
		} else if (state == 3 || state == 2 || state == 7) {
			// States 3, 2 and 7 share the market_app_patch label. They show the second progress
			// bar instead of the first, colour the downloaded size green, and keep the
			// getSpeedText value in the speed line.
			if (holder.progressButton != null) {
				holder.progressButton
						.setText(context.getString(R.string.market_app_patch));
				holder.progressButton
						.setBackgroundResource(R.drawable.button1_blue);
			}
			if (holder.downSize != null)
				holder.downSize.setVisibility(View.VISIBLE);
			if (holder.totalSize != null)
				holder.totalSize.setVisibility(View.VISIBLE);
			if (holder.progressLine2 != null)
				holder.progressLine2.setVisibility(View.VISIBLE);
			if (holder.progressLine1 != null)
				holder.progressLine1.setVisibility(View.GONE);
			if (holder.sizeDivider != null)
				holder.sizeDivider.setVisibility(View.VISIBLE);
			if (holder.speed != null)
				holder.speed.setVisibility(View.VISIBLE);
			if (holder.downSize != null)
				holder.downSize.setTextColor(context.getResources().getColor(
						R.color.my_mixed__light_green_color));
		} else if (state == 5 || state == 4 || state == 10) {
			// States 5, 4 and 10 share the waiting_queue label and the first progress bar; only
			// the speed text differs per state below.
			if (holder.progressButton != null) {
				holder.progressButton
						.setText(context.getString(R.string.waiting_queue));
				holder.progressButton
						.setBackgroundResource(R.drawable.button1_green);
			}
			if (holder.downSize != null)
				holder.downSize.setVisibility(View.VISIBLE);
			if (holder.totalSize != null)
				holder.totalSize.setVisibility(View.VISIBLE);
			if (holder.progressLine1 != null)
				holder.progressLine1.setVisibility(View.VISIBLE);
			if (holder.progressLine2 != null)
				holder.progressLine2.setVisibility(View.GONE);
			if (holder.sizeDivider != null)
				holder.sizeDivider.setVisibility(View.VISIBLE);
			if (holder.speed != null)
				holder.speed.setVisibility(View.VISIBLE);
			// Each waiting state picks its own message for the speed line, overriding the
			// getSpeedText value set earlier.
			if (state == 5) {
				if (holder.speed != null)
				 holder.speed.setText(context
						  .getString(R.string.down_load_apk_soon_down_wating));
			
			} else if (state == 10) {
				// 等待网络
				if (holder.speed != null)
					holder.speed.setText(context
							.getString(R.string.wait_network));
			} else if (state == 4) {
				if (holder.speed != null)
					holder.speed.setText(context
							.getString(R.string.down_load_apk_soon_down_wait_down));
			}

		} else if (state == 0) {
			// State 0 uses market_app_start on the btn_download_wait_bg background and puts the
			// xiazaiSize string in the speed line.
			if (holder.progressButton != null) {
				holder.progressButton
						.setText(context.getString(R.string.market_app_start));
				holder.progressButton
						.setBackgroundResource(R.drawable.btn_download_wait_bg);
			}
			
			if (holder.totalSize != null)
				holder.totalSize.setVisibility(View.VISIBLE);
			if (holder.progressLine1 != null)
				holder.progressLine1.setVisibility(View.VISIBLE);
			if (holder.sizeDivider != null)
				holder.sizeDivider.setVisibility(View.VISIBLE);
			if (holder.downSize != null)
				holder.downSize.setVisibility(View.VISIBLE);
			if (holder.speed != null) {
				holder.speed.setVisibility(View.VISIBLE);
				holder.speed.setText(context.getString(R.string.xiazaiSize));
			}
		} else if (state == 8) {

			// States 8, -2, -1 and 9 show the rating, size and update count instead of progress;
			// state 8 always uses market_app_open.
			holder.progressButton.setText(context.getString(R.string.market_app_open));
			holder.progressButton.setBackgroundResource(R.drawable.button1_green);
			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);
			if (holder.fileSize != null)
				holder.fileSize.setVisibility(View.VISIBLE);
			if (holder.updateCount != null)
				holder.updateCount.setVisibility(View.VISIBLE);
		} else if (state == -2) {
			// State -2 also reveals installedLayout and installedHint when the holder has them.
			holder.progressButton.setText(context.getString(R.string.market_app_update));
			holder.progressButton.setBackgroundResource(R.drawable.button1_green);
			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);
			if (holder.fileSize != null)
				holder.fileSize.setVisibility(View.VISIBLE);
			if (holder.updateCount != null)
				holder.updateCount.setVisibility(View.VISIBLE);

			if (holder.installedLayout != null) {
				holder.installedLayout.setVisibility(View.VISIBLE);
			}
			if (holder.installedHint != null) {
				holder.installedHint.setVisibility(View.VISIBLE);
			}

		} else if (state == -1) {
			// For state -1 the label depends on game type: types 2 and 3 show market_app_open in
			// green, and any other type shows market_app_install in blue.
			if (app.getGameType() == 2 || app.getGameType() == 3) {
				holder.progressButton.setText(context.getString(R.string.market_app_open));
				holder.progressButton.setBackgroundResource(R.drawable.button1_green);
			} else {
				holder.progressButton.setText(context.getString(R.string.market_app_install));
				holder.progressButton.setBackgroundResource(R.drawable.button1_blue);
			}

			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);
			if (holder.fileSize != null)
				holder.fileSize.setVisibility(View.VISIBLE);
			if (holder.updateCount != null)
				holder.updateCount.setVisibility(View.VISIBLE);
		} else if (state == 9) {
			// State 9 reverses the test: only game type 1 shows install, and any other type,
			// including 2 and 3, shows open.
			if (app.getGameType() == 1) {
				holder.progressButton.setText(context.getString(R.string.market_app_install));
				holder.progressButton.setBackgroundResource(R.drawable.button1_blue);
			} else {
				holder.progressButton.setText(context.getString(R.string.market_app_open));
				holder.progressButton.setBackgroundResource(R.drawable.button1_green);
			}
			if (holder.ratingBar != null)
				holder.ratingBar.setVisibility(View.VISIBLE);
			if (holder.fileSize != null)
				holder.fileSize.setVisibility(View.VISIBLE);
			if (holder.updateCount != null)
				holder.updateCount.setVisibility(View.VISIBLE);
		} else if (state == 15) {
			// State 15 mirrors state 1, with the resume label, first progress bar and sizes, but
			// writes in_the_counterpatch in the speed line.
			if (holder.progressButton != null) {

				holder.progressButton
						.setText(context.getString(R.string.market_app_resume));
				holder.progressButton
						.setBackgroundResource(R.drawable.button1_blue);
			}
			if (holder.downSize != null)
				holder.downSize.setVisibility(View.VISIBLE);
			if (holder.totalSize != null)
				holder.totalSize.setVisibility(View.VISIBLE);
			if (holder.progressLine1 != null)
				holder.progressLine1.setVisibility(View.VISIBLE);
			if (holder.progressLine2 != null)
				holder.progressLine2.setVisibility(View.GONE);
			if (holder.sizeDivider != null)
				holder.sizeDivider.setVisibility(View.VISIBLE);
			if (holder.speed != null)
				holder.speed.setVisibility(View.VISIBLE);
			if (holder.speed != null)
				holder.speed.setText(context.getString(R.string.in_the_counterpatch));
		}
		// A status matching no branch leaves the button's text and background as they were on this
		// view's previous bind, with all download widgets hidden by the reset above.
		return convertView;
	}
	 /**
	  * Applies the same status-to-label mapping as the header button in getView to one related
	  * app's button, changing only text and background and storing the status under
	  * gridItemStatue. btn must be non-null because the tag is set before any null check, and a
	  * status with no branch keeps the previous label.
	  */
	 private void updateButton(Button btn, GameApp app) {
			int state = app.getStatus();
			btn.setTag(R.id.gridItemStatue, state);
			if (state == 6) {
				if (btn != null) {
					btn.setText(context.getString(R.string.market_app_upgrade));
					btn.setBackgroundResource(R.drawable.button1_green);
				}
			} else if (state == 1) { // 传输暂停 ，state=1
				if (btn != null) {
					btn.setText(context.getString(R.string.market_app_resume));
					btn.setBackgroundResource(R.drawable.button1_blue);
				}
			} else if (state == 3 || state == 2 || state == 7) { // 正在传输

				if (btn != null) {
					btn.setText(context.getString(R.string.market_app_patch));
					btn.setBackgroundResource(R.drawable.button1_blue);
				}

			} else if (state == 5 || state == 4 || state == 10) {
				// The waiting states share one label here; the per-state speed messages of getView
				// have no counterpart on these buttons.
				if (btn != null) {
					btn.setText(context.getString(R.string.waiting_queue));
					
					btn.setBackgroundResource(R.drawable.button1_green);
				}
			} else if (state == 0) {
				if (btn != null) {
					btn.setText(context.getString(R.string.market_app_start));
					btn.setBackgroundResource(R.drawable.btn_download_wait_bg);
				}
			} else if (state == 8) {
				btn.setText(context.getString(R.string.market_app_open));
				btn.setBackgroundResource(R.drawable.button1_green);
			} else if (state == -2) {
				// State -2 sets the update label only; the installed hints shown for the header
				// app have no equivalent in a related slot.
				btn.setText(context.getString(R.string.market_app_update));
				btn.setBackgroundResource(R.drawable.button1_green);
			} else if (state == -1) {
				// The game type rules match getView: for -1, types 2 and 3 open and others
				// install; for 9, type 1 installs and others open.
				if (app.getGameType() == 2 || app.getGameType() == 3) {
					btn.setText(context.getString(R.string.market_app_open));
					btn.setBackgroundResource(R.drawable.button1_green);
				} else {
					btn.setText(context.getString(R.string.market_app_install));
					btn.setBackgroundResource(R.drawable.button1_blue);
				}
			} else if (state == 9) {
				if (app.getGameType() == 1) {
					btn.setText(context.getString(R.string.market_app_install));
					btn.setBackgroundResource(R.drawable.button1_blue);
				} else {
					btn.setText(context.getString(R.string.market_app_open));
					btn.setBackgroundResource(R.drawable.button1_green);
				}
			} else if (state == 15) {
				if (btn != null) {
					btn.setText(context.getString(R.string.market_app_resume));
					btn.setBackgroundResource(R.drawable.button1_blue);
				}
			}
	 }
}

/*
 * Shows the details of one game using data that arrives by broadcast. initFragmentViews registers
 * receivers for three actions (detail finished, gift finished, gift error), binds every view and
 * hides the content; the receiver and handler fields are built with this fragment when it is
 * constructed. onGameDetailLoaded takes the description from the Intent in a Message, reveals the
 * views and fills badges, texts, screenshots, tag buttons, recommendations and strategies.
 * onGiftLoaded or onGiftLoadFailed handles the separate gift and friends result. Pixel sizes come
 * from the static screen size on GameDetailActivity, and onDestroy unregisters the receivers and
 * evicts screenshot URLs from the image cache.
 */
package com.mivaro.gameunion.activity.detail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.GameDetailFriendsEntity;
import com.mivaro.gameunion.entity.GameDetailGameDescription;
import com.mivaro.gameunion.entity.GameDetailGiftEntity;
import com.mivaro.gameunion.entity.GameDetailGiftFriendsEntity;
import com.mivaro.gameunion.entity.GameDetailRecommedEntity;
import com.mivaro.gameunion.entity.GameDetailStrategyEntity;
import com.mivaro.gameunion.view.picsidescrollview.PicSideScrollAdapter;
import com.mivaro.gameunion.view.picsidescrollview.PicSideScrollViewLayout;

import java.util.List;

/**
 * 游戏详情界面
 */
public final class GameDetailFragment extends BaseFragment{
	//图片滚动适配器
	PicSideScrollAdapter picSideAdapter; 
	//内容主布局
	ScrollView contentScroll; 
	//详情主图标
	ImageView gameIcon;
	//游戏名称
	TextView gameTitleText; 
	//评分星星控件
	RatingBar ratingBar; 
	//游戏玩家数
	TextView playersText;
	// 游戏标签按钮
	TextView tagTextOne, tagTextTwo, tagTextThree;
	//游戏名称
	TextView gameNameText; 
	//开发者
	TextView developerText; 
	//分类
	TextView categoryText; 
	//语言
	TextView languageText; 
	//游戏介绍
	TextView introText;
	//游戏介绍标题
	TextView introTitleText;
	//游戏介绍更多
	TextView introMoreText;
	//游戏截图滚动区域
	PicSideScrollViewLayout picSideScrollLayout; 
	//评分次数文本
	TextView ratingCountText; 
	//下载量文本
	TextView downloadCountText; 
	//大小文本
	TextView sizeText; 
	//版本文本
	TextView versionText; 
	//游戏简述布局
	LinearLayout summaryLayout; 
	//游戏简述文本
	TextView summaryText; 
	//游戏简述标题
	TextView summaryTitleText;
	//游戏简述更多
	TextView summaryMoreText;
	//介绍和简介的整体主布局
	LinearLayout introLayout;
	//游戏截图滚动区域
	HorizontalScrollView screenshotScroll; 
	//好友布局
	LinearLayout friendsContainer; 
	//更多好友
	TextView friendsMoreText; 
	//更多好友标题
	TextView friendsTitleText;
	//好友头像ICON 1 - 4
	ImageView friendIconOne, friendIconTwo,
		friendIconThree, friendIconFour;
	//四个好友昵称条目
	RelativeLayout friendRowOne, friendRowTwo, friendRowThree, friendRowFour;
	//展开游戏按钮
	RelativeLayout expandRelativeLayout;
	//展开游戏图标
	ImageView expandArrowIcon;
	//多余标签图标
	ImageView tagArrowIcon;
	//游戏按钮布局
	LinearLayout tagsLayoutOne, tagsLayoutTwo;
	//礼包布局
	LinearLayout giftContainer; 
	//礼包布局标题
	TextView giftTitleText;
	//通关攻略item布局
	private LinearLayout strategyContainer;
	/**
	 * Strategy rows are appended here by fillStrategies, while strategyContainer is the outer
	 * block that is shown or hidden as a whole.
	 */
	private LinearLayout strategyList;
	//更多推荐游戏列表布局
	LinearLayout recommendContainer; 
	//四个更多推荐游戏条目
	LinearLayout recommendItemOne, recommendItemTwo,
		recommendItemThree, recommendItemFour;
	//更多推荐游戏图标
	ImageView recommendIconOne, recommendIconTwo,
		recommendIconThree, recommendIconFour;
	//更多推荐游戏名称
	TextView recommendNameOne, recommendNameTwo,
		recommendNameThree, recommendNameFour;
	//更多推荐游戏标题
	TextView recommendTitleText;
	//游戏更新时间
	TextView updateText;

	//图标和大图的下载显示设置
	DisplayImageOptions gameIconOptions = ImageLoader.createOptions(
			R.drawable.icon_default_game, 
			R.drawable.icon_default_game,
			R.drawable.icon_default_game);
	/**
	 * Recommended game icons get their own option set, passing the default game icon for all three
	 * drawables, the same as the main icon.
	 */
	DisplayImageOptions recommendIconOptions = ImageLoader.createOptions(
			R.drawable.icon_default_game, 
			R.drawable.icon_default_game,
			R.drawable.icon_default_game);
	/**
	 * Friend avatars pass the default avatar drawable for all three drawables instead of the game
	 * icon.
	 */
	DisplayImageOptions friendIconOptions = ImageLoader.createOptions(
			R.drawable.default_friends_avatar, 
			R.drawable.default_friends_avatar,
			R.drawable.default_friends_avatar);
    
    //大图页面
    String[] pictureUrls = null;
    //免费标签
    Drawable freeDrawable;
    //收费标签
    Drawable paidDrawable;
    //请求是否已完成
    boolean isRequestFinished = false;
    //礼包请求是否完成
    boolean isGiftRequested = false;
    //游戏ID
    String gameId = "";
    // app id
    String giftAppId = "";

  //*******************************************************
	// LIFE CYCLE
	//*******************************************************
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
	}
    
	@Override
	protected int getInflateLayoutId() {
		// initFragmentViews looks up every view by id in rootView, so each id used there must
		// exist in this layout; otherwise findViewById returns null and the first setVisibility
		// call on that field fails.
		return R.layout.activity_game_detail_new;
	}

	
	//*******************************************************
	// INITIALIZATION
	//*******************************************************
	
	@Override
	protected void initFragmentViews() {
		//注册详情接收器
		IntentFilter detailFilter = new IntentFilter();
		// Each broadcast gets its own filter and receiver, so the detail, gift and gift-error
		// receivers can be unregistered separately once their result has been handled.
		detailFilter.addAction("com.mivaro.gameunion.broadcast_game_detail_finish");
		// Registered on the host activity, so removal must also go through the activity;
		// onGameDetailLoaded removes this one, and onDestroy tries again.
		getActivity().registerReceiver(detailFinishReceiver, detailFilter);
		//注册礼包接收器
		IntentFilter giftFilter = new IntentFilter();
		giftFilter.addAction("com.mivaro.gameunion.broadcast_game_gift_finish");
		getActivity().registerReceiver(giftFinishReceiver, giftFilter);
		//注册礼包异常接收器
		IntentFilter giftErrorFilter = new IntentFilter();
		giftErrorFilter.addAction("com.mivaro.gameunion.broadcast_game_gift_error");
		// Both gift receivers are removed by whichever of onGiftLoaded or onGiftLoadFailed runs
		// first, so after that neither a later success nor a later error broadcast reaches this
		// fragment.
		getActivity().registerReceiver(giftErrorReceiver, giftErrorFilter);
		//初始化游戏截图滚动适配器
		picSideAdapter = new PicSideScrollAdapter(getActivity());
	    //免费和收费图标
		Resources res = getResources(); //resource handle
		// Bounds are set by hand because setCompoundDrawables, used for the three badge texts,
		// draws a drawable at its bounds and does not set them itself; the drawable's minimum
		// width and height are used.
		freeDrawable = res.getDrawable(R.drawable.icon_free);
		freeDrawable.setBounds(0, 0, freeDrawable.getMinimumWidth(),
				freeDrawable.getMinimumHeight());
		paidDrawable = res.getDrawable(R.drawable.icon_money);
		paidDrawable.setBounds(0, 0, paidDrawable.getMinimumWidth(),
				paidDrawable.getMinimumHeight());
		//查找控件
		
		contentScroll = (ScrollView) rootView.findViewById(R.id.game_detail_scroll_view);
		gameIcon = (ImageView) rootView.findViewById(R.id.game_detail_icon);
		gameTitleText = (TextView) rootView.findViewById(R.id.game_detail_game_name_top);
		ratingBar = (RatingBar) rootView.findViewById(R.id.game_detail_rating_stars_top);
		playersText = (TextView) rootView.findViewById(R.id.game_detail_player_text);
		tagTextOne = (TextView) rootView.findViewById(R.id.game_detail_tag_text_one);
		tagTextTwo = (TextView) rootView.findViewById(R.id.game_detail_tag_text_two);
		tagTextThree = (TextView) rootView.findViewById(R.id.game_detail_tag_text_three);
		gameNameText = (TextView) rootView.findViewById(R.id.game_detail_game_name);
		developerText = (TextView) rootView.findViewById(R.id.game_detail_developer);
		categoryText = (TextView) rootView.findViewById(R.id.game_detail_category);
		languageText = (TextView) rootView.findViewById(R.id.game_detail_language);
		introText = (TextView) rootView.findViewById(R.id.game_detail_intro);
		picSideScrollLayout = (PicSideScrollViewLayout) rootView.findViewById(R.id.game_detail_pic_side_scroll_view_layout);
		ratingCountText = (TextView) rootView.findViewById(R.id.game_detail_rating_count);
		downloadCountText = (TextView) rootView.findViewById(R.id.game_detail_down_count);
		sizeText = (TextView) rootView.findViewById(R.id.game_detail_size);
		versionText = (TextView) rootView.findViewById(R.id.game_detail_version);
		summaryLayout = (LinearLayout) rootView.findViewById(R.id.game_detail_summary_layout);
		summaryText = (TextView) rootView.findViewById(R.id.game_detail_summary);
		summaryTitleText = (TextView) rootView.findViewById(R.id.game_detail_summary_title);
		summaryMoreText = (TextView) rootView.findViewById(R.id.game_detail_summary_tag_more);
		introLayout = (LinearLayout) rootView.findViewById(R.id.game_detail_intro_total_layout);
		introMoreText = (TextView) rootView.findViewById(R.id.game_detail_intro_tag_more);
		introTitleText = (TextView) rootView.findViewById(R.id.game_detail_brief_intro_title);
		screenshotScroll = (HorizontalScrollView) rootView.findViewById(R.id.game_detail_screenshot_scroll);
		friendsContainer = (LinearLayout) rootView.findViewById(R.id.game_detail_friends_container);
		
		friendsTitleText = (TextView) rootView.findViewById(R.id.game_detail_friends_title);
		friendIconOne = (ImageView) rootView.findViewById(R.id.game_detail_friend_icon_one);
		friendIconTwo = (ImageView) rootView.findViewById(R.id.game_detail_friend_icon_two);
		friendIconThree = (ImageView) rootView.findViewById(R.id.game_detail_friend_icon_three);
		friendIconFour = (ImageView) rootView.findViewById(R.id.game_detail_friend_icon_four);
		friendsMoreText = (TextView) rootView.findViewById(R.id.game_detail_friends_more);
		//更多
		expandRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.game_detail_expand_layout);
		// The field named tagsLayoutOne is bound to the container_two id and tagsLayoutTwo to the
		// plain container id; fillTagButtons builds its rows in tagsLayoutOne.
		tagsLayoutOne = (LinearLayout) rootView.findViewById(R.id.game_detail_tags_container_two);
		tagsLayoutTwo = (LinearLayout) rootView.findViewById(R.id.game_detail_tags_container);
		giftContainer = (LinearLayout) rootView.findViewById(R.id.game_detail_gift_container);
		strategyContainer = (LinearLayout) rootView.findViewById(R.id.game_detail_strategy_container);
		strategyList = (LinearLayout) rootView.findViewById(R.id.game_detail_strategy_list);		
		recommendContainer = (LinearLayout) rootView.findViewById(R.id.game_detail_recommend_container);
		recommendItemOne = (LinearLayout) rootView.findViewById(R.id.game_detail_recommend_item_one);
		recommendItemTwo = (LinearLayout) rootView.findViewById(R.id.game_detail_recommend_item_two);
		recommendItemThree = (LinearLayout) rootView.findViewById(R.id.game_detail_recommend_item_three);
		recommendItemFour = (LinearLayout) rootView.findViewById(R.id.game_detail_recommend_item_four);
		recommendNameOne = (TextView) rootView.findViewById(R.id.game_detail_recommend_name_one);
		recommendNameTwo = (TextView) rootView.findViewById(R.id.game_detail_recommend_name_two);
		recommendNameThree = (TextView) rootView.findViewById(R.id.game_detail_recommend_name_three);
		recommendNameFour = (TextView) rootView.findViewById(R.id.game_detail_recommend_name_four);
		recommendIconOne = (ImageView) rootView.findViewById(R.id.game_detail_recommend_icon_one);
		recommendIconTwo = (ImageView) rootView.findViewById(R.id.game_detail_recommend_icon_two);
		recommendIconThree = (ImageView) rootView.findViewById(R.id.game_detail_recommend_icon_three);
		recommendIconFour = (ImageView) rootView.findViewById(R.id.game_detail_recommend_icon_four);
		recommendTitleText = (TextView) rootView.findViewById(R.id.game_detail_more_recommend_title);
		updateText = (TextView) rootView.findViewById(R.id.game_detail_update);
		friendRowOne = (RelativeLayout) rootView.findViewById(R.id.game_detail_friend_one_layout);
		friendRowTwo = (RelativeLayout) rootView.findViewById(R.id.game_detail_friend_two_layout);
		friendRowThree = (RelativeLayout) rootView.findViewById(R.id.game_detail_friend_three_layout);
		friendRowFour = (RelativeLayout) rootView.findViewById(R.id.game_detail_friend_four_layout);
		expandArrowIcon = (ImageView) rootView.findViewById(R.id.game_detail_expand_icon);
		tagArrowIcon = (ImageView) rootView.findViewById(R.id.game_detail_arrow);
		giftTitleText = (TextView) rootView.findViewById(R.id.game_detail_gift_title);
		
		//初始时全部设为GONE
		contentScroll.setVisibility(View.GONE);
		// Everything starts hidden so no empty placeholders show; onGameDetailLoaded makes the
		// same set visible before filling it, and if its description is null the screen stays
		// hidden.
		gameIcon.setVisibility(View.GONE);
		gameTitleText.setVisibility(View.GONE);
		ratingBar.setVisibility(View.GONE);
		playersText.setVisibility(View.GONE);
		tagTextOne.setVisibility(View.GONE);
		tagTextTwo.setVisibility(View.GONE);
		tagTextThree.setVisibility(View.GONE);
		gameNameText.setVisibility(View.GONE);
		developerText.setVisibility(View.GONE);
		categoryText.setVisibility(View.GONE);
		languageText.setVisibility(View.GONE);
		introText.setVisibility(View.GONE);
		picSideScrollLayout.setVisibility(View.GONE);
		ratingCountText.setVisibility(View.GONE);
		downloadCountText.setVisibility(View.GONE);
		sizeText.setVisibility(View.GONE);
		versionText.setVisibility(View.GONE);
		summaryLayout.setVisibility(View.GONE);
		summaryText.setVisibility(View.GONE);
		summaryTitleText.setVisibility(View.GONE);
		summaryMoreText.setVisibility(View.GONE);
		introMoreText.setVisibility(View.GONE);
		introTitleText.setVisibility(View.GONE);
		expandRelativeLayout.setVisibility(View.GONE);
		tagsLayoutOne.setVisibility(View.GONE);
		tagsLayoutTwo.setVisibility(View.GONE);
		
	}
	
	/**
	 * Builds one button per space-separated tag and wraps them into rows that fit the screen
	 * width. For each tag the width is estimated, then the button is either added to the current
	 * row or starts a new row. Each full row is added to tagsLayoutOne as soon as it is closed,
	 * and the last row is added after the loop. Earlier buttons are removed first, so a repeated
	 * call rebuilds the rows rather than adding to them. With no tags, both tag containers and the
	 * tag arrow are hidden.
	 */
	final void fillTagButtons(GameDetailGameDescription desc) {
		//分割游戏标签
		if (!TextUtils.isEmpty(desc.getTags())) {
			// The split uses a single space, so two spaces in a row produce an empty string, which
			// still becomes a button with no text; trailing empties are dropped by split.
			String[] tagArray = desc.getTags().split(" ");
			// The width is a static on the activity and must be set before the details arrive.
			// With a width of zero no button passes the fit test, so each tag gets its own row.
			int screenWidth = GameDetailActivity.screenWidth;
			// 最外层布局存在
			if (null != tagsLayoutOne) {
				// 清除已经存在的按钮
				tagsLayoutOne.removeAllViews();
				// 存放每行的按钮
				LinearLayout tagsRowLayout = new LinearLayout(
						tagsLayoutOne.getContext());

				float buttonsAndPadding = 0.0f;
				// 每行剩余的宽度
				int remainWidth = screenWidth;
				for (int i = 0; i < tagArray.length; i++) {
					// 创建按钮
					Button tagButton = new Button(getActivity());
					tagButton.setSingleLine(true);
					tagButton.setTextColor(
							getResources().getColor(R.color.game_detail_tags_color));
					tagButton.setBackgroundResource(R.drawable.bg_button_selector);

					tagButton.setText(tagArray[i]);
					tagButton.setTag(tagArray[i]);

					tagButton.setTextSize(15.0f);
					// Each listener is built with the full tag array, not just its own tag; the
					// button's own text is also kept as its view tag.
					tagButton
							.setOnClickListener(new TagClickListener(this,
									tagArray));

					// The height comes from getTagHeight and the side padding from
					// getButtonPadding; both depend on screen size, and the width estimate below
					// uses the same padding value.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							getTagHeight());
					// 设置外边距
					params.setMargins(5, 5, 5, 5);
					tagButton.setPadding(getButtonPadding(), 0,
							getButtonPadding(), 0);
					tagButton.setLayoutParams(params);

					// The estimate is the measured text plus the padding on both sides plus 10 for
					// the 5-pixel left and right margins. For example, 60 px of text with padding
					// 16 gives 60 + 32 + 10 = 102.
					buttonsAndPadding = tagButton.getPaint()
							.measureText(tagArray[i]) + getButtonPadding() * 2 + 10.0f;
					// 如果剩余的长度不足放下整个按钮，就换行
					if (remainWidth - buttonsAndPadding > 70) {
						tagsRowLayout.addView(tagButton);
						// The compound assignment truncates the float result back to int, so 720 -
						// 102.6 leaves 617.
						remainWidth -= buttonsAndPadding;
					} else {
						tagsLayoutOne.addView(tagsRowLayout);
						tagsRowLayout = new LinearLayout(getActivity());
						tagsRowLayout.addView(tagButton);
						remainWidth = (int) (screenWidth - buttonsAndPadding);
					}
				}

				// The row being built when the loop ends has not been attached yet, so it is added
				// here unless it already has a parent.
				if (null == tagsRowLayout.getParent()) {
					tagsLayoutOne.addView(tagsRowLayout);
				}
			} else {
				tagsLayoutOne.setVisibility(View.GONE);
				tagsLayoutTwo.setVisibility(View.GONE);
				tagArrowIcon.setVisibility(View.GONE);
			}
		} else {
			tagsLayoutOne.setVisibility(View.GONE);
			tagsLayoutTwo.setVisibility(View.GONE);
			tagArrowIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Inflates one row per strategy entry into strategyList and shows the block, or hides it when
	 * ListUtil reports the list as empty. Rows are appended without removing earlier ones, so each
	 * call adds to whatever strategyList already holds.
	 */
	final void fillStrategies(GameDetailGameDescription desc) {
		List<GameDetailStrategyEntity> strateEntities = desc.getStrategies();
		// 攻略
		if (!ListUtil.isEmpty(strateEntities)) {
			strategyContainer.setVisibility(View.VISIBLE);
			final int size = strateEntities.size();
			for (int i = 0; i < size; i++) {
				/* 攻略条目 */
				View itemView = View.inflate(getActivity(),
						R.layout.activity_game_detail_strategy_item, null);
				TextView titleText = (TextView) itemView
						.findViewById(R.id.game_detail_strategy_title);
				GameDetailStrategyEntity buttonEntity = strateEntities.get(i);
				// 标题
				titleText.setText(buttonEntity.getTitle());
				// The whole entity is stored as the row's tag, while the listener itself is built
				// only from the fragment.
				itemView.setTag(buttonEntity);

				itemView.setOnClickListener(
						new StrategyClickListener(GameDetailFragment.this));
				strategyList.addView(itemView);
			}
		} else {
			strategyContainer.setVisibility(View.GONE);
		}
	}
	
	//*******************************************************
	// DATA
	//*******************************************************
	
	//显示游戏详情数据
	void onGameDetailLoaded(Message message) {
		// Unregistering first makes the detail result a one-time delivery. The catch absorbs the
		// IllegalArgumentException Android throws when a receiver is not registered.
		try {
			getActivity().unregisterReceiver(detailFinishReceiver);
		} catch (Exception e) {
			//捕获异常
		}
		// message.obj must be the broadcast Intent, with the description under the extras key
		// data; if that value is null, the method returns and every view stays hidden.
		GameDetailGameDescription desc = (GameDetailGameDescription) ((Intent) message.obj)
				.getExtras().get("data");
		if (desc == null) {
			return;
		}
		contentScroll.setVisibility(View.VISIBLE);
		gameIcon.setVisibility(View.VISIBLE);
		gameTitleText.setVisibility(View.VISIBLE);
		ratingBar.setVisibility(View.VISIBLE);
		playersText.setVisibility(View.VISIBLE);
		tagTextOne.setVisibility(View.VISIBLE);
		tagTextTwo.setVisibility(View.VISIBLE);
		tagTextThree.setVisibility(View.VISIBLE);
		gameNameText.setVisibility(View.VISIBLE);
		developerText.setVisibility(View.VISIBLE);
		categoryText.setVisibility(View.VISIBLE);
		languageText.setVisibility(View.VISIBLE);
		introText.setVisibility(View.VISIBLE);
		ratingCountText.setVisibility(View.VISIBLE);
		downloadCountText.setVisibility(View.VISIBLE);
		sizeText.setVisibility(View.VISIBLE);
		versionText.setVisibility(View.VISIBLE);
		picSideScrollLayout.setVisibility(View.VISIBLE);
		summaryLayout.setVisibility(View.VISIBLE);
		summaryText.setVisibility(View.VISIBLE);
		summaryTitleText.setVisibility(View.VISIBLE);
		summaryMoreText.setVisibility(View.VISIBLE);
		introMoreText.setVisibility(View.VISIBLE);
		introTitleText.setVisibility(View.VISIBLE);
		expandRelativeLayout.setVisibility(View.VISIBLE);
		tagsLayoutOne.setVisibility(View.VISIBLE);
		tagsLayoutTwo.setVisibility(View.VISIBLE);
		// 根据屏幕分辨率设置截图区域高度
		if (screenshotScroll != null) {
			ViewGroup.LayoutParams layoutParams = screenshotScroll.getLayoutParams();
			if (layoutParams != null) {
				if (GameDetailActivity.screenHeight < 1280
						&& GameDetailActivity.screenWidth < 720) {
					layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					layoutParams.height = 380;
					screenshotScroll.setLayoutParams(layoutParams);
				} else if (GameDetailActivity.screenHeight == 1920
						&& GameDetailActivity.screenWidth == 1080) {
					layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					layoutParams.height = 805;
					screenshotScroll.setLayoutParams(layoutParams);
				} else {
					layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
					layoutParams.height = 550;
					screenshotScroll.setLayoutParams(layoutParams);
				}
			}
		}
		// Both ids are kept on the fragment; giftAppId is later put on the friends block as its
		// tag.
		gameId = desc.getGameId();
		giftAppId = desc.getAppId();
		if (!TextUtils.isEmpty(desc.getGameTitle())) {
			gameTitleText.setText(desc.getGameTitle());
		}
		// 评分为十分制，星星为五颗
		if (!TextUtils.isEmpty(desc.getScore())) {
			// The score is on a ten-point scale and the bar has five stars, so "8.6" becomes 4.3.
			// A non-numeric score throws NumberFormatException.
			ratingBar.setRating((float) (Float.valueOf(desc.getScore()) / 2.0));
		}
		if (!TextUtils.isEmpty(desc.getGameName())) {
			gameNameText.setText(desc.getGameName());
		}
		if (!TextUtils.isEmpty(desc.getPlayerCount())) {
			// Counts of 10000 or more are shown in units of ten thousand through the over_download
			// format, so 25000 passes 2 by integer division. A count of 9500 is shown as the
			// number followed by the not_over_download string.
			if (Integer.valueOf(desc.getPlayerCount()) >= 10000) {
				playersText.setText(getString(R.string.over_download,
						Integer.valueOf(desc.getPlayerCount()) / 10000));
			} else {
				playersText.setText(Integer.valueOf(desc.getPlayerCount()).toString()
						+ getResources().getString(R.string.not_over_download));
			}
		}
		if (!TextUtils.isEmpty(desc.getAuthor())) {
			// Only the first space-separated word of getAuthor is shown, and it goes into
			// categoryText.
			String[] categoryParts = desc.getAuthor().split(" ");
			categoryText.setText(categoryParts[0]);
		}
		if (!TextUtils.isEmpty(desc.getRating())) {
			languageText.setText(desc.getRating());
		}
		// 游戏介绍
		if (!TextUtils.isEmpty(desc.getIntroduction())) {
			// The introduction is capped at six lines. IntroMeasureTask is started only after the
			// text and the cap are set, and a click anywhere on the layout goes to
			// IntroClickListener.
			introLayout.setVisibility(View.VISIBLE);
			introText.setVisibility(View.VISIBLE);
			introTitleText.setVisibility(View.GONE);
			introText.setText(desc.getIntroduction());
			introText.setMaxLines(6);
			introLayout.setOnClickListener(new IntroClickListener(this));
			new IntroMeasureTask(this).execute();
		} else {
			introLayout.setVisibility(View.GONE);
			introText.setVisibility(View.GONE);
			introMoreText.setVisibility(View.GONE);
			introTitleText.setVisibility(View.GONE);
		}
		ImageLoader.displayImage(desc.getIconUrl(), gameIcon, gameIconOptions);
		// 游戏截图，"/"表示没有截图
		if (!TextUtils.isEmpty(desc.getPictureUrls())) {
			// Exactly "/" means there are no pictures and hides the strip. Any other value is
			// split on '|', which is escaped because split takes a regex. The array is kept so
			// onDestroy can evict these URLs from the cache.
			if (desc.getPictureUrls().equals("/")) {
				picSideScrollLayout.setVisibility(View.GONE);
			} else {
				picSideScrollLayout.setVisibility(View.VISIBLE);
				pictureUrls = desc.getPictureUrls().split("\\|");
				picSideAdapter.setPictureUrls(pictureUrls);
			}
		}
		// Screenshot URLs use the same "/" marker and '|' separator. The marker drops the adapter
		// reference, which also skips setAdapter below.
		if (!TextUtils.isEmpty(desc.getScreenshotUrls())) {
			if (desc.getScreenshotUrls().equals("/")) {
				picSideAdapter = null;
			} else {
				String[] screenshotUrls = desc.getScreenshotUrls().split("\\|");
				picSideAdapter.setScreenshotUrls(screenshotUrls);
			}
		}
		if (picSideAdapter != null) {
			picSideScrollLayout.setAdapter(picSideAdapter);
		}
		// developerText is set from getDownloadCount without an emptiness check, unlike most texts
		// here.
		developerText.setText(desc.getDownloadCount());
		// Third badge: state "0" shows the no_have_advertisment text with the free icon and tag
		// colour. Any other non-empty state shows have_advertisment with the paid icon and the
		// blue colour. An empty state hides the badge.
		if (!TextUtils.isEmpty(desc.getThirdTagState())) {
			if (desc.getThirdTagState().equals("0")) {
				tagTextThree.setTextColor(getResources().getColor(R.color.game_detail_tags_color));
				tagTextThree.setText(getResources().getString(R.string.no_have_advertisment));
				tagTextThree.setCompoundDrawables(freeDrawable, null, null, null);
			} else {
				tagTextThree.setTextColor(getResources().getColor(R.color.color_3498db));
				tagTextThree.setText(getResources().getString(R.string.have_advertisment));
				tagTextThree.setCompoundDrawables(paidDrawable, null, null, null);
			}
		} else {
			tagTextThree.setVisibility(View.GONE);
		}
		// A non-empty custom second-tag text takes priority over the state and uses the paid
		// style. Otherwise state "1" shows the free badge and any other value shows the not-free
		// badge. An empty state hides the badge even if text is present.
		if (!TextUtils.isEmpty(desc.getSecondTagState())) {
			if (!TextUtils.isEmpty(desc.getSecondTagText())) {
				tagTextTwo.setTextColor(getResources().getColor(R.color.color_3498db));
				tagTextTwo.setText(desc.getSecondTagText());
				tagTextTwo.setCompoundDrawables(paidDrawable, null, null, null);
			} else if (desc.getSecondTagState().equals("1")) {
				tagTextTwo.setTextColor(getResources().getColor(R.color.game_detail_tags_color));
				tagTextTwo.setText(getResources().getString(R.string.is_free));
				tagTextTwo.setCompoundDrawables(freeDrawable, null, null, null);
			} else {
				tagTextTwo.setTextColor(getResources().getColor(R.color.color_3498db));
				tagTextTwo.setText(getResources().getString(R.string.is_not_free));
				tagTextTwo.setCompoundDrawables(paidDrawable, null, null, null);
			}
		} else {
			tagTextTwo.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(desc.getFirstTagState())) {
			// First badge: "1" shows is_safey with the free icon; any other non-empty value shows
			// is_not_safey with the paid icon.
			if (desc.getFirstTagState().equals("1")) {
				tagTextOne.setTextColor(getResources().getColor(R.color.game_detail_tags_color));
				tagTextOne.setText(getResources().getString(R.string.is_safey));
				tagTextOne.setCompoundDrawables(freeDrawable, null, null, null);
			} else {
				tagTextOne.setTextColor(getResources().getColor(R.color.color_3498db));
				tagTextOne.setText(getResources().getString(R.string.is_not_safey));
				tagTextOne.setCompoundDrawables(paidDrawable, null, null, null);
			}
		} else {
			tagTextOne.setVisibility(View.GONE);
		}
		// 游戏简述
		if (!TextUtils.isEmpty(desc.getSummary())) {
			// The summary is cut to two lines and its more label starts hidden. SummaryMeasureTask
			// is started after the text is set, and a click on the layout goes to
			// SummaryClickListener.
			summaryLayout.setVisibility(View.VISIBLE);
			summaryText.setVisibility(View.VISIBLE);
			summaryMoreText.setVisibility(View.GONE);
			summaryText.setText(desc.getSummary());
			summaryText.setMaxLines(2);
			summaryLayout.setOnClickListener(new SummaryClickListener(this));
			new SummaryMeasureTask(this).execute();
		} else {
			summaryLayout.setVisibility(View.GONE);
			summaryText.setVisibility(View.GONE);
			summaryTitleText.setVisibility(View.GONE);
			summaryMoreText.setVisibility(View.GONE);
		}
		fillTagButtons(desc);
		// 展开游戏按钮
		if (TextUtils.isEmpty(desc.getExpandState())) {
			// Empty and "0" hide both the expand row and its arrow, and "1" shows both. Any other
			// value leaves the row visible, as set above, and the arrow as it was.
			expandArrowIcon.setVisibility(View.GONE);
			expandRelativeLayout.setVisibility(View.GONE);
		} else if (desc.getExpandState().equals("1")) {
			expandRelativeLayout.setVisibility(View.VISIBLE);
			expandArrowIcon.setVisibility(View.VISIBLE);
		} else if (desc.getExpandState().equals("0")) {
			expandRelativeLayout.setVisibility(View.GONE);
			expandArrowIcon.setVisibility(View.GONE);
		}
		// The listener is attached even when the row is hidden, and it is built with the whole
		// description.
		expandRelativeLayout.setOnClickListener(new ExpandClickListener(this, desc));
		// 更多推荐游戏
		List<GameDetailRecommedEntity> recommendList = desc.getRecommendGames();
		if (ListUtil.isEmpty(recommendList)) {
			// An empty recommendation list also hides tagArrowIcon, the same arrow hidden when
			// there are no tags.
			tagArrowIcon.setVisibility(View.GONE);
			recommendTitleText.setVisibility(View.GONE);
			recommendContainer.setVisibility(View.GONE);
		} else {
			recommendTitleText.setVisibility(View.VISIBLE);
			recommendContainer.setVisibility(View.VISIBLE);
			// Four fixed slots are filled from the first four entries. Further entries are
			// ignored, a null entry hides its slot, and each slot's tag holds that game's id.
			if (recommendList.size() > 0) {
				GameDetailRecommedEntity entity = recommendList.get(0);
				if (entity != null) {
					recommendItemOne.setVisibility(View.VISIBLE);
					recommendItemOne.setTag(entity.getGameId());
					recommendNameOne.setText(entity.getGameName());
					ImageLoader.displayImage(entity.getIconUrl(), recommendIconOne, recommendIconOptions);
					recommendItemOne.setOnClickListener(new RecommendItemClickListener(this));
				} else {
					recommendItemOne.setVisibility(View.GONE);
				}
			} else {
				recommendItemOne.setVisibility(View.GONE);
			}
			if (recommendList.size() > 1) {
				GameDetailRecommedEntity entity = recommendList.get(1);
				if (entity != null) {
					recommendItemTwo.setVisibility(View.VISIBLE);
					recommendItemTwo.setTag(entity.getGameId());
					recommendNameTwo.setText(entity.getGameName());
					ImageLoader.displayImage(entity.getIconUrl(), recommendIconTwo, recommendIconOptions);
					recommendItemTwo.setOnClickListener(new RecommendItemClickListener(this));
				} else {
					recommendItemTwo.setVisibility(View.GONE);
				}
			} else {
				recommendItemTwo.setVisibility(View.GONE);
			}
			if (recommendList.size() > 2) {
				GameDetailRecommedEntity entity = recommendList.get(2);
				if (entity != null) {
					recommendItemThree.setVisibility(View.VISIBLE);
					recommendItemThree.setTag(entity.getGameId());
					recommendNameThree.setText(entity.getGameName());
					ImageLoader.displayImage(entity.getIconUrl(), recommendIconThree, recommendIconOptions);
					recommendItemThree.setOnClickListener(new RecommendItemClickListener(this));
				} else {
					recommendItemThree.setVisibility(View.GONE);
				}
			} else {
				recommendItemThree.setVisibility(View.GONE);
			}
			if (recommendList.size() > 3) {
				GameDetailRecommedEntity entity = recommendList.get(3);
				if (entity != null) {
					recommendItemFour.setVisibility(View.VISIBLE);
					recommendItemFour.setTag(entity.getGameId());
					recommendNameFour.setText(entity.getGameName());
					ImageLoader.displayImage(entity.getIconUrl(), recommendIconFour, recommendIconOptions);
					recommendItemFour.setOnClickListener(new RecommendItemClickListener(this));
				} else {
					recommendItemFour.setVisibility(View.GONE);
				}
			} else {
				recommendItemFour.setVisibility(View.GONE);
			}
		}
		// updateText is set from getDownloadUrl and is left as it was when that value is empty.
		if (!TextUtils.isEmpty(desc.getDownloadUrl())) {
			updateText.setText(desc.getDownloadUrl());
		}
		// Strategies are filled last, after every other section of the description.
		fillStrategies(desc);
	}
	
	//礼包请求失败
	void onGiftLoadFailed() {
		// Both gift receivers are removed so a later success or error broadcast is ignored. Each
		// removal has its own catch, so a receiver that is already gone does not stop the other
		// from being removed.
		try {
			getActivity().unregisterReceiver(giftErrorReceiver);
		} catch (Exception e) {
			//捕获异常
		}
		try {
			getActivity().unregisterReceiver(giftFinishReceiver);
		} catch (Exception e) {
			//捕获异常
		}
		// On failure both the friends block and the gift block are hidden.
		friendsContainer.setVisibility(View.GONE);
		giftContainer.setVisibility(View.GONE);
	}
	
	//显示礼包和好友数据
	void onGiftLoaded(Message message) {
		// This is the same one-time removal as in onGiftLoadFailed, so whichever result arrives
		// first is the one handled.
		try {
			getActivity().unregisterReceiver(giftErrorReceiver);
		} catch (Exception e) {
			//捕获异常
		}
		try {
			getActivity().unregisterReceiver(giftFinishReceiver);
		} catch (Exception e) {
			//捕获异常
		}
		// The Intent in message.obj carries the combined gift and friends entity under the extras
		// key gift. If it is null, both blocks and the gift title are hidden.
		GameDetailGiftFriendsEntity giftFriends = (GameDetailGiftFriendsEntity) ((Intent) message.obj)
				.getExtras().get("gift");
		if (giftFriends == null) {
			friendsContainer.setVisibility(View.GONE);
			giftContainer.setVisibility(View.GONE);
			giftTitleText.setVisibility(View.GONE);
			return;
		}
		List<GameDetailGiftEntity> giftList = giftFriends.getGifts();
		List<GameDetailFriendsEntity> friendList = giftFriends.getFriends();
		// The friend total is read separately from the list and passed to FriendsClickListener;
		// the list itself only drives the four avatar rows.
		int friendCount = giftFriends.getFriendCount();
		// 礼包
		if (ListUtil.isEmpty(giftList)) {
			giftContainer.setVisibility(View.GONE);
			giftTitleText.setVisibility(View.GONE);
		} else {
			giftContainer.setVisibility(View.VISIBLE);
			giftTitleText.setVisibility(View.VISIBLE);
			// One inflated row per gift is appended to giftContainer. A null gift still adds a
			// row, left with the layout's default text and no listeners.
			for (int i = 0; i < giftList.size(); i++) {
				View itemView = View.inflate(getActivity(), R.layout.game_detail_gift_item, null);
				TextView nameText = (TextView) itemView.findViewById(R.id.game_detail_gift_name);
				TextView contentText = (TextView) itemView.findViewById(R.id.game_detail_gift_details);
				Button receiveButton = (Button) itemView.findViewById(R.id.game_detail_gift_download);
				Button receivedButton = (Button) itemView.findViewById(R.id.game_detail_gift_pulldown);
				GameDetailGiftEntity gift = giftList.get(i);
				if (gift != null) {
					String name = gift.getName();
					String content = gift.getContent();
					String status = gift.getStatus();
					itemView.setTag(gift);
					receiveButton.setTag(gift);
					receivedButton.setTag(gift);
					nameText.setText(name);
					contentText.setText(content);
					// 0：可领取，1：已领取
					if (!TextUtils.isEmpty(status)) {
						if (status.equals("0")) {
							if (!TextUtils.isEmpty(gift.getCount()) && !gift.getCount().equals("0")) {
								receiveButton.setText(getString(R.string.detail_gift_gold, gift.getCount()));
								receiveButton.setVisibility(View.VISIBLE);
								receivedButton.setVisibility(View.GONE);
							} else {
								receiveButton.setVisibility(View.VISIBLE);
								receivedButton.setVisibility(View.GONE);
							}
						} else if (status.equals("1")) {
							receiveButton.setVisibility(View.GONE);
							receivedButton.setVisibility(View.VISIBLE);
						}
					}
					// All three click targets get the whole gift list, while each view carries its
					// own gift as the tag.
					itemView.setOnClickListener(new GiftClickListener1(this, giftList));
					receiveButton.setOnClickListener(new GiftClickListener2(this, giftList));
					receivedButton.setOnClickListener(new GiftClickListener3(this, giftList));
				}
				giftContainer.addView(itemView);
			}
		}
		// 好友
		if (ListUtil.isEmpty(friendList)) {
			friendsContainer.setVisibility(View.GONE);
		} else {
			friendsContainer.setVisibility(View.VISIBLE);
			friendsTitleText.setText(getString(R.string.detail_how_many_friends));
			// The tag is the app id from the detail description. It is the initial empty string if
			// the gift result is handled before onGameDetailLoaded has run.
			friendsContainer.setTag(giftAppId);
			// Four fixed avatar rows mirror the recommendation slots: friends beyond the fourth
			// are ignored and a null entry hides its row.
			if (friendList.size() > 0) {
				if (friendList.get(0) != null) {
					friendRowOne.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(friendList.get(0).getAvatarUrl(), friendIconOne, friendIconOptions);
				} else {
					friendRowOne.setVisibility(View.GONE);
				}
			} else {
				friendRowOne.setVisibility(View.GONE);
			}
			if (friendList.size() > 1) {
				if (friendList.get(1) != null) {
					friendRowTwo.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(friendList.get(1).getAvatarUrl(), friendIconTwo, friendIconOptions);
				} else {
					friendRowTwo.setVisibility(View.GONE);
				}
			} else {
				friendRowTwo.setVisibility(View.GONE);
			}
			if (friendList.size() > 2) {
				if (friendList.get(2) != null) {
					friendRowThree.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(friendList.get(2).getAvatarUrl(), friendIconThree, friendIconOptions);
				} else {
					friendRowThree.setVisibility(View.GONE);
				}
			} else {
				friendRowThree.setVisibility(View.GONE);
			}
			if (friendList.size() > 3) {
				if (friendList.get(3) != null) {
					friendRowFour.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(friendList.get(3).getAvatarUrl(), friendIconFour, friendIconOptions);
				} else {
					friendRowFour.setVisibility(View.GONE);
				}
			} else {
				friendRowFour.setVisibility(View.GONE);
			}
			if (friendList.size() <= 4) {
				friendsMoreText.setVisibility(View.VISIBLE);
			} else {
				friendsMoreText.setVisibility(View.GONE);
			}
			friendsContainer.setOnClickListener(new FriendsClickListener(this, friendCount));
		}
	}
	
	//*******************************************************
	// DECLARATION
	//*******************************************************
	private static int getTagHeight() {
		// Tag button height in pixels by screen size. An unknown size (either dimension zero or
		// less) gives 90, under 1280 high and 720 wide gives 50, exactly 1920 by 1080 gives 90,
		// and anything else gives 70, so a 720 by 1280 screen gets 70.
		if (GameDetailActivity.screenHeight > 0
				&& GameDetailActivity.screenWidth > 0) {
			if (GameDetailActivity.screenHeight < 1280
					&& GameDetailActivity.screenWidth < 720) {
				return 50;
			} else if (GameDetailActivity.screenHeight == 1920
					&& GameDetailActivity.screenWidth == 1080) {
				return 90;
			} 
			return 70;
		}

		return 90;
	}
	
	/**
	 * Horizontal padding per button side. An unknown size gives 24, small screens give 8, and any
	 * size other than exactly 1920 by 1080 gives 16; exactly 1920 by 1080 falls through to 24. On
	 * that screen a 60-pixel tag is estimated at 60 + 48 + 10 = 118.
	 */
	private static int getButtonPadding() {
		if (GameDetailActivity.screenHeight > 0
				&& GameDetailActivity.screenWidth > 0) {
			if (GameDetailActivity.screenHeight < 1280
					&& GameDetailActivity.screenWidth < 720) {
				return 8;
			} else if (GameDetailActivity.screenHeight != 1920
					|| GameDetailActivity.screenWidth != 1080) {
				return 16;
			} 
		}

		return 24;
	}
	
	//*******************************************************
	// ABSTRACT METHODS
	//*******************************************************
	@Override
	protected void onReloadDataClick() {
	}
	
	
	//*******************************************************
	// RECEIVER
	//*******************************************************
  //游戏详情接收器
    BroadcastReceiver detailFinishReceiver = new DetailFinishReceiver(
    			GameDetailFragment.this);
	
    //礼包接收器
    BroadcastReceiver giftFinishReceiver = new GiftFinishReceiver(
    		GameDetailFragment.this);
    
    //礼包异常接收器
    BroadcastReceiver giftErrorReceiver = new GiftErrorReceiver(
    		GameDetailFragment.this);
    
    
    //*******************************************************
	// HANDLER
	//*******************************************************
  //游戏详情处理器
    Handler detailHandler = new DetailHandler(GameDetailFragment.this);
    
	
	//*******************************************************
	// DESTROY
	//*******************************************************
	@Override
	public void onDestroy() {
		//反注册
		try{
			// The detail receiver is usually already removed by onGameDetailLoaded, and the gift
			// pair by a gift result, so each removal is wrapped on its own to absorb the
			// IllegalArgumentException for a receiver that is no longer registered.
			getActivity().unregisterReceiver(detailFinishReceiver);
		}catch (Exception e){
			//捕获异常
		}		
		try{
			//反注册礼包异常接收器
			getActivity().unregisterReceiver(giftErrorReceiver);
		}catch (Exception e){
			//捕获异常
		}
		try{
			//反注册礼包接收器
			getActivity().unregisterReceiver(giftFinishReceiver);
		}catch (Exception e){
			//捕获异常
		}
		//回收图片对象
		if(pictureUrls != null){
			// Each screenshot URL stored in onGameDetailLoaded is passed to
			// ImageLoader.removeFromCache. The array is then cleared, so a second pass here does
			// nothing.
			final int length = pictureUrls.length;
			for(int i = 0; i < length; i++){
				ImageLoader.removeFromCache(pictureUrls[i]);
			}
			pictureUrls = null;
		}
		
		super.onDestroy();
	}
	
}

/*
 * Shows a profile card that the user scores by dragging a seek bar, then a result view with
 * average score, level and follow state. On setup it reads a per-user cached item of type 4; if
 * that item is missing or was saved on another day, it deletes the cached dialogs and fetches
 * fresh data, otherwise it restores the card or the result view from the cache. Replies arrive
 * through GoddessDataCallback, ScoreSubmitCallback and FollowResultCallback, which write this
 * fragment's package-visible fields and call its methods. saveScoreLocally writes the state the
 * next setup reads. Follow state sits in a space-separated "userId#state" string kept by
 * AccountHelper.
 */
package com.mivaro.gameunion.activity.discovery.gamegoddess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.fragment.BaseFragment;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.fdialog.FloatDialogDao;
import com.mivaro.gameunion.entity.FloatGoddessEntity;
import com.mivaro.gameunion.entity.ItemEntity;
import com.mivaro.gameunion.floatdialog.goddess.GoddessState;
import com.mivaro.gameunion.floatdialog.goddess.view.TouchlessSeekBar;
import com.mivaro.gameunion.api.GoddessInterfaceTask;
import com.mivaro.gameunion.api.UpdateAttentionInterfaceTask;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.imagenumberview.ImageNumberView;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;
import com.mivaro.gameunion.view.netimageview.BigNetImageView;
import com.mivaro.gameunion.view.netimageview.ImageLoadListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏女神的界面
 */
@SuppressLint("NewApi")
public final class GameGoddessFragment extends BaseFragment {

	/**
	 * Seek bar thumbs by score band: green while scoring, then blue, orange or red on the level
	 * bar as the 1-based score rises.
	 */
	private static final int SN_THUMB_GREEN = R.drawable.goddess_seek_thumb_green;
	private static final int SN_THUMB_RED = R.drawable.goddess_seek_thumb_red;
	private static final int SN_THUMB_ORANGE = R.drawable.goddess_seek_thumb_orange;
	private static final int SN_THUMB_BLUE = R.drawable.goddess_seek_thumb_blue;

	public static int selectedPage = 0;
	/**
	 * Static, so every instance shares it. It is read once when the class loads and read again in
	 * each initFragmentViews, and fetchGoddessData receives this value.
	 */
	public static boolean loggedIn = LoginManager.isLoggedIn();

	/**
	 * Set by ImageLoadCallback once the avatar loads, so bindGoddessInfo can show it without
	 * loading the large image again.
	 */
	Bitmap cachedBitmap = null;
	boolean imageLoaded = false;
	boolean showLoading = true;

	Context context;
	/**
	 * Upper limit of the orange band: a 1-based score of 4 through 7 gets the orange thumb, and 8
	 * or more gets red.
	 */
	private final int maxScore = 7;
	private final String avgScoreLabel = "人给她的平均打分";
	private final String chatLabel = "聊天";

	View contentView;
	View resultContainer;
	LoadingProgressView loadingView;
	private View backgroundView;
	private ImageView vipImage;
	BigNetImageView bigImage;
	private BigNetImageView avatarImage;

	private View resultView;
	private View crownView;

	Button chatButton;
	private ImageView portraitImage;
	private TextView nicknameText;
	private TextView descriptionText;
	TextView followText;
	ImageView chatIcon;
	ImageView rankIcon;
	private TextView avgScoreText;

	TextView descText;
	TextView hintText;

	Button submitButton;
	Button shareButton;
	TouchlessSeekBar scoreSeekBar;
	private TouchlessSeekBar levelSeekBar;
	private ImageNumberView bigNumberView;
	private ImageNumberView smallNumberView;
	View resultLayout;

	private LoadingProgressView loadingProgress;
	private View loadingPanel;
	private View errorPanel;

	/**
	 * The game goddess json entity.
	 */
	FloatGoddessEntity goddessData;

	/**
	 * Cleared when a score is submitted, so it records that this fragment has already sent its one
	 * score request.
	 */
	boolean canScore = true;
	int lastScore;
	int currentScore;
	/**
	 * True while the scoring card is shown and false once the result view is bound; the activity's
	 * page and share listeners read it to choose which stats key they report.
	 */
	public boolean scoreEnabled = true;

	public GameGoddessFragment() {
		super();
	}

	@Override
	protected final int getInflateLayoutId() {
		return R.layout.fragment_goddess;
	}

	/**
	 * 初始化结构
	 */
	@Override
	protected final void initFragmentViews() {
		this.context = rootView.getContext();
		loggedIn = LoginManager.isLoggedIn();
		contentView = rootView.findViewById(R.id.gue_content);
		resultContainer = rootView.findViewById(R.id.result_container);
		backgroundView = rootView.findViewById(R.id.result_view);
		vipImage = (ImageView) rootView.findViewById(R.id.margin_line);
		bigImage = (BigNetImageView) rootView.findViewById(R.id.screen_shot);
		scoreSeekBar = (TouchlessSeekBar) rootView.findViewById(R.id.score_seekbar);
		// The score bar stays untouchable until ImageLoadCallback reports that a picture loaded,
		// so the user cannot score an empty image.
		scoreSeekBar.setmIsTouchable(false);
		submitButton = (Button) rootView.findViewById(R.id.submit_button);
		submitButton.setVisibility(View.INVISIBLE);
		avatarImage = (BigNetImageView) rootView.findViewById(R.id.big_avatar);
		avatarImage.setCallback(imageCallback);
		hintText = (TextView) rootView.findViewById(R.id.drag_hint);
		rankIcon = (ImageView) rootView.findViewById(R.id.rank);
		rankIcon.setVisibility(View.INVISIBLE);
		// 结果界面
		portraitImage = (ImageView) rootView.findViewById(R.id.portrait_image);
		nicknameText = (TextView) rootView.findViewById(R.id.game_nickname_text);
		descriptionText = (TextView) rootView.findViewById(R.id.description_text);
		shareButton = (Button) rootView.findViewById(R.id.share_button);
		levelSeekBar = (TouchlessSeekBar) rootView.findViewById(R.id.level_seekbar);
		chatButton = (Button) rootView.findViewById(R.id.chat_button);
		bigNumberView = (ImageNumberView) rootView.findViewById(R.id.big_score);
		smallNumberView = (ImageNumberView) rootView.findViewById(R.id.big_level);
		avgScoreText = (TextView) rootView.findViewById(R.id.score_count);
		resultView = rootView.findViewById(R.id.result_view);
		loadingPanel = rootView.findViewById(R.id.loading_pannel);
		// 设置loading动画
		loadingProgress = (LoadingProgressView) rootView.findViewById(R.id.loading_progress);
		// 加载动画
		loadingView = (LoadingProgressView) rootView.findViewById(R.id.loadingView);
		loadingView.setVisibility(View.INVISIBLE);
		crownView = rootView.findViewById(R.id.crown_view);
		errorPanel = rootView.findViewById(R.id.error_pannel);
		chatIcon = (ImageView) rootView.findViewById(R.id.chat_icon);
		followText = (TextView) rootView.findViewById(R.id.follow_text);
		resultLayout = rootView.findViewById(R.id.result_layout);
		descText = (TextView) rootView.findViewById(R.id.desc_text);

		// isAdded guards each resource lookup here and below, because the fragment may be detached
		// when this runs.
		if (isAdded()) {
			scoreSeekBar.setThumb(context.getResources().getDrawable(SN_THUMB_GREEN));
		}

		scoreSeekBar.setOnSeekBarChangeListener(new ScoreSeekBarListener(this));

		levelSeekBar.setOnSeekBarChangeListener(new LevelSeekBarListener(this));

		submitButton.setOnClickListener(new SubmitClickListener(this));

		chatButton.setOnClickListener(new ChatClickListener(this));

		shareButton.setOnClickListener(new ShareButtonClickListener(this));

		// 首先检测本地是否还存在可以展示的信息
		String userSession = LoginManager.getUserId();
		// Cached dialog entities for this user, which applyCachedData reads as the goddess data,
		// and the type 4 item that holds the saved GoddessState.
		List dataList = FloatDialogDao.queryDialogList(context, userSession);
		ItemEntity item = FloatDialogDao.queryDialog(context, 4, userSession);// 找到“游戏女神”的开屏
		GoddessState state = null;
		if (item != null) {
			state = GoddessState.fromJson(item.json);
		}

		// No saved state: any leftover cached entities would not match a fresh fetch, so they are
		// deleted before it.
		if (state == null) {// 本地没有缓存文件
			if (dataList != null) {// 当加载到游戏女神时，数据库当中还存在该数据，则删除掉重新加载
				dataList.clear();
				FloatDialogDao.deleteDialogs(context, userSession);
			}
			// 加载数据，loggedIn是公共变量
			fetchGoddessData(loggedIn);
		} else {// 加载缓存信息，判断文件存在，判断文件是否过期，如果过期则重新请求新数据，获取关注状态
			// time is the millisecond string that saveScoreLocally writes. It is compared by
			// calendar day, not by 24 hours: a state saved late one evening counts as stale a few
			// minutes after midnight.
			String timeString = state.time;
			if (!TextUtils.isEmpty(timeString)) {
				long timestamp = Long.parseLong(timeString);
				long now = System.currentTimeMillis();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				String creachDateString = format.format(Long.valueOf(timestamp));
				String currentDateString = format.format(Long.valueOf(now));
				boolean isEqualDate = creachDateString.equals(currentDateString);
				if (!isEqualDate) {
					if (dataList != null) {// 当加载到游戏女神时，数据库当中还存在该数据，则删除掉重新加载
						dataList.clear();
						FloatDialogDao.deleteDialogs(context, userSession);
					}
					fetchGoddessData(loggedIn);
				} else {
					applyCachedData(dataList, state);// 展示信息
				}
			} else {
				applyCachedData(dataList, state);
			}
		}
	}

	/**
	 * 更新加载页的状态
	 * 
	 * @param isLoading
	 *            是否正在加载
	 */
	protected final void updateLoadingState(boolean isLoading) {
		if (isLoading) {
			loadingPanel.setVisibility(View.VISIBLE);
			errorPanel.setVisibility(View.GONE);
			loadingProgress.showLoading(null);
		} else {
			loadingPanel.setVisibility(View.GONE);
			errorPanel.setVisibility(View.VISIBLE);
			loadingProgress.hideLoading();
		}
	}

	/**
	 * 分享女神
	 */
	protected final void shareGoddess() {
		// Opens a friend chat with the goddess's qid, nick and avatar, so goddessData must already
		// be loaded before the share button can act.
		String qid = goddessData.qid;
		String nick = goddessData.nick;
		String headImage = goddessData.avatar;
		ActivityLauncher.openFriendChat(context, qid, nick, headImage, 2);
	}

	/**
	 * 根据名次显示相应名次图片
	 * 
	 * @param rank
	 *            名次
	 */
	protected final void setRankIcon(int rank) {
		// 0 shows the hot-heart icon and 1 to 10 show the numbered rank icons; any other value
		// leaves the current icon unchanged.
		switch (rank) {
		case 0:
			rankIcon.setImageResource(R.drawable.icon_hot_heart);
			break;
		case 1:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_1);
			break;
		case 2:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_2);
			break;
		case 3:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_3);
			break;
		case 4:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_4);
			break;
		case 5:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_5);
			break;
		case 6:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_6);
			break;
		case 7:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_7);
			break;
		case 8:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_8);
			break;
		case 9:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_9);
			break;
		case 10:
			rankIcon.setImageResource(R.drawable.wx_ic_rank_10);
			break;
		}
	}

	/**
	 * 关注
	 */
	protected final void followGoddess() {
		// A request is sent only when goddessData exists, the network check passes and isFollowing
		// parses to 0. Any other state does nothing, and FollowResultCallback handles the reply.
		if (goddessData != null) {
			if (NetworkUtils.checkNetworkOrTip(context)) {
				int isFollowing = Integer.parseInt(goddessData.isFollowing);
				if (isFollowing == 0) {
					updateLoadingState(true);
					UpdateAttentionInterfaceTask task = new UpdateAttentionInterfaceTask(context,
							new FollowResultCallback(this));
					task.updateAttention(goddessData.qid, isFollowing);
				}
			}
		}
	}

	/**
	 * 本地保存关注状态
	 * 
	 * @param stateCode
	 *            当前的关注状态
	 */
	protected final void saveFollowState(int stateCode) {
		// Entries are "userId#state " joined by spaces. A new user id is appended; for a known id,
		// the token starting at the match is cut at the next space and replaced, so "u1#0 " with
		// code 1 becomes "u1#1 ".
		String followInfo = AccountHelper.getFollowInfo(context);
		int indexFollow = followInfo.indexOf(LoginManager.getUserId());
		if (indexFollow == -1) {
			String temp = LoginManager.getUserId() + "#" + stateCode + " ";
			followInfo = followInfo + temp;
			AccountHelper.saveFollowInfo(context, followInfo);
		} else {
			String sub = followInfo.substring(indexFollow);
			String[] myid_followState = sub.split(" ");
			String temp = myid_followState[0];
			if (!TextUtils.isEmpty(temp)) {
				followInfo = followInfo.replace(temp, LoginManager.getUserId() + "#" + stateCode);
			}
			AccountHelper.saveFollowInfo(context, followInfo);
		}
	}

	/**
	 * 显示已打分后界面
	 * 
	 * @param dataList
	 *            女神的json,list实体类
	 * @param state
	 *            女神的json实体类
	 */
	private void applyCachedData(List dataList, GoddessState state) {

		// Without cached entities or a state, the fragment falls back to a network fetch.
		if (dataList != null && dataList.size() > 0 && state != null) {
			goddessData = (FloatGoddessEntity) dataList.get(0);
			// An unscored state reopens the scoring card; a scored one rebuilds the result view
			// from the stored raw progress.
			if (!state.isScored) {
				showGoddessCard((FloatGoddessEntity) dataList.get(0));
			} else {
				FloatGoddessEntity goddessEntity = (FloatGoddessEntity) dataList.get(0);
				int level_label = Integer.parseInt(state.lastScore);
				bindGoddessInfo(goddessEntity, level_label);
				// 根据关注状态更新界面
				String followInfo = AccountHelper.getFollowInfo(context);
				int indexFollow = followInfo.indexOf(LoginManager.getUserId());
				int rel = 0;
				if (indexFollow == -1) {
					rel = Integer.valueOf(goddessEntity.isFollowing);// 保存了关注状态
					String temp = LoginManager.getUserId() + "#" + rel + " ";
					followInfo = followInfo + temp;
					AccountHelper.saveFollowInfo(context, followInfo);
				} else {
					String sub = followInfo.substring(indexFollow);
					String[] myid_followState = sub.split(" ");
					String[] tempString = myid_followState[0].split("#");
					rel = Integer.parseInt(tempString[1]);
				}
				if (rel == 1) {
					followText.setText(chatLabel);
					chatIcon.setImageResource(R.drawable.wx_ic_chat);
				} else {
					followText.setText("关注");
					chatIcon.setImageResource(R.drawable.wx_ic_add);
				}
				// lastScore holds raw seek bar progress, so it is divided here to pick the band:
				// 35 gives 35 / 10 + 1 = 4, which is orange.
				currentScore = Integer.parseInt(state.lastScore);
				levelSeekBar.setProgress(currentScore);
				int temp = currentScore / 10 + 1;
				if (isAdded()) {
					if (0 <= temp && temp <= 3) {
						levelSeekBar.setThumb(context.getResources().getDrawable(SN_THUMB_BLUE));
					} else if (4 <= temp && temp <= maxScore) {
						levelSeekBar.setThumb(context.getResources().getDrawable(SN_THUMB_ORANGE));
					} else {
						levelSeekBar.setThumb(context.getResources().getDrawable(SN_THUMB_RED));
					}
				}
			}
		} else {
			fetchGoddessData(loggedIn);
		}
	}

	/**
	 * 提交打分
	 */
	protected final void submitScoreRequest() {
		// Both containers exist only after initFragmentViews, so an earlier call does nothing.
		if (contentView == null || resultContainer == null) {
			return;
		}
		String userSession = LoginManager.getUserId();
		// The button is disabled and canScore is cleared before the request, so a second tap
		// cannot send another score while this one is in flight.
		submitButton.setEnabled(false);
		canScore = false;
		lastScore = scoreSeekBar.getProgress();

		loadingView.showLoading(null);

		GoddessInterfaceTask task = new GoddessInterfaceTask(context, new ScoreSubmitCallback(this));
		boolean isLogin = loggedIn;
		String qid = goddessData.qid;
		int score = scoreSeekBar.getProgress();
		// Maps raw progress to the 1-based score sent to the server: 52 becomes 6 and 0 becomes 1.
		score = score / 10 + 1;
		task.loggedIn = isLogin;
		task.isSubmit = true;
		task.session = userSession;
		Map params = new HashMap();
		String url = ApiUrls.SUBMIT_SCORE_URL;
		task.userKey = userSession;
		params.put("qid", qid);
		params.put("score", "" + score);
		// Sent as an asynchronous GET with the qid and score as parameters; ScoreSubmitCallback
		// receives the reply through the task.
		HttpUtils.getAsync(task.context, url, params, task);

	}

	/**
	 * 本地缓存打分状态
	 * 
	 * @param isSubmited
	 *            打分之后为true,默认为false
	 */
	protected final void saveScoreLocally(boolean isSubmited) {
		String userSession = LoginManager.getUserId();

		JSONObject object = new JSONObject();
		try {
			// lastScore stores raw progress, not the 1-based score, and qid stores the user id,
			// which becomes the item's key. time is the current milliseconds that
			// initFragmentViews compares by day.
			object.put("isScored", isSubmited);
			int val = scoreSeekBar.getProgress();
			object.put("lastScore", val);
			object.put("qid", userSession);
			long now = System.currentTimeMillis();
			object.put("time", now);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Round-trips through GoddessState so the saved JSON has the same shape initFragmentViews
		// parses; nothing is saved if parsing fails or the fragment has no context.
		GoddessState state = GoddessState.fromJson(object.toString());
		if (context != null && state != null) {
			ItemEntity item = new ItemEntity();
			item.type = 4;// 找到“游戏女神”的开屏
			item.json = GoddessState.toJson(state);
			item.qid = state.qid;
			FloatDialogDao.insertOrUpdateDialog(context, item);
		}
	}

	/**
	 * 展示已经打过分后的画面
	 * 
	 * @param data
	 *            the {json实体}
	 * @param progress
	 *            打分进度
	 */
	protected final void bindGoddessInfo(FloatGoddessEntity data, int progress) {
		// Marks the result view as shown, which the activity's listeners read when choosing a
		// stats key.
		scoreEnabled = false;
		if (data.showPlayedGame.equals("1")) {
			crownView.setVisibility(View.VISIBLE);
		} else {
			// Without the played-game flag, the logo and game name are blanked on the entity
			// itself, which is also goddessData, so the portrait falls back to the default image
			// and the title becomes the generic one.
			if (!TextUtils.isEmpty(data.gameLogo)) {
				data.gameLogo = "";
			}
			if (!TextUtils.isEmpty(data.gameName)) {
				data.gameName = "";
			}
		}
		if (portraitImage != null) {
			String gameLogo = data.gameLogo;
			String avatarLarge = data.avatarLarge;
			if (portraitImage != null) {
				if (TextUtils.isEmpty(gameLogo)) {
					if (isAdded()) {
						portraitImage.setImageDrawable(getResources().getDrawable(R.drawable.def_portrait));
					}
				} else {
					DisplayImageOptions options = ImageLoader.createOptions(R.drawable.def_portrait, R.drawable.def_portrait, R.drawable.def_portrait);
					ImageLoader.displayImage(gameLogo, portraitImage, options);
				}
			}

			if (avatarLarge != null && bigImage != null) {
				// Reuses the bitmap ImageLoadCallback kept from the avatar load; without it the
				// large image is loaded from the network.
				if (cachedBitmap != null) {
					bigImage.setImageBitmap(cachedBitmap);
				} else {
					bigImage.loadImage(avatarLarge, R.drawable.def_img_big1, R.drawable.def_img_big2);
				}
			}
		}

		int imageID = R.drawable.goddess_background;
		// Activity type "2" switches to the event background; the same value shows the VIP image
		// on the scoring card.
		if (!TextUtils.isEmpty(data.activity) && data.activity.equals("2")) {
			imageID = R.drawable.goddess_background_activity;
		}
		backgroundView.setBackgroundResource(imageID);

		// 隐藏默认页面
		contentView.setVisibility(View.INVISIBLE);
		resultContainer.setVisibility(View.VISIBLE);
		String gameName = data.gameName;
		String nickname;
		if (TextUtils.isEmpty(gameName)) {
			nickname = "游戏女神";
		} else {
			nickname = gameName + "女神";
		}
		nicknameText.setText(nickname);
		String description = data.nick;
		descriptionText.setText(description);
		// Same banding as applyCachedData: progress 75 gives 8, which is red and is shown as the
		// small number 8.
		int temp = progress / 10 + 1;
		if (0 <= temp && temp <= 3) {
			if (isAdded()) {
				levelSeekBar.setThumb(context.getResources().getDrawable(SN_THUMB_BLUE));
			}
		} else if (4 <= temp && temp <= maxScore) {
			if (isAdded()) {
				levelSeekBar.setThumb(context.getResources().getDrawable(SN_THUMB_ORANGE));
			}
		} else {
			if (isAdded()) {
				levelSeekBar.setThumb(context.getResources().getDrawable(SN_THUMB_RED));
			}
		}
		smallNumberView.setSmallNumber(String.valueOf(temp));
		currentScore = progress;
		levelSeekBar.setProgress(currentScore);
		// The count is shown followed by the average-score label.
		String scoreCount = data.popuCount;
		avgScoreText.setText(scoreCount + avgScoreLabel);

		// Reads or seeds this user's follow token exactly as applyCachedData does. If no token
		// exists yet, the entity's isFollowing is stored so later reads use the local value.
		int relation = 0;
		String followInfo = AccountHelper.getFollowInfo(context);
		int indexFollow = followInfo.indexOf(LoginManager.getUserId());
		if (indexFollow == -1) {
			relation = Integer.valueOf(data.isFollowing);// 保存了关注状态
			String temp2 = LoginManager.getUserId() + "#" + relation + " ";
			followInfo = followInfo + temp2;
			AccountHelper.saveFollowInfo(context, followInfo);
		} else {
			String sub = followInfo.substring(indexFollow);
			String[] myid_followState = sub.split(" ");
			String[] tempString = myid_followState[0].split("#");
			relation = Integer.parseInt(tempString[1]);
		}

		if (relation == 1) {
			followText.setText(chatLabel);
			chatIcon.setImageResource(R.drawable.wx_ic_chat);
		} else {
			String result = "关注";
			// Only states other than 1 reach this branch: 3 shows mutual follow, 2 shows followed,
			// and 0 or anything else shows follow.
			if (3 == relation) {
				result = "互相关注";
			} else if (2 == relation) {
				result = "已关注";
			} else if (0 == relation) {
				result = "关注";
			}
			followText.setText(result);
			chatIcon.setImageResource(R.drawable.wx_ic_add);
		}

		String rankString = data.popuScore;
		bigNumberView.setBigNumber(rankString);
		// These views are hidden before resultView fades in over one second;
		// ResultAnimationListener receives the animation events, and those views are not made
		// visible again here.
		resultLayout.setVisibility(View.INVISIBLE);
		chatButton.setVisibility(View.INVISIBLE);
		resultView.setVisibility(View.INVISIBLE);
		View view = resultView;
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(1000);
		view.startAnimation(animation);
		view.setVisibility(View.VISIBLE);
		animation.setAnimationListener(new ResultAnimationListener(this));
	}

	/**
	 * 拉取游戏女神信息
	 * 
	 * @param isLogin
	 *            是否以登录状态拉取
	 */
	final void fetchGoddessData(boolean isLogin) {
		// The loading view is shown first; without a network the content is hidden and the reload
		// view replaces it.
		showLoading = true;
		showLoadingView();
		if (!NetworkUtils.isNetworkConnected(context)) {
			contentView.setVisibility(View.INVISIBLE);
			showReloadingView();
		} else {
			String userId = LoginManager.getUserId();
			GoddessDataCallback callBack = new GoddessDataCallback(this);
			GoddessInterfaceTask task = new GoddessInterfaceTask(context, callBack);
			task.isSubmit = false;
			task.loggedIn = isLogin;
			task.userKey = userId;
			HashMap params = new HashMap();
			// The logged-in flag picks the endpoint, no parameters are sent, and
			// GoddessDataCallback receives the reply.
			String url = task.loggedIn ? ApiUrls.GET_GODDESS_LOGIN_URL : ApiUrls.GET_GODDESS_URL;
			HttpUtils.getAsync(task.context, url, params, task);

		}
	}

	/**
	 * 展示默认的游戏女神界面
	 * 
	 * @param data
	 *            表示json实体类
	 */
	protected final void showGoddessCard(FloatGoddessEntity data) {
		// Resets the view to scoring mode: the content is shown and the result container hidden.
		scoreEnabled = true;
		contentView.setVisibility(View.VISIBLE);
		resultContainer.setVisibility(View.INVISIBLE);
		submitButton.setVisibility(View.VISIBLE);
		if (data != null) {
			if (avatarImage != null) {
				// 滑动女神信息
				String avatarLarge = data.avatarLarge;
				avatarImage.loadImage(avatarLarge, R.drawable.def_img_big1, R.drawable.def_img_big2);
			}
		}

		// 设置seekbar处于进度条初始状态
		int temp = 52;
		// Progress 52 is the starting thumb position, which maps to a score of 6 if submitted
		// unchanged.
		scoreSeekBar.setProgress(temp);
		// The submit button made visible above is hidden again here, so the card always ends with
		// it invisible and enabled.
		submitButton.setVisibility(View.INVISIBLE);
		if (isAdded()) {
			scoreSeekBar.setThumb(context.getResources().getDrawable(SN_THUMB_GREEN));
		}
		hintText.setText(context.getString(R.string.drag_hint));
		submitButton.setEnabled(true);
		if (data.activity.equals("2")) {
			vipImage.setVisibility(View.VISIBLE);
		} else {
			vipImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示错误对话框
	 * 
	 * @param errorMsg
	 *            错误信息
	 */
	protected final void showErrorDialog(String errorMsg) {
		// The dialog needs an attached activity, so nothing is shown once the fragment is
		// detached. Confirming refetches through RetryDialogListener.
		if (getActivity() != null) {
			ConfirmDialog dialog = new ConfirmDialog(getActivity(), true);
			dialog.setTitleText(context.getString(R.string.dialog_title));
			dialog.setMessage(errorMsg);
			dialog.showSingleButton();
			RetryDialogListener listener = new RetryDialogListener(this);
			dialog.setCallback(listener);
			dialog.show();
		}
	}

	/**
	 * 确认对话框
	 */
	protected final void showConfirmDialog() {
		// Confirming switches the pager to the list tab through TabDialogListener.
		ConfirmDialog dialog = new ConfirmDialog(getActivity(), true);
		dialog.setTitleText(context.getString(R.string.dialog_title));
		dialog.setMessage(context.getString(R.string.dialog_message));
		TabDialogListener listener = new TabDialogListener(this);
		dialog.setCallback(listener);
		dialog.show();
	}

	/**
	 * 重新加载
	 */
	@Override
	protected final void onReloadDataClick() {
		// Login state is read again here, not taken from the static field, so a login made since
		// setup picks the logged-in endpoint.
		if (!NetworkUtils.isNetworkConnected(context)) {
			showReloadingView();
		} else {
			fetchGoddessData(LoginManager.isLoggedIn());
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	/** 加载大图回调 */
	private ImageLoadListener imageCallback = new ImageLoadCallback(this);

}

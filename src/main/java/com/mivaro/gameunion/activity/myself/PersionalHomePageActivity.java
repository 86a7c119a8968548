/*
 * Shows a user's personal home page, in one of two modes: the signed-in user's own page, or
 * another user's page with a follow control. onCreate parses the shared official-account list,
 * works out the mode from the "fqid" extra, registers broadcast receivers and binds the views,
 * then calls loadData. Loaded results land in the userInfo, latestPlays, latestVisitors, giftList,
 * medalList and medalSummary fields, which showUserInfo turns into visibility, text and image-load
 * calls. A follow tap goes through requestFollow, which sets isLoading until a callback clears it
 * and reapplies the returned relation through applyFollowState. onDestroy unregisters every
 * receiver and drops the loaded data.
 */
package com.mivaro.gameunion.activity.myself;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.OnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.login.UserSession;
import com.mivaro.gameunion.api.UpdateAttentionInterfaceTask;
import com.mivaro.gameunion.account.AvatarUploadCallback;
import com.mivaro.gameunion.account.QidLoginTask;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.entity.FeedEntity;
import com.mivaro.gameunion.entity.LatestPlay;
import com.mivaro.gameunion.entity.LatestVisitor;
import com.mivaro.gameunion.entity.MedalInfoEntity;
import com.mivaro.gameunion.entity.MedalEntity;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.view.pickdialog.ShowImageDialog;
import com.mivaro.gameunion.view.netimageview.NetImageView;
import com.mivaro.gameunion.view.waitingbar.WaitingBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lint's HandlerLeak warning is suppressed for the messageHandler field, whose handler is built
 * with a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class PersionalHomePageActivity extends OnLineLoadingActivity {
	/**
	 * Static, so one list is shared by every instance of this page. onCreate refills it only when
	 * the stored JSON is non-empty; otherwise the previous contents stay.
	 */
	static ArrayList<String> officialIds = new ArrayList<String>();

	TextView titleText;
	NetImageView avatarView;

	ImageView medalIcon1;
	ImageView medalIcon2;
	ImageView medalIcon3;

	TextView medalText1;
	TextView medalText2;
	TextView medalText3;

	TextView medalCountText;

	ImageView levelIcon;
	TextView nameText;
	ImageView vipIcon;
	TextView signatureText;

	TextView fansCountText;
	TextView followCountText;
	TextView playCountText;

	TextView introText;

	TextView visitorEmptyText;
	TextView playStatusText;
	TextView giftEmptyText;

	View followArea;
	ImageView followIcon;
	TextView followText;
	WaitingBar followLoadingBar;

	ImageView visitorIcon1;
	ImageView visitorIcon2;
	ImageView visitorIcon3;
	ImageView visitorIcon4;

	ImageView playIcon1;
	ImageView playIcon2;
	ImageView playIcon3;
	ImageView playIcon4;

	FrameLayout visitorFrame1;
	FrameLayout visitorFrame2;
	FrameLayout visitorFrame3;
	FrameLayout visitorFrame4;

	Button followButton;
	Button editButton;

	LinearLayout visitorContent;
	LinearLayout playContent;

	LinearLayout visitorLayout;
	LinearLayout playLayout;
	LinearLayout contentLayout;
	LinearLayout giftLayout;

	private LinearLayout headerLayout;
	private LinearLayout titleLayout;

	ImageView visitorMoreArrow;
	ImageView playMoreArrow;
	TextView giftText;
	ImageView giftArrow;
	ImageView giftIcon;
	ImageView medalIcon;

	private View mailButtonArea;
	View addFriendArea;
	private View chatButtonArea;

	View giftArea;

	Bitmap backgroundBitmap;

	/**
	 * True while a follow request is in flight. updateLoadingState reads it to swap the follow
	 * icon and text for the waiting bar.
	 */
	boolean isLoading = false;
	/**
	 * Starts true, but onCreate always overwrites it before any data is shown.
	 */
	boolean isSelf = true;
	boolean needRefresh = true;
	private String nickName;
	/**
	 * The user whose page is shown, taken from the "fqid" intent extra. When it is empty, loadData
	 * shows the error view and requests nothing.
	 */
	String targetUserId;
	/**
	 * These three counters go up by one for each visitor, play or nonzero medal entry that
	 * showUserInfo binds, and return to zero through the reset helpers below.
	 */
	int visitorLoadCount = 0;
	int playLoadCount = 0;
	int medalLoadCount = 0;

	/**
	 * Passes 0 for all three arguments, so the own-avatar load gets no drawable resource from
	 * these options.
	 */
	DisplayImageOptions defaultOptions = ImageLoader.createOptions(0, 0, 0);
	/**
	 * Each option set below passes the same drawable for all three arguments, so its section shows
	 * one default image in every case the loader handles.
	 */
	DisplayImageOptions visitorOptions = ImageLoader.createOptions(
			R.drawable.home_visitor_default, R.drawable.home_visitor_default,
			R.drawable.home_visitor_default);
	DisplayImageOptions playOptions = ImageLoader.createOptions(R.drawable.home_play_default,
			R.drawable.home_play_default, R.drawable.home_play_default);
	DisplayImageOptions giftOptions = ImageLoader.createOptions(R.drawable.home_gift_default,
			R.drawable.home_gift_default, R.drawable.home_gift_default);
	DisplayImageOptions medalOptions = ImageLoader.createOptions(R.drawable.home_medal_default,
			R.drawable.home_medal_default, R.drawable.home_medal_default);

	/**
	 * A PersonalHomeHandler built with a reference to this activity.
	 */
	Handler messageHandler = new PersonalHomeHandler(this);

	/**
	 * Registered in onCreate for the user-JSON-update action and unregistered in onDestroy.
	 */
	private BroadcastReceiver userJsonReceiver = new NetworkRefreshReceiver(this);

	private BroadcastReceiver showJsonReceiver = new NetworkRecoveryReceiver(this);
	private BroadcastReceiver loginReceiver = new NetworkReconnectReceiver(this);
	private BroadcastReceiver userInfoReceiver = new FollowCountReceiver(this);
	View.OnClickListener clickListener = new FollowClickListener(this);

	/**
	 * Data fields filled by the load callbacks and read by showUserInfo. The lists are raw and are
	 * cast to LatestPlay, LatestVisitor, FeedEntity or MedalEntity when read.
	 */
	UserInfoEntity userInfo;
	List latestPlays;
	List latestVisitors;
	List medalList;
	List giftList;

	/**
	 * A UserInfoCallback built with a reference to this activity.
	 */
	AvatarUploadCallback dataListener = new UserInfoCallback(this);

	/**
	 * onActivityResult forwards results to this only after it has been set; until then, results
	 * are dropped.
	 */
	ShowImageDialog activityResultHandler;
	MedalInfoEntity medalSummary;

	/**
	 * Created lazily in loadData and reused for every later load.
	 */
	private QidLoginTask dataLoader;
	/**
	 * Created lazily in requestFollow. A new follow request only starts once this task reports it
	 * has finished.
	 */
	UpdateAttentionInterfaceTask followTask;

	/**
	 * Static helpers that act on a passed activity, letting callback and listener objects outside
	 * the instance change its state. Two of them simply forward to instance methods.
	 */
	static void applyFollowState(PersionalHomePageActivity activity, int followState) {
		activity.updateFollowState(followState);
	}

	static void reloadData(PersionalHomePageActivity activity, boolean showLoading) {
		activity.loadData(showLoading);
	}

	/**
	 * Always returns false, after clearing the flag.
	 */
	static boolean clearNeedRefresh(PersionalHomePageActivity activity) {
		activity.needRefresh = false;
		return false;
	}

	/**
	 * Each reset helper sets its counter to zero and returns the constant 0.
	 */
	static int resetVisitorLoadCount(PersionalHomePageActivity activity) {
		activity.visitorLoadCount = 0;
		return 0;
	}

	static int resetPlayLoadCount(PersionalHomePageActivity activity) {
		activity.playLoadCount = 0;
		return 0;
	}

	static int resetMedalLoadCount(PersionalHomePageActivity activity) {
		activity.medalLoadCount = 0;
		return 0;
	}

	// Fills the page with the loaded user, visitor, play, gift and medal data
	static void showUserInfo(PersionalHomePageActivity activity) {
		// Content stays hidden from onCreate until this first runs. The first block picks the
		// header controls for the current mode: edit for the own page; follow, add-friend and the
		// follow area for another user's page.
		activity.contentLayout.setVisibility(View.VISIBLE);
		if (activity.isSelf) {
			activity.titleText.setText(activity.getString(R.string.my_gameshow));
			activity.visitorLayout.setVisibility(View.VISIBLE);
			activity.playLayout.setVisibility(View.GONE);
			activity.editButton.setVisibility(View.VISIBLE);
			activity.followButton.setVisibility(View.GONE);
			activity.addFriendArea.setVisibility(View.GONE);
			activity.followArea.setVisibility(View.GONE);
		} else {
			// An official account gets a fixed label in place of the follow state. Its waiting bar
			// is hidden and its follow area is made unclickable, and later in this method its
			// relation is never applied.
			if (officialIds.contains(activity.targetUserId)) {
				activity.followText.setText("\u5b98\u65b9\u8d26\u53f7");
				activity.followLoadingBar.setVisibility(View.GONE);
				activity.followIcon.setBackgroundResource(R.drawable.home_official_follow_bg);
				activity.followArea.setClickable(false);
			}
			activity.followArea.setVisibility(View.VISIBLE);
			activity.titleText.setText(activity.getString(R.string.his_gameshow));
			activity.editButton.setVisibility(View.GONE);
			activity.followButton.setVisibility(View.VISIBLE);
			activity.visitorLayout.setVisibility(View.GONE);
			activity.playLayout.setVisibility(View.VISIBLE);
			activity.addFriendArea.setVisibility(View.VISIBLE);
		}

		// Another user's page: this branch fills profile fields, the play list, gifts, medals and
		// the summary, and fills the profile fields only when userInfo has loaded.
		if (!activity.isSelf) {
			if (activity.userInfo != null) {
				activity.avatarView.setRoundimage(true);
				activity.avatarView.loadImage(activity.userInfo.avatar, R.drawable.home_avatar_default);
				// An empty nickname falls back to a fixed prefix joined to the user's qid.
				activity.nameText.setText(TextUtils.isEmpty(activity.userInfo.nick) ? "360U" + activity.userInfo.qid : activity.userInfo.nick);
				if (!officialIds.contains(activity.targetUserId)) {
					activity.updateFollowState(activity.userInfo.relation);
				}
				activity.signatureText.setText(activity.userInfo.motto);
				// Gender codes are 1 for male and 2 for female. Any other value hides the icon
				// with INVISIBLE, so its layout space is kept.
				if (1 == activity.userInfo.gender) {
					activity.levelIcon.setVisibility(View.VISIBLE);
					activity.levelIcon.setImageResource(R.drawable.home_gender_male_icon);
				} else if (2 == activity.userInfo.gender) {
					activity.levelIcon.setVisibility(View.VISIBLE);
					activity.levelIcon.setImageResource(R.drawable.home_gender_female_icon);
				} else {
					activity.levelIcon.setVisibility(View.INVISIBLE);
				}
				activity.fansCountText.setText(AppUtils.formatCount(activity.userInfo.followerCount));
				activity.followCountText.setText(AppUtils.formatCount(activity.userInfo.followingCount));

				// the play list is only shown when the first record is neither empty nor hidden
				boolean showPlayList;
				// An empty list skips this check and keeps showPlayList true, so the next block
				// shows the empty state.
				if (!ListUtil.isEmpty(activity.latestPlays) && activity.latestPlays.size() > 0) {
					LatestPlay play = (LatestPlay) activity.latestPlays.get(0);
					if (play.isRecordEmpty() || play.isRecordHidden()) {
						activity.playStatusText.setVisibility(View.VISIBLE);
						activity.playContent.setVisibility(View.GONE);
						if (play != null) {
							activity.playStatusText.setMaxEms(15);
							// An empty record gets the closed text. A hidden record gets the "her"
							// text when gender is 2 and the "his" text otherwise.
							if (play.isRecordEmpty()) {
								activity.playStatusText.setText(activity.getString(R.string.otherClosedLatesGame));
							} else if (activity.userInfo != null && activity.userInfo.gender == 2) {
								activity.playStatusText.setText(activity.getString(R.string.play_game_her_none_text));
							} else {
								activity.playStatusText.setText(activity.getString(R.string.play_game_hei_none_text));
							}
						}
						activity.playLayout.setClickable(false);
						showPlayList = false;
					} else {
						activity.playStatusText.setVisibility(View.GONE);
						activity.playContent.setVisibility(View.VISIBLE);
						activity.playLayout.setClickable(true);
						showPlayList = true;
					}
				} else {
					showPlayList = true;
				}
				// Binds up to four icons. Each missing position hides its own slot and every later
				// one. For example, with two plays, icons 1 and 2 load, playLoadCount rises by 2,
				// and icons 3 and 4 are set to GONE.
				if (showPlayList) {
					if (ListUtil.isEmpty(activity.latestPlays)) {
						activity.playLayout.setClickable(false);
						activity.playStatusText.setVisibility(View.VISIBLE);
						activity.playContent.setVisibility(View.GONE);
					} else {
						activity.playLayout.setClickable(true);
						activity.playStatusText.setVisibility(View.GONE);
						activity.playContent.setVisibility(View.VISIBLE);
						activity.playMoreArrow.setVisibility(View.VISIBLE);
						if (activity.latestPlays.size() > 0) {
							activity.playLoadCount++;
							ImageLoader.displayImage(((LatestPlay) activity.latestPlays.get(0)).getIconUrl(), activity.playIcon1, activity.playOptions);
						} else {
							activity.playLayout.setClickable(false);
							activity.playStatusText.setVisibility(View.VISIBLE);
							activity.playContent.setVisibility(View.GONE);
							activity.playIcon1.setVisibility(View.GONE);
							activity.playIcon2.setVisibility(View.GONE);
							activity.playIcon3.setVisibility(View.GONE);
							activity.playIcon4.setVisibility(View.GONE);
							activity.playMoreArrow.setVisibility(View.GONE);
						}
						if (activity.latestPlays.size() > 1) {
							activity.playLoadCount++;
							ImageLoader.displayImage(((LatestPlay) activity.latestPlays.get(1)).getIconUrl(), activity.playIcon2, activity.playOptions);
						} else {
							activity.playIcon2.setVisibility(View.GONE);
							activity.playIcon3.setVisibility(View.GONE);
							activity.playIcon4.setVisibility(View.GONE);
						}
						if (activity.latestPlays.size() > 2) {
							activity.playLoadCount++;
							ImageLoader.displayImage(((LatestPlay) activity.latestPlays.get(2)).getIconUrl(), activity.playIcon3, activity.playOptions);
						} else {
							activity.playIcon3.setVisibility(View.GONE);
							activity.playIcon4.setVisibility(View.GONE);
						}
						if (activity.latestPlays.size() > 3) {
							activity.playLoadCount++;
							ImageLoader.displayImage(((LatestPlay) activity.latestPlays.get(3)).getIconUrl(), activity.playIcon4, activity.playOptions);
						} else {
							activity.playIcon4.setVisibility(View.GONE);
						}
					}
				}
				// The VIP icon shows only for the exact string "2". Any other value hides it and
				// keeps its space.
				if (activity.userInfo.vipFlag.equals("2")) {
					activity.vipIcon.setVisibility(View.VISIBLE);
				} else {
					activity.vipIcon.setVisibility(View.INVISIBLE);
				}
				activity.playCountText.setText(activity.getString(R.string.home_level, activity.userInfo.playCount));
				activity.introText.setText(activity.userInfo.intro);
				// Another user's page shows the full picUrl of the first gift, while the own page
				// shows picUrlThumb.
				if (ListUtil.isEmpty(activity.giftList)) {
					activity.giftArea.setClickable(false);
					activity.giftEmptyText.setVisibility(View.VISIBLE);
					activity.giftArrow.setVisibility(View.GONE);
					activity.giftText.setVisibility(View.GONE);
					activity.giftLayout.setVisibility(View.GONE);
				} else {
					activity.giftArea.setClickable(true);
					activity.giftEmptyText.setVisibility(View.GONE);
					activity.giftArrow.setVisibility(View.VISIBLE);
					activity.giftText.setVisibility(View.VISIBLE);
					if (activity.giftList.size() > 0) {
						ImageLoader.displayImage(((FeedEntity) activity.giftList.get(0)).picUrl, activity.giftIcon,
								activity.giftOptions);
					} else {
						activity.giftArea.setClickable(false);
						activity.giftArrow.setVisibility(View.GONE);
						activity.giftText.setVisibility(View.GONE);
						activity.giftEmptyText.setVisibility(View.VISIBLE);
						activity.giftLayout.setVisibility(View.GONE);
					}
				}
			}
			// Only the first three medals are bound; entries past index 2 are ignored. An entry
			// whose count string is exactly "0" still shows, but is not counted. For example,
			// counts "5", "0", "2" leave medalLoadCount at 2.
			if (!ListUtil.isEmpty(activity.medalList)) {
				for (int i = 0; i < activity.medalList.size(); i++) {
					MedalEntity medal = (MedalEntity) activity.medalList.get(i);
					if (i == 0) {
						ImageLoader.displayImage(medal.iconUrl, activity.medalIcon1, activity.medalOptions);
						activity.medalText1.setText(activity.getString(R.string.home_redal_game_text, medal.count));
						if (!medal.count.equals("0")) {
							activity.medalLoadCount++;
						}
					} else if (i == 1) {
						ImageLoader.displayImage(medal.iconUrl, activity.medalIcon2, activity.medalOptions);
						activity.medalText2.setText(activity.getString(R.string.home_redal_game_text, medal.count));
						if (!medal.count.equals("0")) {
							activity.medalLoadCount++;
						}
					} else if (i == 2) {
						ImageLoader.displayImage(medal.iconUrl, activity.medalIcon3, activity.medalOptions);
						activity.medalText3.setText(activity.getString(R.string.home_redal_game_text, medal.count));
						if (!medal.count.equals("0")) {
							activity.medalLoadCount++;
						}
					}
				}
			}
			// The war-power line shows only when a summary exists and its total is nonzero,
			// formatted with that total and overPercent. The same check runs again at the end of
			// this method.
			if (activity.medalSummary != null && activity.medalSummary.warPowerAll != 0) {
				activity.medalCountText.setText(activity.getString(R.string.game_record_fighting, Integer.valueOf(activity.medalSummary.warPowerAll), activity.medalSummary.overPercent));
				activity.medalIcon.setVisibility(View.VISIBLE);
				activity.medalCountText.setVisibility(View.VISIBLE);
			} else {
				activity.medalIcon.setVisibility(View.GONE);
				activity.medalCountText.setVisibility(View.GONE);
			}
		} else if (activity.userInfo != null) {
			// Own page: this branch loads the avatar through ImageLoader and uses the default
			// drawable when there is no avatar URL. It applies when userInfo is non-null.
			if (!TextUtils.isEmpty(activity.userInfo.avatar)) {
				ImageLoader.displayImage(activity.userInfo.avatar, activity.avatarView, activity.defaultOptions);
			} else {
				activity.avatarView.setImageResource(R.drawable.home_avatar_default);
			}
			// An empty nickname here falls back to the common_error_5 string resource, not to the
			// qid.
			activity.nameText.setText(TextUtils.isEmpty(activity.userInfo.nick) ? activity.getString(R.string.common_error_5) : activity.userInfo.nick);
			activity.signatureText.setText(activity.userInfo.motto);
			if (1 == activity.userInfo.gender) {
				activity.levelIcon.setVisibility(View.VISIBLE);
				activity.levelIcon.setImageResource(R.drawable.home_gender_male_icon);
			} else if (2 == activity.userInfo.gender) {
				activity.levelIcon.setVisibility(View.VISIBLE);
				activity.levelIcon.setImageResource(R.drawable.home_gender_female_icon);
			} else {
				activity.levelIcon.setVisibility(View.INVISIBLE);
			}
			activity.fansCountText.setText(AppUtils.formatCount(activity.userInfo.followerCount));
			activity.followCountText.setText(AppUtils.formatCount(activity.userInfo.followingCount));
			if (activity.userInfo.vipFlag.equals("2")) {
				activity.vipIcon.setVisibility(View.VISIBLE);
			} else {
				activity.vipIcon.setVisibility(View.INVISIBLE);
			}
			activity.playCountText.setText(activity.getString(R.string.home_level, activity.userInfo.playCount));
			activity.introText.setText(activity.userInfo.intro);
			// The visitor row mirrors the play-icon logic: up to four avatars, each shortfall
			// hiding its frame and every later one.
			if (ListUtil.isEmpty(activity.latestVisitors)) {
				activity.visitorLayout.setClickable(false);
				activity.visitorEmptyText.setVisibility(View.VISIBLE);
				activity.visitorContent.setVisibility(View.GONE);
			} else {
				activity.visitorLayout.setClickable(true);
				activity.visitorContent.setVisibility(View.VISIBLE);
				activity.visitorEmptyText.setVisibility(View.GONE);
				activity.visitorMoreArrow.setVisibility(View.VISIBLE);
				if (activity.latestVisitors.size() > 0) {
					activity.visitorLoadCount++;
					ImageLoader.displayImage(((LatestVisitor) activity.latestVisitors.get(0)).getAvatarUrl(), activity.visitorIcon1, activity.visitorOptions);
				} else {
					activity.visitorLayout.setClickable(false);
					activity.visitorEmptyText.setVisibility(View.VISIBLE);
					activity.visitorContent.setVisibility(View.GONE);
					activity.visitorFrame1.setVisibility(View.GONE);
					activity.visitorFrame2.setVisibility(View.GONE);
					activity.visitorFrame3.setVisibility(View.GONE);
					activity.visitorFrame4.setVisibility(View.GONE);
					activity.visitorMoreArrow.setVisibility(View.GONE);
				}
				if (activity.latestVisitors.size() > 1) {
					activity.visitorLoadCount++;
					ImageLoader.displayImage(((LatestVisitor) activity.latestVisitors.get(1)).getAvatarUrl(), activity.visitorIcon2, activity.visitorOptions);
				} else {
					activity.visitorFrame2.setVisibility(View.GONE);
					activity.visitorFrame3.setVisibility(View.GONE);
					activity.visitorFrame4.setVisibility(View.GONE);
				}
				if (activity.latestVisitors.size() > 2) {
					activity.visitorLoadCount++;
					ImageLoader.displayImage(((LatestVisitor) activity.latestVisitors.get(2)).getAvatarUrl(), activity.visitorIcon3, activity.visitorOptions);
				} else {
					activity.visitorFrame3.setVisibility(View.GONE);
					activity.visitorFrame4.setVisibility(View.GONE);
				}
				if (activity.latestVisitors.size() > 3) {
					activity.visitorLoadCount++;
					ImageLoader.displayImage(((LatestVisitor) activity.latestVisitors.get(3)).getAvatarUrl(), activity.visitorIcon4, activity.visitorOptions);
				} else {
					activity.visitorFrame4.setVisibility(View.GONE);
				}
			}
			// Gifts are turned on only when there are entries. The following check turns them off
			// and hides giftLayout when there are none.
			if (!ListUtil.isEmpty(activity.giftList)) {
				activity.giftArea.setClickable(true);
				activity.giftArrow.setVisibility(View.VISIBLE);
				activity.giftText.setVisibility(View.VISIBLE);
				activity.giftEmptyText.setVisibility(View.GONE);
			}
			if (!ListUtil.isEmpty(activity.giftList) && activity.giftList.size() > 0) {
				ImageLoader.displayImage(((FeedEntity) activity.giftList.get(0)).picUrlThumb, activity.giftIcon,
						activity.giftOptions);
			} else {
				activity.giftArea.setClickable(false);
				activity.giftArrow.setVisibility(View.GONE);
				activity.giftText.setVisibility(View.GONE);
				activity.giftEmptyText.setVisibility(View.VISIBLE);
				activity.giftLayout.setVisibility(View.GONE);
			}
		}

		// Medals for the own page are bound here, after the mode branches, by the same first-three
		// rule as above.
		if (activity.isSelf && !ListUtil.isEmpty(activity.medalList)) {
			for (int i = 0; i < activity.medalList.size(); i++) {
				MedalEntity medal = (MedalEntity) activity.medalList.get(i);
				if (i == 0) {
					ImageLoader.displayImage(medal.iconUrl, activity.medalIcon1, activity.medalOptions);
					activity.medalText1.setText(activity.getString(R.string.home_redal_game_text, medal.count));
					if (!medal.count.equals("0")) {
						activity.medalLoadCount++;
					}
				} else if (i == 1) {
					ImageLoader.displayImage(medal.iconUrl, activity.medalIcon2, activity.medalOptions);
					activity.medalText2.setText(activity.getString(R.string.home_redal_game_text, medal.count));
					if (!medal.count.equals("0")) {
						activity.medalLoadCount++;
					}
				} else if (i == 2) {
					ImageLoader.displayImage(medal.iconUrl, activity.medalIcon3, activity.medalOptions);
					activity.medalText3.setText(activity.getString(R.string.home_redal_game_text, medal.count));
					if (!medal.count.equals("0")) {
						activity.medalLoadCount++;
					}
				}
			}
		}
		// Runs in both modes, so another user's page evaluates the summary twice with the same
		// result.
		if (activity.medalSummary != null && activity.medalSummary.warPowerAll != 0) {
			activity.medalCountText.setText(activity.getString(R.string.game_record_fighting, Integer.valueOf(activity.medalSummary.warPowerAll), activity.medalSummary.overPercent));
			activity.medalIcon.setVisibility(View.VISIBLE);
			activity.medalCountText.setVisibility(View.VISIBLE);
		} else {
			activity.medalIcon.setVisibility(View.GONE);
			activity.medalCountText.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing unless userInfo has loaded, no follow task is still running, and the network
	 * check passes. This blocks overlapping requests from repeated taps.
	 */
	static void requestFollow(PersionalHomePageActivity activity) {
		if (activity.userInfo != null && (activity.followTask == null || activity.followTask.isFinished())
				&& NetworkUtils.checkNetworkOrTip(activity)) {
			// Setting the flag before updateLoadingState disables the follow area and shows the
			// waiting bar until clearLoading and a follow-state update reverse it.
			activity.isLoading = true;
			activity.updateLoadingState();
			if (activity.followTask == null) {
				activity.followTask = new UpdateAttentionInterfaceTask(activity, new GoddessCallback(activity));
			}
			// Sends the current relation together with the target qid. The callback receives the
			// outcome and reapplies the state.
			activity.followTask.updateAttention(activity.userInfo.qid, activity.userInfo.relation);
		}
	}

	/**
	 * The flag alone does not change the UI; updateFollowState calls updateLoadingState first, so
	 * the spinner goes away once the new state is applied.
	 */
	static boolean clearLoading(PersionalHomePageActivity activity) {
		activity.isLoading = false;
		return false;
	}

	/**
	 * Order matters here: the layout is set before any findViewById, and isSelf is decided before
	 * the receivers tied to it are registered and before loadData runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_personal_home_page);

		// Expects a JSON array of qids, read with optString, so each non-string entry becomes its
		// string form. On a parse error the list may be left cleared or partly filled.
		String officialJson = AccountHelper.getOfficialQids();
		if(!TextUtils.isEmpty(officialJson)){
			try {
				if(officialIds == null){
					officialIds = new ArrayList<String>();
				}
				officialIds.clear();
				JSONArray jsonArray = new JSONArray(officialJson);
				for(int i = 0; i < jsonArray.length(); i++){
					officialIds.add(jsonArray.optString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Compared against the signed-in user's id to choose the mode, then used as the request
		// target in loadData.
		targetUserId = getIntent().getStringExtra("fqid");
		// loginStateReceiver is declared at the end of the class, but field initializers run at
		// construction, so it already exists here.
		UserSession.registerRefreshReceiver(this, loginReceiver);
		LoginManager.registerTokenUpdateReceiver(this, loginStateReceiver);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mivaro.gameunion.BROADCAST_USER_JSON_UPDATE");
		registerReceiver(userJsonReceiver, intentFilter);

		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("com.mivaro.gameunion.BROADCAST_SHOW_JSON_UPDATE");
		registerReceiver(showJsonReceiver, intentFilter1);

		nickName = getIntent().getStringExtra("nick");

		// The own-page mode needs a login and an exact, case-sensitive id match. Only that mode
		// registers userInfoReceiver.
		if (LoginManager.isLoggedIn() && targetUserId != null && targetUserId.equals(LoginManager.getUserId())) {
			isSelf = true;
			AttentionBroadcastUtil.registerAttentionReceiver(this, userInfoReceiver);
		} else {
			isSelf = false;
		}

		titleLayout = (LinearLayout) findViewById(R.id.ll_layout_title_bar);
		headerLayout = (LinearLayout) findViewById(R.id.ll_layout_middle);

		visitorLayout = (LinearLayout) findViewById(R.id.ll_visitor_header);
		visitorContent = (LinearLayout) findViewById(R.id.ll_visitor_content);

		signatureText = (TextView) findViewById(R.id.tv_user_status);
		nameText = (TextView) findViewById(R.id.tv_user_nickname);
		vipIcon = (ImageView) findViewById(R.id.iv_vip_icon);

		playStatusText = (TextView) findViewById(R.id.tv_play_status);
		visitorEmptyText = (TextView) findViewById(R.id.tv_visitor_empty);

		levelIcon = (ImageView) findViewById(R.id.iv_user_level_icon);
		fansCountText = (TextView) findViewById(R.id.tv_mail_count);
		followCountText = (TextView) findViewById(R.id.tv_friend_count);
		followArea = findViewById(R.id.ll_follow_user);
		playContent = (LinearLayout) findViewById(R.id.ll_play_content);

		// The same clickListener instance is attached to the follow area; showUserInfo makes the
		// area unclickable for official accounts.
		followArea.setOnClickListener(clickListener);
		followIcon = (ImageView) findViewById(R.id.iv_follow_icon);
		followText = (TextView) findViewById(R.id.tv_follow_status);
		followLoadingBar = (WaitingBar) findViewById(R.id.wb_follow_progress);

		contentLayout = (LinearLayout) findViewById(R.id.ll_user_info_content);

		visitorMoreArrow = (ImageView) findViewById(R.id.iv_visitor_more_button);
		playMoreArrow = (ImageView) findViewById(R.id.iv_play_more_button);

		medalIcon1 = (ImageView) findViewById(R.id.iv_medal_icon_1);
		medalIcon2 = (ImageView) findViewById(R.id.iv_medal_icon_2);
		medalIcon3 = (ImageView) findViewById(R.id.iv_medal_icon_3);
		medalCountText = (TextView) findViewById(R.id.tv_homepage_header_medal_num);

		medalText1 = (TextView) findViewById(R.id.tv_medal_line_1);
		medalText2 = (TextView) findViewById(R.id.tv_medal_line_2);
		medalText3 = (TextView) findViewById(R.id.tv_medal_line_3);

		medalIcon = (ImageView) findViewById(R.id.tv_homepage_header_medal_arrows);

		visitorFrame1 = (FrameLayout) findViewById(R.id.fl_visitor_item_1);
		visitorFrame2 = (FrameLayout) findViewById(R.id.fl_visitor_item_2);
		visitorFrame3 = (FrameLayout) findViewById(R.id.fl_visitor_item_3);
		visitorFrame4 = (FrameLayout) findViewById(R.id.fl_visitor_item_4);

		titleText = (TextView) findViewById(R.id.tv_playing_game_title);

		playLayout = (LinearLayout) findViewById(R.id.ll_recent_rank_item);
		playCountText = (TextView) findViewById(R.id.tv_play_num);
		introText = (TextView) findViewById(R.id.tv_game_intro);
		visitorIcon1 = (ImageView) findViewById(R.id.iv_visitor_item_1);
		visitorIcon2 = (ImageView) findViewById(R.id.iv_visitor_item_2);

		visitorIcon3 = (ImageView) findViewById(R.id.iv_visitor_item_3);
		visitorIcon4 = (ImageView) findViewById(R.id.iv_visitor_item_4);

		playIcon1 = (ImageView) findViewById(R.id.iv_play_item_1);
		playIcon2 = (ImageView) findViewById(R.id.iv_play_item_2);
		playIcon3 = (ImageView) findViewById(R.id.iv_play_item_3);
		playIcon4 = (ImageView) findViewById(R.id.iv_play_item_4);

		giftLayout = (LinearLayout) findViewById(R.id.ll_home_imageview);

		giftIcon = (ImageView) findViewById(R.id.iv_home_advert_bg);
		giftEmptyText = (TextView) findViewById(R.id.tv_nogame_image_bg);
		giftArrow = (ImageView) findViewById(R.id.iv_advert_arrows);
		giftText = (TextView) findViewById(R.id.tv_advert_title);

		avatarView = (NetImageView) findViewById(R.id.iv_user_avatar);
		avatarView.setRoundimage(true);
		avatarView.setOnClickListener(new AvatarClickListener(this));

		headerLayout.setOnClickListener(new BackClickListener(this));

		followButton = (Button) findViewById(R.id.bt_rightbtn_user_info);
		followButton.setOnClickListener(new UserInfoClickListener(this));
		editButton = (Button) findViewById(R.id.bt_leftbtn_user_info);
		editButton.setOnClickListener(new UserInfoLoginClickListener(this));

		addFriendArea = findViewById(R.id.ll_send_friend);
		addFriendArea.setOnClickListener(new TalkClickListener(this));
		chatButtonArea = findViewById(R.id.ll_fanclub_square);
		chatButtonArea.setOnClickListener(new CaresClickListener(this));

		mailButtonArea = findViewById(R.id.ll_message_management);
		mailButtonArea.setOnClickListener(new FansClickListener(this));
		giftArea = findViewById(R.id.ll_home_imageview_wrod);
		giftArea.setOnClickListener(new GameShowClickListener(this));

		visitorLayout.setOnClickListener(new VisitorClickListener(this));
		playLayout.setOnClickListener(new RecentPlayClickListener(this));
		titleLayout.setOnClickListener(new MedalClickListener(this));

		// These controls and the whole content area start hidden, so nothing mode-specific shows
		// before showUserInfo picks the mode.
		editButton.setVisibility(View.GONE);
		followButton.setVisibility(View.GONE);
		addFriendArea.setVisibility(View.GONE);

		followArea.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);

		// Shows the nickname passed in the intent at once, before any data arrives.
		nameText.setText(nickName);
		// With no connection, no request is made; the reloading view is shown, and
		// onReloadDataClick starts the load later.
		if (NetworkUtils.isNetworkConnected(this))
			this.loadData(true);
		else
			this.showReloadingView();

	}

	/**
	 * Teardown runs after super.onDestroy: it releases the bitmap, unregisters receivers, evicts a
	 * cached image and drops references.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The bitmap is recycled only on the own page and only when it has not already been
		// recycled.
		if (isSelf && backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		// Each unregister has its own try block, so a failure, such as userInfoReceiver never
		// having been registered on another user's page, does not skip the rest.
		try {
			LoginManager.unregisterTokenUpdateReceiver(this, loginStateReceiver);
		} catch (Exception e) {
		}

		try {
			UserSession.unregisterRefreshReceiver(this, loginReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(userJsonReceiver);
		} catch (Exception e) {
		}

		try {
			unregisterReceiver(showJsonReceiver);
		} catch (Exception e) {
		}

		try {
			AttentionBroadcastUtil.unregisterAttentionReceiver(this, userInfoReceiver);
		} catch (Exception e) {
		}

		// Evicts the full-size picUrl of the first gift from the image cache.
		if (!ListUtil.isEmpty(giftList)) {
			ImageLoader.removeFromCache(((FeedEntity) giftList.get(0)).picUrl);
		}

		// Clearing these references leaves showUserInfo with nothing to render if a late callback
		// arrives after destruction.
		giftList = null;
		medalList = null;
		latestVisitors = null;
		latestPlays = null;
		userInfo = null;
		activityResultHandler = null;
		medalSummary = null;
		dataLoader = null;
		followTask = null;

	}

	/**
	 * super.onActivityResult is not called; results are handled only by activityResultHandler.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityResultHandler != null)
			activityResultHandler.handlePickResult(requestCode, resultCode, data);
	}

	/**
	 * True means the caller also wants the loading view shown first. onReloadDataClick passes
	 * false because it shows that view itself.
	 */
	void loadData(boolean fromInitialize) {
		if (TextUtils.isEmpty(targetUserId)) {
			this.showErrorView();
			return;
		}
		if (fromInitialize) {
			this.showLoadingView();
		}
		// One loader is reused across reloads. Each call passes the target id and the signed-in
		// user's id, which may be null when no one is logged in.
		if (dataLoader == null)
			dataLoader = new QidLoginTask(this, new HomePageInfoCallback(this));
		dataLoader.requestLogin(targetUserId, LoginManager.getUserId());

	}

	/**
	 * Maps a relation code to the follow icon and label. It also refreshes the loading state
	 * first, which is how clearing isLoading reaches the UI.
	 */
	private void updateFollowState(int followState) {
		this.updateLoadingState();
		// 自己不显示关注按钮
		if (!TextUtils.isEmpty(LoginManager.getUserId()) && LoginManager.getUserId().equalsIgnoreCase(targetUserId)) {
			followArea.setVisibility(View.INVISIBLE);
			return;
		}

		// Code 3 gives the mutual icon, code 2 the followed icon, and every other code, including
		// 0, 1 and unknown values, the add icon.
		followIcon.setImageResource(followState == 3 ? R.drawable.home_follow_each_icon : followState == 2 ? R.drawable.home_followed_icon : R.drawable.home_follow_add_icon);
		// Codes 0 and 1 share the same label, while any code other than 0 to 3 gets an empty
		// label. For example, code 5 shows the add icon with no text.
		followText.setText(followState == 3 ? getString(R.string.caredEach) : followState == 2 ? getString(R.string.iCared) : followState == 0 ? getString(R.string.cares) : followState == 1 ? getString(R.string.cares) : "");
	}

	/**
	 * The retry path: it clears the current views and shows loading before requesting again.
	 */
	@Override
	protected void onReloadDataClick() {
		this.hideAllView();
		this.showLoadingView();
		this.loadData(false);
	}

	/**
	 * Disabling the follow area while loading blocks taps during a request, on top of the
	 * finished-task check in requestFollow.
	 */
	final void updateLoadingState() {
		followArea.setEnabled(!isLoading);
		if (isLoading) {
			followIcon.setVisibility(View.GONE);
			followText.setVisibility(View.GONE);
			followLoadingBar.setVisibility(View.VISIBLE);
		} else {
			followIcon.setVisibility(View.VISIBLE);
			followText.setVisibility(View.VISIBLE);
			followLoadingBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Initialized at construction despite its place at the end of the class, and passed to
	 * LoginManager in both onCreate and onDestroy.
	 */
	private BroadcastReceiver loginStateReceiver = new TokenUpdateReceiver(this);

}

/*
 * Static helpers that turn a few arguments into an Intent for one screen of the app, fill in the
 * extra keys that screen reads, and start it at once, so callers need not know those keys. No
 * state is kept between calls; each method stands alone. Most launchers do nothing when the
 * context is null, and add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because
 * Android cannot start an activity from a non-Activity context without a task flag. Two methods
 * work differently: one sends a broadcast instead of starting a screen, and one opens a URL in
 * whatever app handles ACTION_VIEW.
 */
package com.mivaro.gameunion.notificationbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockAddModifyActivity;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockListActivity;
import com.mivaro.gameunion.activity.detail.GameDetailActivity;
import com.mivaro.gameunion.activity.discovery.gamegoddess.GameGoddnessDiscoveryActivity;
import com.mivaro.gameunion.activity.downloadmanager.AppDownloadActivity;
import com.mivaro.gameunion.activity.gamecategory.GameCategoryActivity;
import com.mivaro.gameunion.activity.gamespecial.GameSpecialActivity;
import com.mivaro.gameunion.activity.gift.GiftActivity;
import com.mivaro.gameunion.activity.gift.GiftWebViewActivity;
import com.mivaro.gameunion.activity.localgame.LocalGameActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.message.friendchat.FriendChatActivity;
import com.mivaro.gameunion.activity.myself.PersionalHomePageActivity;
import com.mivaro.gameunion.activity.simplewebview.GoddessScoreWebView;
import com.mivaro.gameunion.activity.simplewebview.SimpleWebView;
import com.mivaro.gameunion.activity.splash.SplashActivity;
import com.mivaro.gameunion.activity.tab.recommend.secondactive.BaseDownloadAcitvity;
import com.mivaro.gameunion.activity.update.UpdateManagerActivity;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;

/**
 * 各个Activity快速启动类
 */
public final class ActivityLauncher
{
	/**
	 * 打开游戏详情页
	 * 
	 * @param ctx
	 * @param softId
	 * @param apkId
	 * @param tomain
	 */
	public static void openGameDetail(Context ctx, String softId, String apkId,
			boolean tomain)
	{
		// The whole launch is wrapped so that any exception from building or starting the intent
		// is printed and swallowed, and callers get no sign of failure.
		try
		{
			if (ctx != null)
			{
				Intent it = new Intent(ctx, GameDetailActivity.class);
				// Null or empty ids are left out rather than stored as empty extras, so the detail
				// screen sees them as absent.
				if (!TextUtils.isEmpty(softId))
				{
					it.putExtra("soft_id", softId);
				}
				if (!TextUtils.isEmpty(apkId))
				{
					it.putExtra("apkid", apkId);
				}
				// The flag is sent as an int, 1 for true and 0 for false, not as a boolean extra.
				it.putExtra("backtomain", tomain == true ? 1 : 0);
				// Starting from a Service, receiver or application context needs
				// FLAG_ACTIVITY_NEW_TASK, while an Activity context can start into its own task;
				// the same check recurs in the launchers below.
				if (!(ctx instanceof Activity))
				{
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				ctx.startActivity(it);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 打开游戏专题
	 * 
	 * @param ctx
	 * @param sTitleId
	 * @param sSpecialId
	 */
	public static void openGameSpecial(Context ctx, String sTitleId,
			String sSpecialId)
	{
		// Unlike openGameDetail, there is no try/catch here, so an exception from startActivity
		// reaches the caller.
		if (ctx != null)
		{
			Intent it = new Intent(ctx, GameSpecialActivity.class);
			// Each id is put only when non-empty; sTitleId is stored under the title-name key.
			if (!TextUtils.isEmpty(sTitleId))
			{
				it.putExtra("special_title_name", sTitleId);
			}
			if (!TextUtils.isEmpty(sSpecialId))
			{
				it.putExtra("key_special_id", sSpecialId);
			}
			if (!(ctx instanceof Activity))
			{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			ctx.startActivity(it);
		}
	}

	/** 打开女神评分页 */
	public static void openGoddessScoreWebView(Context ctx, String sQid,
			String nick, boolean isxingyao)
	{
		// A null or empty sQid skips the launch, since the page URL is built from it.
		if (ctx != null && !TextUtils.isEmpty(sQid))
		{
			// The id is appended directly, with no separator added; for example, sQid "42" gives
			// USER_DETAIL_URL + "qid=42".
			String url = ApiUrls.USER_DETAIL_URL + "qid=" + sQid;
			Intent it = new Intent(ctx, GoddessScoreWebView.class);
			it.putExtra("open_url", url);
			it.putExtra("qid", sQid);
			it.putExtra("nick", nick);
			it.putExtra("isxingyao", isxingyao);

			// The title depends on whose page it is: when sQid equals the logged-in user's id, the
			// "my" title is used, and otherwise the generic user-detail title. Because sQid is
			// non-empty here, calling equals on it cannot throw.
			if (sQid.equals(LoginManager.getUserId()))
			{
				it.putExtra("web_title",
						ctx.getString(R.string.text_my_game_goddess));
			}
			else
			{
				it.putExtra("web_title",
						ctx.getString(R.string.goodess_user_detail_web_title));
			}

			if (!(ctx instanceof Activity))
			{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}

			ctx.startActivity(it);
		}
	}

	/** 打开女神发现页，显示第一页 */
	public static void openGoddessDiscovery(Context ctx, boolean isxingyao)
	{
		if (ctx != null)
		{
			Intent it = new Intent(ctx, GameGoddnessDiscoveryActivity.class);
			if (!(ctx instanceof Activity))
			{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// Page index 0 selects the first page of the discovery screen, while
			// openGoddessDiscoveryRanking passes 1 for the second.
			it.putExtra("GODDNESS_SHOW_PAGE", 0);
			it.putExtra("isxingyao", isxingyao);
			ctx.startActivity(it);
		}
	}

	/** 打开女神发现页，显示第二页 */
	public static void openGoddessDiscoveryRanking(Context ctx,
			boolean isxingyao)
	{
		if (ctx != null)
		{
			Intent it = new Intent(ctx, GameGoddnessDiscoveryActivity.class);
			if (!(ctx instanceof Activity))
			{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			it.putExtra("GODDNESS_SHOW_PAGE", 1);
			it.putExtra("isxingyao", isxingyao);
			ctx.startActivity(it);
		}
	}

	/** 跳转到主界面 */
	public static void sendMainTabBroadcast(Context ctx, int mainTabId,
			int subTabId)
	{
		if (ctx != null)
		{
			// Sends an implicit broadcast with a fixed action, so any receiver registered for that
			// action gets both tab ids; no screen is started here.
			Intent it = new Intent("com.mivaro.gameunion.goto_maintab_broadcast");
			it.putExtra("tabId", mainTabId);
			it.putExtra("subTabId", subTabId);
			if (!(ctx instanceof Activity))
			{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			ctx.sendBroadcast(it);
		}
	}

	/** 打开个人中心 */
	public static void openPersonalHomePage(Context ctx, String sFqid,
			String sNick)
	{
		// fqid is required, but the nick is passed as given, even when null.
		if (ctx != null && !TextUtils.isEmpty(sFqid))
		{
			Intent it = new Intent(ctx, PersionalHomePageActivity.class);
			if (!(ctx instanceof Activity))
			{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			it.putExtra("fqid", sFqid);
			it.putExtra("nick", sNick);
			ctx.startActivity(it);
		}
	}

	/**
	 * Opens the experience-rule page in the in-app web view with open_main set to true.
	 */
	public static void openDefaultWebPage(Context ctx)
	{
		if (ctx != null)
		{
			String sTitle = ctx.getString(R.string.text_experience_rule);
			openSimpleWebView(ctx, sTitle, ApiUrls.EXP_RULE_URL, true);
		}
	}

	public static void openSimpleWebView(Context ctx, String sTitle,
			String sUrl, boolean bOpenMain)
	{
		// Without a URL there is nothing to load, so the call does nothing; a missing title is
		// simply not put as an extra.
		if (ctx != null && !TextUtils.isEmpty(sUrl))
		{
			try
			{
				Intent it = new Intent(ctx, SimpleWebView.class);
				if (!(ctx instanceof Activity))
				{
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				it.putExtra("open_url", sUrl);
				if (!TextUtils.isEmpty(sTitle))
				{
					it.putExtra("web_title", sTitle);
				}
				it.putExtra("open_main", bOpenMain);
				ctx.startActivity(it);
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 使用浏览器打开网页
	 * 
	 * @param ctx
	 * @param sUrl
	 * @return
	 */
	public static boolean openUrlInBrowser(Context ctx, String sUrl)
	{
		// Returns true only when startActivity returned without throwing; a null context or an
		// empty URL gives false without a toast.
		boolean result = false;
		if (ctx != null && !TextUtils.isEmpty(sUrl))
		{
			try
			{
				Uri uri = Uri.parse(sUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				if (!(ctx instanceof Activity))
				{
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				// If no installed app handles ACTION_VIEW for this URI, startActivity throws
				// ActivityNotFoundException, which lands in the catch below and shows the
				// no-browser toast.
				ctx.startActivity(it);
				result = true;
			}
			catch (final Exception ex)
			{
				ex.printStackTrace();
				ToastUtil.showToast(ctx, R.string.notify_no_browser_tips);
			}
		}
		return result;
	}

	/**
	 * There is no null check here, so ctx must be non-null or the call ends in a
	 * NullPointerException; the same holds for the later launchers that do not test ctx.
	 */
	public static void openGameCategory(Context ctx, String sCategory)
	{
		Intent it = new Intent(ctx, GameCategoryActivity.class);
		if (!(ctx instanceof Activity))
		{
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		it.putExtra("game_category_key", sCategory);
		ctx.startActivity(it);
	}

	public static void openLocalGames(Context ctx)
	{
		Intent it = new Intent(ctx, LocalGameActivity.class);
		if (!(ctx instanceof Activity))
		{
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(it);
	}

	/**
	 * sUrl is passed unchecked, even when null or empty.
	 */
	public static void openGiftWebView(Context ctx, String sUrl)
	{
		Intent it = new Intent(ctx, GiftWebViewActivity.class);
		if (!(ctx instanceof Activity))
		{
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		it.putExtra("open_url", sUrl);
		ctx.startActivity(it);
	}

	public static void openAppDownloads(Context ctx)
	{
		Intent it = new Intent(ctx, AppDownloadActivity.class);
		// backtomain is fixed at 1 here, exactly as in openAppDownloadsFromMain.
		it.putExtra("backtomain", 1);
		if (!(ctx instanceof Activity))
		{
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(it);
	}
	
	public static void openAppDownloadsFromMain(Context ctx)
	{
		Intent it = new Intent(ctx, AppDownloadActivity.class);
		it.putExtra("backtomain", 1);
		if (!(ctx instanceof Activity))
		{
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		ctx.startActivity(it);		
	}

	public static void openGiftPage(Context ctx)
	{
		Intent it = new Intent(ctx, GiftActivity.class);
		if (!(ctx instanceof Activity))
		{
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The gift screen gets its start URL from ApiUrls and its title from string resources, so
		// callers pass only a context.
		it.putExtra("key_url", ApiUrls.GIFT_INDEX_URL);
		it.putExtra("web_title", ctx.getString(R.string.text_my_game_gift));
		ctx.startActivity(it);
	}

	public static void openFriendChat(Context ctx, String fqid, String nick,
			String avatarUrl, int relation)
	{
		// An empty fqid skips the launch, but ctx is not checked, and nick, avatar URL and
		// relation are passed as given.
		if(!TextUtils.isEmpty(fqid))
		{
			Intent it = new Intent(ctx, FriendChatActivity.class);
			it.putExtra("FRIEND_QID", fqid);
			it.putExtra("FIREND_NICK", nick);
			it.putExtra("FRIEND_AVATAR", avatarUrl);
			it.putExtra("FRIEND_RELATION", relation);
			if (!(ctx instanceof Activity))
			{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			ctx.startActivity(it);
		}
	}

	/**
	 * 打开主页
	 */
	public static void openMainActivityIfNotRunning()
	{
		// Uses the application-wide context instead of one from a caller, so it can be called
		// where no context is at hand.
		Context ctx = GameUnionApplication.getContext();
		// MainActivity is started only when MainActivity.instance is null; otherwise nothing
		// happens.
		if (null == MainActivity.instance)
		{
			if (null != ctx)
			{
				Intent it = new Intent(ctx, MainActivity.class);
				if (!(ctx instanceof Activity))
				{
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				ctx.startActivity(it);
			}
		}
	}

	/**
	 * 主页未运行时启动Splash
	 */
	public static void openSplashIfNotRunning()
	{
		Context ctx = GameUnionApplication.getContext();
		// Uses the same guard as openMainActivityIfNotRunning, but starts the splash screen
		// instead.
		if (null == MainActivity.instance)
		{
			if (null != ctx)
			{
				Intent it = new Intent(ctx, SplashActivity.class);
				if (!(ctx instanceof Activity))
				{
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				ctx.startActivity(it);
			}
		}
	}

	/**
	 * 版本更新
	 */
	public static void openUpdateManager(Context ctx, boolean backtomain)
	{
		if (ctx != null)
		{
			Intent intent = new Intent(ctx, UpdateManagerActivity.class);
			// As in openGameDetail, the boolean is sent as the int 1 or 0.
			intent.putExtra("backtomain", backtomain ? 1
					: 0);
			if (!(ctx instanceof Activity))
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			ctx.startActivity(intent);
		}
	}

	/**
	 * 打开闹钟提醒列表
	 */
	public static void openAlarmClockList(Context ctx, String sPkgName)
	{
		if (ctx != null)
		{
			Intent it = new Intent(ctx, AlarmClockListActivity.class);
			if (!(ctx instanceof Activity))
			{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// The package name is passed even when null or empty.
			it.putExtra("packgename", sPkgName);
			ctx.startActivity(it);
		}
	}

	/**
	 * 打开闹钟提醒编辑
	 */
	public static void openAlarmClockEditor(Context ctx, String sPkgName,
			AlarmClockRecord record, boolean start_from_list)
	{
		if (ctx != null)
		{
			Intent it = new Intent(ctx, AlarmClockAddModifyActivity.class);
			if (!(ctx instanceof Activity))
			{
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// A null record opens the editor with no alarm fields, while a non-null record copies
			// each of its fields into its own extra.
			if (null != record)
			{
				it.putExtra("acid", record.acid);
				it.putExtra("settime", record.setTime);
				it.putExtra("type", record.type);
				it.putExtra("start", record.start);
				it.putExtra("alarmtime", record.alarmTime);
				it.putExtra("remindway", record.remindWay);
				it.putExtra("packgename", record.packageName);
				it.putExtra("gamename", record.gameName);
				it.putExtra("iconpath", record.iconPath);
			}
			// These two extras are set in both cases; the game package goes under its own key,
			// separate from the record's packgename, so the two values can differ.
			it.putExtra("start_from_list", start_from_list);
			it.putExtra("game_packgename", sPkgName);
			ctx.startActivity(it);
		}
	}

	public static void openBaseDownload(Context context, String sTitle,
			String sUrl, String sEvent)
	{
		// There is no null check and no FLAG_ACTIVITY_NEW_TASK, so context must be a non-null
		// Activity for the start to succeed.
		Intent it = new Intent(context, BaseDownloadAcitvity.class);
		it.putExtra("title", sTitle);
		it.putExtra("url", sUrl);
		it.putExtra("event", sEvent);
		context.startActivity(it);
	}
}

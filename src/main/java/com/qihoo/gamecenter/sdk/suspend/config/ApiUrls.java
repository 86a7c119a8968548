/*
 * Holds the request URLs the suspend-window code calls. Most are built by appending an endpoint
 * path to one of the BaseUrls hosts: apiHost, appStoreHost or messageHost. Every field is computed
 * once, when the class is initialized, so later code reads fixed strings rather than rebuilding
 * them. Most paths end in "?" so callers append their query string straight after it, while a few
 * already carry fixed parameters or end in an open "pname=" value. The class declares only static
 * fields and no methods.
 */
package com.qihoo.gamecenter.sdk.suspend.config;

import android.os.Build;

import com.qihoo.gamecenter.sdk.suspend.common.server.BaseUrls;

public final class ApiUrls {
	/**
	 * API level of the running device, read from Build.VERSION.SDK_INT when the class loads; for
	 * example, it is 19 on an Android 4.4 device.
	 */
	public static final int sdkVersion = Build.VERSION.SDK_INT;
	/**
	 * Starts with "&", so it has to follow a URL that already holds a parameter; with sdkVersion
	 * 19 it reads "&os=19". It is not final, so any code may reassign it.
	 */
	public static String osParam = "&os=" + sdkVersion;
	/**
	 * Unlike the apiHost paths below, this one has no trailing "?", so a caller must add its own
	 * separator before any query.
	 */
	public static final String commonServiceUrl = BaseUrls.apiHost
			+ "/common/service";
	public static final String userSetMyInfoUrl = BaseUrls.apiHost
			+ "1/user/setmyinfo?";
	public static final String userGetMyInfoUrl = BaseUrls.apiHost
			+ "1/user/getmyinfo?";
	public static final String messageSendUrl = BaseUrls.apiHost
			+ "1/message/send?";
	public static final String userGetInfoUrl = BaseUrls.apiHost
			+ "1/user/getinfo?";
	public static final String messageChatListUrl = BaseUrls.apiHost
			+ "1/message/chatlist?";
	public static final String traderoomUpdateProfileUrl = BaseUrls.apiHost
			+ "1/traderoom/updateprofile?";
	public static final String voiceConfUrl = BaseUrls.apiHost
			+ "1/voice/conf?";
	public static final String gameshowUserFeedUrl = BaseUrls.apiHost
			+ "1/gameshow/userfeed?";
	public static final String gameshowDelUrl = BaseUrls.apiHost
			+ "1/gameshow/del?";
	public static final String gameshowUpUrl = BaseUrls.apiHost
			+ "1/gameshow/up?";
	public static final String gameshowCancelUpUrl = BaseUrls.apiHost
			+ "1/gameshow/cancelup?";
	public static final String messageChatRoomReadUrl = BaseUrls.apiHost
			+ "1/message/chatroomread?";
	public static final String messageChatListReadUrl = BaseUrls.apiHost
			+ "1/message/chatlistread?";
	public static final String userModMyInfoUrl = BaseUrls.apiHost
			+ "1/user/modMyinfo?";
	public static final String messageChatRoomUrl = BaseUrls.apiHost
			+ "1/message/chatroom?";
	public static final String relationFollowingUrl = BaseUrls.apiHost
			+ "1/relation/following?";
	public static final String relationFollowerUrl = BaseUrls.apiHost
			+ "1/relation/follower?";
	public static final String relationNewFollowerUrl = BaseUrls.apiHost
			+ "1/relation/newfollower?";
	public static final String relationSuggestUrl = BaseUrls.apiHost
			+ "1/relation/suggest?";
	public static final String relationFollowUrl = BaseUrls.apiHost
			+ "1/relation/follow?";
	public static final String relationUnfollowUrl = BaseUrls.apiHost
			+ "1/relation/unfollow?";
	public static final String relationSearchUrl = BaseUrls.apiHost
			+ "1/relation/search?";
	/**
	 * Holds the same path as userGetMyInfoUrl; the two fields are separate, so changing one leaves
	 * the other as it is.
	 */
	public static final String userMyInfoAltUrl = BaseUrls.apiHost
			+ "1/user/getmyinfo?";
	public static final String userSettingUrl = BaseUrls.apiHost
			+ "1/user/setting?";
	/**
	 * Built on appStoreHost rather than apiHost; the xgamebox and AppStore entries further down
	 * use the same host.
	 */
	public static final String floatConfUrl = BaseUrls.appStoreHost
			+ "/xgamebox/getFloatConf?";
	public static final String layerAdAppUrl = BaseUrls.appStoreHost
			+ "/xgamebox/getLayerAdApp?";
	public static final String goddessFreeUrl = BaseUrls.apiHost
			+ "1/goddess/getfreegoddess?";
	public static final String goddessGetUrl = BaseUrls.apiHost
			+ "1/goddess/getgoddess?";
	public static final String goddessSubmitScoreUrl = BaseUrls.apiHost
			+ "1/goddess/submitscore?";
	public static final String goddessUserDetailUrl = BaseUrls.apiHost
			+ "1/goddess/userdetail?";
	/**
	 * Holds the same path as userGetInfoUrl, kept as a separate field.
	 */
	public static final String userInfoAltUrl = BaseUrls.apiHost
			+ "1/user/getinfo?";
	public static final String goddessRankUrl = BaseUrls.apiHost
			+ "1/goddess/getgoddessrank?";
	public static final String goddessMyScoreUrl = BaseUrls.apiHost
			+ "1/goddess/getmyscore?";
	public static final String gameshowMyFollowingFeedUrl = BaseUrls.apiHost
			+ "1/gameshow/myfollowingfeed?";
	public static final String gameshowPublishUrl = BaseUrls.apiHost
			+ "1/gameshow/publish?";
	public static final String gameshowMyGameFeedUrl = BaseUrls.apiHost
			+ "1/gameshow/mygamefeed?";
	public static final String gameshowGameFeedUrl = BaseUrls.apiHost
			+ "1/gameshow/gamefeed?";
	public static final String gameshowGameFeedRankUrl = BaseUrls.apiHost
			+ "1/gameshow/gamefeedrank?";
	/**
	 * This field and the next two repeat the paths of gameshowUpUrl, gameshowCancelUpUrl and
	 * gameshowDelUrl, so an endpoint change has to be made in both copies.
	 */
	public static final String gameshowUpAltUrl = BaseUrls.apiHost
			+ "1/gameshow/up?";
	public static final String gameshowCancelUpAltUrl = BaseUrls.apiHost
			+ "1/gameshow/cancelup?";
	public static final String gameshowDelAltUrl = BaseUrls.apiHost
			+ "1/gameshow/del?";
	public static final String gameshowDetailUrl = BaseUrls.apiHost
			+ "1/gameshow/detail?";
	public static final String marketUrl = BaseUrls.appStoreHost
			+ "xgamebox/market?";
	public static final String marketRecommUrl = BaseUrls.appStoreHost
			+ "xgamebox/marketrecomm?";
	public static final String marketHotUrl = BaseUrls.appStoreHost
			+ "xgamebox/markethot?";
	public static final String marketNewUrl = BaseUrls.appStoreHost
			+ "xgamebox/marketnew?";
	public static final String categoryAppListUrl = BaseUrls.appStoreHost
			+ "xgamebox/categoryapplist?";
	public static final String appInfoUrl = BaseUrls.appStoreHost
			+ "xgamebox/getappinfo?";
	/**
	 * This and messageAddByQtUrl are the only entries built on messageHost.
	 */
	public static final String messageGetMessageUrl = BaseUrls.messageHost
			+ "message/getmessage?";
	/**
	 * Ends without "?". Like the other non-final fields down to jumpGuideUrl, it can be reassigned
	 * at runtime.
	 */
	public static String messageAddByQtUrl =  BaseUrls.messageHost + "message/addMessageByQT";
	/**
	 * The only URL whose host is not taken from BaseUrls. Its query already holds two parameters,
	 * so further ones go after an "&".
	 */
	public static String pollAddUrl = "http://api.vote.example/index.php?"
			+ "c=poll&a=addpoll";
	public static String xgameboxIndexUrl =  BaseUrls.appStoreHost
			+ "xgamebox/index?";
	public static String floatFilterUrl =  BaseUrls.appStoreHost
			+ "/xgamebox/floatFilter?";
	public static String giftIndexUrl =  BaseUrls.apiHost
			+ "1/gift/index?";
	public static String giftMineUrl =  BaseUrls.apiHost
			+ "1/gift/mine?";
	public static String topicAppListUrl =  BaseUrls.appStoreHost
			+ "xgamebox/topicapplist?";
	public static String searchHotWordUrl =  BaseUrls.appStoreHost
			+ "xgamebox/getSearchHotWord?";
	public static String giftCheckNewUrl =  BaseUrls.apiHost
			+ "1/gift/checknew?";
	/**
	 * Ends in an open "pname=" value, so the caller appends the value directly: jumpGiftUrl +
	 * "abc" ends in "pname=abc". jumpGuideUrl below works the same way.
	 */
	public static String jumpGiftUrl =  BaseUrls.apiHost
			+ "1/jump/gift?pname=";
	public static String jumpGuideUrl =  BaseUrls.apiHost
			+ "1/jump/guide?pname=";
	public static final String searchRecommUrl =  BaseUrls.appStoreHost + "xgamebox/SearchRecomm?";
	/**
	 * Already carries cid=2 and src=gc, so any extra parameters are appended after an "&" rather
	 * than directly.
	 */
	public static final String gameSuggestUrl = BaseUrls.appStoreHost + "AppStore/getGameSuggest?&cid=2&src=gc";
	public static final String searchUrl =  BaseUrls.appStoreHost + "xgamebox/search?";
	
	public static final String activityCheckGoddessUrl = BaseUrls.apiHost + "1/activity/checkgoddess?";
	//参加女神活动
	public static final String activityJoinGoddessUrl = BaseUrls.apiHost + "1/activity/joingoddess?";

	/**
	 * This field, giftDetailUrl and appFollowingListUrl put their path on apiHost without the "1/"
	 * prefix that the other apiHost endpoints use.
	 */
	public static final String marketAppInfoUrl = BaseUrls.apiHost+"market/appinfo?";
	
	//礼包详情
	public static final String giftDetailUrl = BaseUrls.apiHost+"gift/detail?";
	
	public static final String appsByCorpUrl =  BaseUrls.appStoreHost + "AppStore/getAppsbyCorp?";
	
	//App 关注列表 
	public static final String appFollowingListUrl = BaseUrls.apiHost + "market/appfollowinglist?";
}

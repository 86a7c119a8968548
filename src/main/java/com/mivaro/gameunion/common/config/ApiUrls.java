/*
 * A central table of HTTP endpoint strings. Each is built by appending a fixed path to one of the
 * CdnUrls bases: apiUrl, marketUrl, messageUrl, dataFileUrl or helperFileUrl. The static fields
 * are computed once, when the class is first initialized, so they capture whatever base values
 * CdnUrls holds at that moment. The getter methods at the bottom concatenate on every call and so
 * follow later changes to their bases. Most paths end in "?" so a caller can append its own query
 * string directly, while a few carry fixed parameters or end without a query mark.
 */
package com.mivaro.gameunion.common.config;

import android.os.Build;


public final class ApiUrls
{
  /**
   * The device API level is read from the platform when the class loads; for example, a device at
   * level 19 gives OS_PARAM the value "&os=19".
   */
  public static final int SDK_VERSION = Build.VERSION.SDK_INT;
  /**
   * Starts with "&", so it follows an existing parameter rather than opening a query; it is not
   * final, so code can reassign it at run time.
   */
  public static String OS_PARAM = "&os=" + SDK_VERSION;
  /**
   * Unlike most entries here it ends without "?", so it is the bare service path.
   */
  public static final String SERVICE_URL = CdnUrls.apiUrl + "common/service";

  /**
   * Versioned "3/" endpoints on the API host end in "?", so appending a query such as "a=1" gives
   * a complete request URL.
   */
  public static final String SET_MY_INFO_URL = CdnUrls.apiUrl + "3/user/setmyinfo?";
  public static final String GET_MY_INFO_URL = CdnUrls.apiUrl + "3/user/getmyinfo?";
  public static final String MESSAGE_SEND_URL = CdnUrls.apiUrl + "3/message/send?";
  /**
   * Builds the same string as GET_INFO_URL further down.
   */
  public static final String GAMECHAT_GAME_INFO_URL = CdnUrls.apiUrl + "3/user/getinfo?";
  public static final String GAMECHAT_AR_URL = CdnUrls.apiUrl + "3/common/ar?";
  public static final String CHAT_LIST_URL = CdnUrls.apiUrl + "3/message/chatlist?";
  public static final String GAMECHAT_UPDATE_PROFILE_URL = CdnUrls.apiUrl + "3/traderoom/updateprofile?";
  public static final String GAMECHAT_VOICE_CONF_URL = CdnUrls.apiUrl + "3/voice/conf?";

  public static final String USER_FEED_URL = CdnUrls.apiUrl + "3/gameshow/userfeed?";
  public static final String GAMESHOW_DEL_URL = CdnUrls.apiUrl + "3/gameshow/del?";
  /**
   * Market-host endpoints use the "xgamebox/" prefix and, unlike the API endpoints, have no
   * numeric version segment; this one and the topic list have no trailing "?".
   */
  public static final String CATEGORY_LIST_URL = CdnUrls.marketUrl + "xgamebox/categorylist";
  public static final String GAMECHAT_TOPIC_LIST_URL = CdnUrls.marketUrl + "xgamebox/topiclist";
  /**
   * GAMESHOW_UP_ALT_URL and GAMESHOW_CANCEL_UP_ALT_URL further down build the same strings as this
   * pair, and DELETE_FEED_URL equals GAMESHOW_DEL_URL.
   */
  public static final String GAMESHOW_UP_URL = CdnUrls.apiUrl + "3/gameshow/up?";
  public static final String GAMESHOW_CANCEL_UP_URL = CdnUrls.apiUrl + "3/gameshow/cancelup?";
  public static final String CHATROOM_READ_URL = CdnUrls.apiUrl + "3/message/chatroomread?";
  public static final String GAMECHAT_CHATLISTREAD_URL = CdnUrls.apiUrl + "3/message/chatlistread?";
  public static final String GAMECHAT_MODMYINFO_URL = CdnUrls.apiUrl + "3/user/modMyinfo?";
  public static final String CHATROOM_URL = CdnUrls.apiUrl + "3/message/chatroom?";

  /**
   * Relation endpoints for follow lists, suggestions and search; RELATION_SEARCH_ALT_URL further
   * down repeats the search path.
   */
  public static final String FOLLOWING_URL = CdnUrls.apiUrl + "3/relation/following?";
  public static final String FOLLOWER_URL = CdnUrls.apiUrl + "3/relation/follower?";
  public static final String FOLLOWRELATION_NEWFOLLOWER_URL = CdnUrls.apiUrl + "3/relation/newfollower?";
  public static final String SUGGEST_URL = CdnUrls.apiUrl + "3/relation/suggest?";
  public static final String FOLLOW_URL = CdnUrls.apiUrl + "3/relation/follow?";
  public static final String UNFOLLOW_URL = CdnUrls.apiUrl + "3/relation/unfollow?";
  public static final String RELATION_SEARCH_URL = CdnUrls.apiUrl + "3/relation/search?";
  /**
   * Builds the same string as GET_MY_INFO_URL.
   */
  public static final String FOLLOWRELATION_MYINFO_URL = CdnUrls.apiUrl + "3/user/getmyinfo?";
  public static final String FOLLOWRELATION_GETVISITOR_URL = CdnUrls.apiUrl + "3/user/getvisitor?";
  public static final String SETTING_URL = CdnUrls.apiUrl + "3/user/setting?";



  /**
   * The layer configuration and its ad app list come from the market host, not the API host.
   */
  public static final String LAYER_CONF_URL = CdnUrls.marketUrl + "xgamebox/getLayerConf?";

  public static final String LAYER_AD_APP_URL = CdnUrls.marketUrl + "xgamebox/getLayerAdApp?";


  // 女神-免费女神
  public static final String GET_GODDESS_URL = CdnUrls.apiUrl + "3/goddess/getfreegoddess?";
  // 女神-明星女神
  public static final String GET_GODDESS_LOGIN_URL = CdnUrls.apiUrl + "3/goddess/getgoddess?";
  // 女神-评分提交
  public static final String SUBMIT_SCORE_URL = CdnUrls.apiUrl + "3/goddess/submitscore?";
  // 女神-选手信息
  public static final String USER_DETAIL_URL = CdnUrls.apiUrl + "3/goddess/userdetail?";
  // 用户信息
  public static final String GET_INFO_URL = CdnUrls.apiUrl + "3/user/getinfo?";
  // 女神-排行榜
  public static final String GODDESS_RANK_LIST_URL = CdnUrls.apiUrl + "3/goddess/getgoddessrank?";
  // 女神-我的积分
  public static final String GODDESS_MY_SCORE_URL = CdnUrls.apiUrl + "3/goddess/getmyscore?";
 
  //我关注的人的实况列表
  public static final String MY_FOLLOWING_FEED_URL = CdnUrls.apiUrl + "3/gameshow/myfollowingfeed?";
  //发布实况
  public static final String PUBLISH_URL = CdnUrls.apiUrl + "3/gameshow/publish?";
  //游戏实况列表
  public static final String MY_GAME_FEED_URL = CdnUrls.apiUrl + "3/gameshow/mygamefeed?";
  //游戏实况列表
  public static final String GAME_FEED_LIST_URL = CdnUrls.apiUrl + "3/gameshow/gamefeed?";
  //游戏实况排名
  public static final String GAME_FEED_RANK_URL = CdnUrls.apiUrl + "3/gameshow/gamefeedrank?";
  //赞
  public static final String GAMESHOW_UP_ALT_URL = CdnUrls.apiUrl + "3/gameshow/up?";
  //取消赞
  public static final String GAMESHOW_CANCEL_UP_ALT_URL = CdnUrls.apiUrl + "3/gameshow/cancelup?";
  //删除实况
  public static final String DELETE_FEED_URL = CdnUrls.apiUrl + "3/gameshow/del?";
  //实况详情
  public static final String GAMESHOW_DETAIL_URL = CdnUrls.apiUrl+"3/gameshow/detail?";

  
  /**
   * Market listing endpoints (overall, recommended, hot, new, per category) all share the market
   * base and the "xgamebox/" prefix.
   */
  public static final String MARKET_URL = CdnUrls.marketUrl + "xgamebox/market?";
  public static final String MARKET_RECOMM_URL = CdnUrls.marketUrl + "xgamebox/marketrecomm?";
  public static final String MARKET_HOT_URL = CdnUrls.marketUrl + "xgamebox/markethot?";
  public static final String MARKET_NEW_URL = CdnUrls.marketUrl + "xgamebox/marketnew?";
  public static final String CATEGORY_APP_LIST_URL = CdnUrls.marketUrl + "xgamebox/categoryapplist?";
  //播放次数统计
  public static final String PLAY_TRACK_URL = CdnUrls.apiUrl+"2/user/playtrack?";
  //单个app信息
  public static final String APP_INFO_URL = CdnUrls.marketUrl + "xgamebox/getappinfo?";
  //已安装游戏的更新信息（pnames, vcs）
  public static final String APP_UPDATE_URL = CdnUrls.marketUrl + "xgamebox/getupdate?";
  
  
  /**
   * Message endpoints use the separate messageUrl base.
   */
  public static final String GET_MESSAGE_URL = CdnUrls.messageUrl +"message/getmessage?";
  /**
   * Plain static, not final, and ends without "?", so the path is requested as-is unless a caller
   * adds a query.
   */
  public static String ADD_MESSAGE_QT_URL = CdnUrls.messageUrl  + "message/addMessageByQT";  
	//发表投票
 public static String ADD_POLL_URL = CdnUrls.messageUrl + "index.php?c=poll&a=addpoll";

  /**
   * Like the other non-final fields down to JUMP_GUIDE_URL, this is still computed only once at
   * class initialization.
   */
  public static String indexUrl = CdnUrls.marketUrl + "xgamebox/index?";

  public static String FILTER_URL = CdnUrls.marketUrl + "xgamebox/filter?";

  public static String GIFT_INDEX_URL = CdnUrls.apiUrl + "3/gift/index?";

  public static String GIFT_MINE_URL = CdnUrls.apiUrl + "3/gift/mine?";

  public static String TOPIC_APP_LIST_URL = CdnUrls.marketUrl + "xgamebox/topicapplist?";

  public static String SEARCH_HOT_WORD_URL = CdnUrls.marketUrl + "xgamebox/getSearchHotWord?";

  public static String GIFT_CHECK_NEW_URL = CdnUrls.apiUrl + "3/gift/checknew?";

  public static String GIFT_INFO_URL = CdnUrls.apiUrl + "3/gift/info?";

  /**
   * Ends in "pname=", so the caller appends only the package name value; for example,
   * "com.example.game" yields a URL ending "?pname=com.example.game".
   */
  public static String JUMP_GIFT_URL = CdnUrls.apiUrl + "3/jump/gift?pname=";

  /**
   * Same shape as JUMP_GIFT_URL: the package name is appended directly after "pname=".
   */
  public static String JUMP_GUIDE_URL = CdnUrls.apiUrl + "3/jump/guide?pname=";

  // 搜索建议
  public static final String SEARCH_RECOMM_URL = CdnUrls.marketUrl + "xgamebox/SearchRecomm?";

  // 搜索游戏推荐
  public static final String GAME_SUGGEST_URL = CdnUrls.marketUrl + //
      "AppStore/getGameSuggest?&cid=2&src=gc";

  // 搜索结果
  public static final String SEARCH_URL = CdnUrls.marketUrl + "xgamebox/search?";
  
  //服务协议
  public static final String SERVICE_AGREEMENT_URL = CdnUrls.apiUrl + "3/common/serviceagreeoem?product=suning";
  
  //体验改进计划
  public static final String SERVICE_IMPROVEMENT_URL = CdnUrls.apiUrl + "3/common/serviceimprovementoem?product=suning";

  
	//女神活动,检测用户是否报名参加活动
  public static final String CHECK_GODDESS_URL = CdnUrls.apiUrl + "3/activity/checkgoddess?";
  //女神活动,参加活动
  public static final String JOIN_GODDESS_URL = CdnUrls.apiUrl + "3/activity/joingoddess?";
  
  /**
   * Sits under "market/" on the API host, unlike APP_INFO_URL, which is served by the market host.
   */
  public static final String MARKET_APP_INFO_URL = CdnUrls.apiUrl + "market/appinfo?";
  
  public static final String GIFT_DETAIL_URL = CdnUrls.apiUrl + "3/gift/detail?";
  //附近的人在玩
  public static final String NEARBY_PLAYED_URL = CdnUrls.apiUrl + "3/nearby/played?";
  /**
   * Gift fetch shares the "3/gift/" family with the index, mine, check, info and detail endpoints
   * above.
   */
  public static final String GIFT_FETCH_URL = CdnUrls.apiUrl + "3/gift/fetch?";
  //积分操作上报（actions_N = 操作_附加_时间）
  public static final String SCORE_URL = CdnUrls.apiUrl + "3/score/upload?";
  //按开发商获取游戏
  public static final String APPS_BY_CORP_URL = CdnUrls.marketUrl+"xgamebox/getAppsbyCorp?";
  //获取相关游戏
  public static final String RELATE_APPS_URL = CdnUrls.marketUrl+"xgamebox/getRelateAppsById?";
  //关注的游戏列表
  public static final String APP_FOLLOWING_LIST_URL = CdnUrls.apiUrl + "market/appfollowinglist?";
  //All勋章列表
  public static final String ALL_MEDAL_LIST_URL= CdnUrls.apiUrl + "3/user/medal?";
  //All勋章详情
  public static final String ALL_MEDAL_DETAIL_URL= CdnUrls.apiUrl + "3/user/medaldetail?";
  /**
   * Rule pages have no trailing "?", so they are requested without parameters.
   */
  public static final String GOLD_RULE_URL = CdnUrls.apiUrl + "3/common/goldrule";
  public static final String EXP_RULE_URL = CdnUrls.apiUrl + "3/common/exprule";
  
  //查看个人资料
  public static final String ASSIGN_TO_ID_URL = CdnUrls.apiUrl + "3/message/assigntoid?";
  //添加好友
  public static final String RELATION_SEARCH_ALT_URL = CdnUrls.apiUrl + "3/relation/search?";
  //上传通讯录
  public static final String UP_CONTACT_URL = CdnUrls.apiUrl + "3/relation/upcontact?";
  /**
   * Rank and the two endpoints below it use the market host; dashboard and personality rank end
   * without "?".
   */
  public static final String RANK_URL = CdnUrls.marketUrl+"xgamebox/rank?";
  public static final String DASHBOARD_URL = CdnUrls.marketUrl + "xgamebox/dashboard";
  public static final String PERSONALITY_RANK_URL = CdnUrls.marketUrl + "xgamebox/personalityRank";
  //List列表
  public static final String LIST_V2_JINGPIN_URL = CdnUrls.marketUrl + "xgamebox/list?type=v2cate360jingpin";
  /**
   * Each list URL already selects its feed through a fixed type parameter, so further parameters
   * must start with "&", as OS_PARAM does.
   */
  public static final String LIST_JINGPIN_DANJI_URL = CdnUrls.marketUrl + "xgamebox/list?type=jingpindanji";
  public static final String LIST_MARKET_NEW_URL = CdnUrls.marketUrl + "xgamebox/list?type=marketnew";
  public static final String MUST_LIST_URL = CdnUrls.marketUrl + "xgamebox/list?type=v2indexmustplay";
  public static final String LIST_RECOMM_BOX1_URL = CdnUrls.marketUrl + "xgamebox/list?type=recommbox1";
  public static final String LIST_RECOMM_BOX2_URL = CdnUrls.marketUrl + "xgamebox/list?type=recommbox2";
  /**
   * Resolves CdnUrls.getCdnUrl() on every call instead of once, and ends in "&" so extra
   * parameters can follow the fixed product value directly.
   */
  public static String getOemUpdateUrl() {
    return CdnUrls.getCdnUrl() + "AppStore/GameunionOEMUpdate?product=suning&";
  }

  /**
   * Rebuilt on each call from CdnUrls.dataFileUrl; the md5 file sits in the same directory as its
   * data file, with "md5" added to the name.
   */
  public static String getXtop2000Md5Url() {
    return CdnUrls.dataFileUrl + "html/gamecenter/xtopn2000md5.dat";
  }

  public static String getXtop2000Url() {
    return CdnUrls.dataFileUrl + "html/gamecenter/xtopn2000.dat";
  }
  //helper黑名单 md5 url
  public static String getHelperBlacklistMd5Url() {
    // Uses helperFileUrl instead of dataFileUrl, though the directory path is the same as the data
    // files above.
    return CdnUrls.helperFileUrl + "html/gamecenter/helpershowblacklistmd5.dat";
  }
  //helper黑名单 url
  public static String getHelperBlacklistUrl() {
    return CdnUrls.helperFileUrl + "html/gamecenter/helpershowblacklist.dat";
  }
}

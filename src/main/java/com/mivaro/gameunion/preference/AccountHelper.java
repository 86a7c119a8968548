/*
 * Static accessors over two main SharedPreferences files and two single-flag files. Each flag is
 * read with a fixed default and written with commit, which blocks until the value is on disk.
 * Methods that take no Context use GameUnionApplication.getContext() and open the shared file with
 * MODE_MULTI_PROCESS, which rereads the file when another process has changed it; several
 * Context-taking methods open that same file with MODE_PRIVATE. Four static fields cache the two
 * point-operation switches and the login qid and token in memory. The switch setters and
 * clearSession null the switch caches, and updateLoginState and clearSession null the login cache,
 * so the next read goes back to storage or LoginManager.
 */
package com.mivaro.gameunion.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.login.UserSession;
import com.mivaro.gameunion.db.Base64Cipher;

/**
 * 偏好设置存储帮助类
 */
@SuppressLint({ "WorldReadableFiles", "InlinedApi", "WorldWriteableFiles" })
public final class AccountHelper {

	// Cached result of isAllowOperatePoint; null means not yet read. setImproveAgreed,
	// saveLogSwitch and clearSession reset it to null, so the next call rereads the file.
	@SuppressLint({ "WorldWriteableFiles", "InlinedApi" })
	public static Boolean allowOperatePointCache = null;
	// Cached result of isServiceAllowOperatePoint, with the same null-means-unread rule and the
	// same three methods resetting it.
	public static Boolean serviceAllowOperatePointCache = null;

	/** 登录用户的 qid 与 token（进程内缓存，clearSession 或状态广播后重新读取） */
	public static String userId = null;
	public static String token = null;

    private static final String GN_PREFERENCE = "game_union_preference";
    private static final String GN_SHARE_PREFERENCE = "game_union_share_preference";

    /**
     * 获取本地在用的热门游戏文件md5
     * 
     * @param context
     * @return
     */
    public static String getTop2000Md5(Context context) {
        // Returns a fixed built-in string until saveTop2000Md5 stores a value.
        return context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE)
                .getString("flag_current_top_games_file_md5", "f32b7692a6bc91afe824af343186f04c");
    }

    /**
     * 设置本地在用的热门游戏文件md5
     * 
     * @param context
     */
    public static void saveTop2000Md5(Context context, String Md5) {
        // A null Md5 removes the key, so getTop2000Md5 falls back to its built-in default again.
        context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).edit()
                .putString("flag_current_top_games_file_md5", Md5).commit();
    }
    
    /**
     * 获取本地在用的黑名单游戏文件
     * 
     * @param context
     * @return
     */
    public static String getBlackListMd5(Context context) {
    	// Follows the top-games hash pattern: a built-in default until setBlackListMd5 stores a
    	// value.
    	return context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE)
    			.getString("flag_current_black_list_games_file_md5", "623986c73926acfc6bd93d8aa8af2ead");
    }
    
    /**
     * 设置本地在用的黑名单游戏文件
     * 
     * @param context
     */
    public static void setBlackListMd5(Context context, String md5) {
    	// As with the top-games hash, a null md5 removes the key and brings back the default.
    	context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).edit()
    	.putString("flag_current_black_list_games_file_md5", md5).commit();
    }
    
    /**
     * 获取是否显示我关注界面下拉取消关注提示框
     * 
     * @param context
     * @return
     */
    public static boolean hasShownAttentionCancelDialog(Context context) {
    	// Uses its own file, named after its key. It is false until markUploadConfirmed writes
    	// true, and no method in this class sets it back.
    	return context.getSharedPreferences("flag_myself_attention_cancel_dialog", Context.MODE_PRIVATE)
    			.getBoolean("flag_myself_attention_cancel_dialog", false);
    }
    
    /**
     * 标记已显示我关注界面下拉取消关注提示框
     * 
     * @param context
     */
    public static void markUploadConfirmed(Context context) {
    	// Writes the same file and key that hasShownAttentionCancelDialog reads.
    	context.getSharedPreferences("flag_myself_attention_cancel_dialog", Context.MODE_PRIVATE).edit()
    	.putBoolean("flag_myself_attention_cancel_dialog", true).commit();
    }

    /**
     * 重置之前的默认的游戏女神加载的提示弹出只弹出一次
     * 
     * @param context
     */
    public static void resetGoddessLoading(Context context) {
        // Writes false, the opposite of isGoddessLoading's default of true; after this call
        // isGoddessLoading returns false.
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).edit();

        edit.putBoolean("flg_goddness_loading_pref", false);

        edit.commit();
    }

    /**
     * 游戏女神加载的提示即游戏女神点击查看后的引导提示会显示也仅显示一次
     * 
     * @param context
     */
    public static boolean isGoddessLoading(Context context) {
        // True until the flag is first written, since the default is true.
        return context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).getBoolean("flg_goddness_loading_pref", true);
    }

    /**
     * 游戏女神是否已经关注
     * 
     * @param context
     * @return
     */
    public static String getFollowInfo(Context context) {
        String state = null;
        // Gives "" when the key is absent, and null only when the read throws, for example with
        // ClassCastException when the key holds a non-String value.
        try {
            state = context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).getString("goddness_care_state", "");
        } catch (Exception e) {
            e.printStackTrace();
            state = null;
        }
        return state;
    }

    /**
     * 设置关注游戏女神的状态
     * 
     * @param context
     * @param flag 关注状态
     */
    public static void saveFollowInfo(Context context, String flag) {
        SharedPreferences preferences = context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        // A null flag removes the key, so getFollowInfo returns "" again.
        edit.putString("goddness_care_state", flag);
        edit.commit();
    }

    /**
     * 设置最后一次登陆的用户名
     * 
     * @param context 上下文环境
     * @param username 用户名
     */
    public static void saveLastUserName(Context context, String username) {
        // A null username removes the key, so getLastUserName returns null again.
        context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).edit().putString("flag_last_login_user", username).commit();
    }

    /**
     * 获取最后一次登陆的用户名
     * 
     * @param context
     * @return
     */
    public static String getLastUserName(Context context) {
        return context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).getString("flag_last_login_user", null);
    }

    public static long getLastNotifyTime(Context context) {
        // 0 when no notification time has been recorded.
        return context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).getLong("flag_notification_sound_time", 0);
    }

    public static void updateLastNotifyTime(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).edit();
        // Stored as System.currentTimeMillis epoch milliseconds.
        edit.putLong("flag_notification_sound_time", System.currentTimeMillis());
        edit.commit();
    }

    /**
     * 存储用户所在的聊天朋友id
     * 
     * @param context
     * @param assistant
     */
    @SuppressLint({ "WorldWriteableFiles", "InlinedApi" })
    public static void setCurrentChatFriend(Context context, String assistant) {
        // Null or empty input is ignored, which leaves the previously stored friend in place; no
        // method in this class clears it.
        if (!TextUtils.isEmpty(assistant)) {
            String encode = Base64Cipher.encrypt(assistant); // 加密后再存储

            // The encrypted form is what gets stored, not the plain id; getChattingFriendQid
            // reverses it.
            context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit()
                    .putString("flag_current_chat_friend", encode).commit();
        }
    }

    /**
     * 获取用户所在的聊天朋友id
     * 
     * @param context
     */
    @SuppressLint({ "WorldWriteableFiles", "InlinedApi" })
    public static String getChattingFriendQid(Context context) {
        String friend = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getString("flag_current_chat_friend", null);
        // Decryption runs only on a non-empty stored value; an absent or empty value gives null
        // without calling Base64Cipher.
        return TextUtils.isEmpty(friend) ? null : Base64Cipher.decrypt(friend); // 读取后解密
    }

    /**
     * 设置是否允许操作积分
     * 
     * @param allow
     */
    @SuppressLint("UseValueOf")
	public static void setImproveAgreed(boolean allow) {
    	// Without an application context nothing is written, the caches stay as they are and no
    	// broadcast is sent.
    	if (GameUnionApplication.getContext() != null) {
    		GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit()
    		.putInt("flag_allow_operate_point", allow ? 1 : 0).commit();
    		
    		// Both caches are cleared after the commit and before the broadcast, so the next
    		// isAllowOperatePoint or isServiceAllowOperatePoint call rereads the file.
    		serviceAllowOperatePointCache = null;
    		allowOperatePointCache = null;
    		GameUnionApplication.sendDauTaskBroadcast();
		}
    }

    /**
     * 获取是否允许操作积分
     */
    @SuppressLint({ "WorldWriteableFiles", "InlinedApi", "UseValueOf" })
	public static boolean isAllowOperatePoint() {
    	// Without an application context the answer is true and nothing is cached.
    	boolean isAllow = true;
    	
    	if (GameUnionApplication.getContext() != null) {
    		
    		if (allowOperatePointCache != null) {
    			// A cached value is returned without touching storage, so a change written by
    			// another process is not seen until a setter or clearSession drops the cache.
    			return allowOperatePointCache;
    		}
    		
    		// Only a stored 1 means allowed. A flag that was never set reads 0 and gives false,
    		// and any other integer also gives false.
    		isAllow = GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS)
    				.getInt("flag_allow_operate_point", 0) == 1 ? true : false;
    		
    		allowOperatePointCache = new Boolean(isAllow);
		}
    	
    	return isAllow;
    }

    public static boolean isShowGui(Context context) {
        // Uses a separate file named like its key; true until disableShowGui writes false.
        return context.getSharedPreferences("flag_show_gui", Context.MODE_PRIVATE).getBoolean("flag_show_gui", true);
    }

    /**
     * 更新通知弹出时间
     */
    public static String getUpdateAlarmClock() {
        // The default "12:00" is returned as text; no method in this class parses it.
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS)
        		.getString("update_notify_time", "12:00");
    }
    
    /**
     * 更新通知弹出时间
     */
    public static void setUpdateNotifyTime(String UpdateNotifyTime) {
    	// There is no empty check: any string is written, and null removes the key, which brings
    	// back "12:00".
    	GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS)
    			.edit().putString("update_notify_time", UpdateNotifyTime)
    			.commit();
    }

    public static void disableShowGui(Context context) {
        context.getSharedPreferences("flag_show_gui", Context.MODE_PRIVATE).edit().putBoolean("flag_show_gui", false).commit();
    }

    /**
     * 获取闹铃提醒是否显示
     * 
     * @param context
     * @return
     */
    public static boolean isShowAlarm(Context context) {
        // Here GN_SHARE_PREFERENCE is opened with MODE_PRIVATE, the same file the
        // MODE_MULTI_PROCESS accessors use; every flag_float_dialog_setting_* switch in this class
        // defaults to true.
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean("flag_float_dialog_setting_show_alarm", true);
    }

    public static void setFloatAlarmShown(Context context, boolean isShow) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_float_dialog_setting_show_alarm", isShow);
        edit.commit();
    }

    /**
     * 获取热门游戏提醒是否显示
     * 
     * @param context
     * @return
     */
    public static boolean isShowHotgame(Context context) {
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean("flag_float_dialog_setting_show_hotgame", true);
    }

    public static void setFloatHotGameShown(Context context, boolean isShow) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_float_dialog_setting_show_hotgame", isShow);
        edit.commit();
    }

    /**
     * 获取攻略提醒是否显示
     * 
     * @param context
     * @return
     */
    public static boolean isShowRaider(Context context) {
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean("flag_float_dialog_setting_show_raider", true);
    }

    public static void setFloatRaiderShown(Context context, boolean isShow) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_float_dialog_setting_show_raider", isShow);
        edit.commit();
    }

    /**
     * 获取闹铃是否闪烁
     * 
     * @param context
     * @return
     */
    public static boolean isAlarmClockFlashShown(Context context) {
        // True until refresh writes false.
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).getBoolean("flag_alarmclock_flash_show", true);
    }

    public static void refresh(Context context) {
        // Only ever writes false, after which isAlarmClockFlashShown returns false.
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_alarmclock_flash_show", false);
        edit.commit();
    }

    /**
     * 获取是否开启摇一摇活动
     * 
     * @param context
     * @return
     */
    public static boolean isShake(Context context) {
        // False until enableShake runs; no method in this class turns it off again.
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).getBoolean("flag_shake", false);
    }

    public static void enableShake(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_shake", true);
        edit.commit();
    }

    /**
     * 保存待升级的版本号
     * 
     * @param context
     * @param versionCode
     */
    public static void saveVersionCode(Context context, final int versionCode) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putInt("upgrade_versioncode", versionCode);
        edit.commit();
    }

    /**
     * 获取渠道信息
     */
    public static String getSavedChannel() {
        // Null only if no channel was ever saved.
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getString("apk_channel", null);
    }
    /**
     * 设置渠道信息
     */
    public static void saveChannel(String apkChannel) {
    	// saveChannel(null) stores "", so getSavedChannel then returns "" instead of null.
    	if(TextUtils.isEmpty(apkChannel)){
    		apkChannel = "";
    	}
    	GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putString("apk_channel", apkChannel).commit();
    }

    /**
     * 获取是否打开了同城好友推荐
     * 
     * 默认此按钮的状态为开关关闭状态
     * 
     * @param context
     * @return
     */
    public static boolean isContactUploadOn(Context context) {
        // Off by default until setContactUploadOn(context, true) runs.
        return context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean("flag_boolean_open_local_friends_recommend", false);
    }

    /**
     * 设置是否打开了同城好友推荐
     * 
     * @param isOpen 是否打开同城好友推荐按钮
     */
    public static void setContactUploadOn(Context context, boolean isOpen) {
        SharedPreferences.Editor edt = context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).edit();
        edt.putBoolean("flag_boolean_open_local_friends_recommend", isOpen);
        edt.commit();
    }

    /** 首次运行标志位 */
    public static boolean shouldShowGuidance(Context aContext) {
        // True until markGuidanceShown writes false.
        return aContext.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).getBoolean("is_first_open", true);
    }

    /** 标记不再是第一次运行 */
    public static void markGuidanceShown(Context aContext) {
        SharedPreferences.Editor edt = aContext.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).edit();
        edt.putBoolean("is_first_open", false);
        edt.commit();
    }

    /** 读取通讯录md5 */
    public static String getContactsHash() {
        // Gives "" when no hash is stored; saveContactsHash also turns null into "", so this never
        // returns null.
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getString("contact_md5", "");
    }

    public static void saveContactsHash(String md5) {
    	if(TextUtils.isEmpty(md5)){
    		md5 = "";
    	}
        GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putString("contact_md5", md5).commit();
    }

    /** 读取启动应用时间 */
    public static long getOpenAppTime() {
        // 0 until setOpenAppTime has run.
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getLong("open_app_time", 0);
    }

    public static void setOpenAppTime() {
        // Stores the moment of the call as epoch milliseconds.
        long curentTime = System.currentTimeMillis();
        SharedPreferences sp = GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS);

        SharedPreferences.Editor edt = sp.edit();
        edt.putLong("open_app_time", curentTime);
        edt.commit();
    }

    public static String getSavedVersion() {
        // Null until saveVersion stores a non-empty version.
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getString("gamenuion_version", null);
    }

    public static void saveVersion(String version) {
        // Skipped when there is no application context or the version is null or empty, so an
        // older saved value stays.
        if (GameUnionApplication.getContext() != null && !TextUtils.isEmpty(version)) {
            SharedPreferences preferences = GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString("gamenuion_version", version);
            edit.commit();
        }
    }

    /**
     * 获取存储应用大小限制
     * 
     * @param context
     * @return
     */
    public static int getMobileDownloadLimit(Context context) {
        // Reads the same key that setCacheSize writes; 0 when it was never set.
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).getInt("flag_download_limit_size", 0);
    }

    public static void setCacheSize(Context context, int limitsize) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putInt("flag_download_limit_size", limitsize);
        edit.commit();
    }

    public static long getTop2000IntervalMillis() {
        long param = GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getLong("jihuo_param", 0);
        // A stored 0 counts as unset, the same as an absent key.
        if (param == 0) {
            // The int arithmetic gives 172,800,000 ms (two days), which fits in an int before
            // widening to long. The value is persisted, so later reads find it directly.
            param = 2 * 24 * 60 * 60 * 1000;
            setWakeUpInterval(param);
        }
        return param;
    }

    public static void setWakeUpInterval(long param) {
        // Any value is stored, 0 included; a stored 0 is replaced by the two-day default on the
        // next getTop2000IntervalMillis call.
        GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putLong("jihuo_param", param).commit();
    }

    public static long getLastTop2000Time() {
        SharedPreferences preferences = GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS);

        long jihuo_date = preferences.getLong("jihuo_date", 0);

        // On the first call the current time is stored and returned, so from then on the timestamp
        // is a real time instead of 0.
        if (jihuo_date == 0) {
            jihuo_date = System.currentTimeMillis();
            preferences.edit().putLong("jihuo_date", jihuo_date).commit();
        }

        return jihuo_date;
    }

    public static void resetLastCheckTime() {
        long curret = System.currentTimeMillis();

        // Overwrites the stored time with now; getLastTop2000Time returns that value from then on.
        GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putLong("jihuo_date", curret).commit();

    }

    /**
     * 获取是否省电模式
     * 
     * @param context
     * @return
     */
    public static boolean isPowerSave(Context context) {
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).getBoolean("flag_power_save", true);
    }

    public static void setPowerSave(Context context, Boolean isOpen) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_power_save", isOpen);
        edit.commit();
    }

    /**
     * 获取首次运行游盟时间
     * 
     * @return
     */
    public static long getLastUpgradeTime() {
        // Reads the key that initialize writes once; 0 until then.
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getLong("frist_run_time", 0);

    }

    public static void initialize() {
        // Writes only when no time is stored, so repeated calls keep the first run's timestamp.
        if (getLastUpgradeTime() == 0) {
            GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putLong("frist_run_time", System.currentTimeMillis()).commit();
        }
    }

    // 获取公共账号
    public static String getOfficialQids() {
        // Returns a built-in list string until savePublicQids stores one; the value is handed back
        // as text without parsing.
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS)
                .getString("gamenuion_public_account", "[807793282,807800077]");

    }

    public static void savePublicQids(String account) {
        // Empty or null input is ignored, keeping the previous list.
        if (!TextUtils.isEmpty(account)) {
            GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putString("gamenuion_public_account", account).commit();
        }

    }

    public static boolean isSelfUpgradeDone() {
        // False until markSelfUpgradeDone runs.
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getBoolean("frist_run_show", false);
    }

    public static void markSelfUpgradeDone() {
        GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putBoolean("frist_run_show", true).commit();
    }

    public static void saveContactsSyncTime(long lastUploadContact) {
        // Stores whatever time the caller passes; getLastUploadContact returns it, or 0 if none
        // was stored.
        GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putLong("last_upload_contact", lastUploadContact).commit();
    }

    public static long getLastUploadContact() {
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getLong("last_upload_contact", 0);
    }
    
    @SuppressLint("UseValueOf")
	public static void saveLogSwitch(int value) {
    	if (GameUnionApplication.getContext() != null) {
    		
    		// Stores the int as given. isServiceAllowOperatePoint treats only 1 as allowed, so
    		// saveLogSwitch(2) reads back as false.
    		GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit()
    		.putInt("flag_service_allow_operate_point", value).commit();
    		
    		// Clears both caches before broadcasting, as setImproveAgreed does.
    		serviceAllowOperatePointCache = null;
    		allowOperatePointCache = null;
    		GameUnionApplication.sendDauTaskBroadcast();
		}
    }
    
    @SuppressLint({ "WorldWriteableFiles", "InlinedApi", "UseValueOf" })
	public static boolean isServiceAllowOperatePoint() {
    	boolean isAllow = true;
    	
    	// Unlike isAllowOperatePoint, a missing application context gives false here, and nothing
    	// is cached.
    	if (GameUnionApplication.getContext() != null) {
    		
    		if (serviceAllowOperatePointCache != null) {
    			// Caches like isAllowOperatePoint does, so changes from another process are missed
    			// until the cache is cleared.
    			return serviceAllowOperatePointCache;
    		}
    		
    		isAllow = GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS)
    				.getInt("flag_service_allow_operate_point", 0) == 1 ? true : false;
    		
    		// Sets the cache and returns its value in one step.
    		return serviceAllowOperatePointCache = new Boolean(isAllow);
		}
    	
    	return false;
    }

    /**
     * 是否已登录；登录时缓存用户的 qid 与 token
     */
    public static boolean isLoggedIn() {
        // Cached values short-circuit the check: once both are non-empty, the answer is true
        // without asking LoginManager. A logout is therefore seen only after updateLoginState with
        // false, or clearSession, empties them.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            UserSession session = LoginManager.getUserSession();
            // A missing session, or LoginManager reporting logged out, returns false and leaves
            // the cache empty.
            if (session == null || !LoginManager.isLoggedIn()) {
                return false;
            }
            // The session's values are cached even if they are empty, and true is returned for
            // this call; an empty value makes the next call ask LoginManager again.
            userId = session.userId;
            token = session.accessToken;
        }
        return true;
    }

    /**
     * 登录状态变化：清空缓存，登录时重新读取
     */
    public static void updateLoginState(Context context, boolean loggedIn) {
        // Always clears first. When logged in, isLoggedIn refills the cache from LoginManager at
        // once; otherwise the next isLoggedIn call queries LoginManager.
        userId = null;
        token = null;
        if (loggedIn) {
            isLoggedIn();
        }
    }

    /**
     * 清空进程内缓存的登录信息与打点开关，下次使用时重新读取
     */
    public static void clearSession() {
        // Clears the login cache and both switch caches but not the stored preferences, so the
        // next reads go back to LoginManager and the file.
        userId = null;
        token = null;
        allowOperatePointCache = null;
        serviceAllowOperatePointCache = null;
    }

    /**
     * 悬浮窗设置：分享开关
     */
    public static boolean isShareEnabled(Context context) {
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean("flag_float_dialog_setting_share", true);
    }

    public static void setShareEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_float_dialog_setting_share", enabled);
        edit.commit();
    }

    /**
     * 悬浮窗设置：消息开关
     */
    public static boolean isMessageEnabled(Context context) {
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean("flag_float_dialog_setting_message", true);
    }

    public static void setMessageEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_float_dialog_setting_message", enabled);
        edit.commit();
    }

    /**
     * 悬浮窗设置：推送（助手提醒）开关
     */
    public static boolean isPushEnabled(Context context) {
        return context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean("flag_float_dialog_setting_push", true);
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_float_dialog_setting_push", enabled);
        edit.commit();
    }

    /**
     * 设置页的消息提醒开关
     */
    public static boolean isSilentMode(Context context) {
        // False by default; this flag lives in GN_PREFERENCE, unlike the floating-dialog switches.
        return context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).getBoolean("flag_silent_mode", false);
    }

    public static void setSilentMode(Context context, boolean silent) {
        SharedPreferences.Editor edit = context.getSharedPreferences(GN_PREFERENCE, Context.MODE_PRIVATE).edit();
        edit.putBoolean("flag_silent_mode", silent);
        edit.commit();
    }

    /** 上次提交日活打点的时间 */
    public static long getLastDauMillis() {
        // 0 until recordDauReport has run.
        return GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).getLong("last_dau_time", 0);
    }

    /** 记录日活打点已提交 */
    public static void recordDauReport() {
        GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putLong("last_dau_time", System.currentTimeMillis()).commit();
    }

    /** 保存自升级接口返回的 checkpoint */
    public static void saveCheckpoint(String checkpoint) {
        // Null becomes "", so once saved the key always holds a string.
        if (TextUtils.isEmpty(checkpoint)) {
            checkpoint = "";
        }
        GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS).edit().putString("self_upgrade_checkpoint", checkpoint).commit();
    }

    /** 激活通知已弹出次数加一 */
    public static void updateJihuoNotificationCount() {
        SharedPreferences sp = GameUnionApplication.getContext().getSharedPreferences(GN_SHARE_PREFERENCE, Context.MODE_MULTI_PROCESS);
        // Reads the count, 0 if absent, and writes it back plus one: a stored 2 becomes 3.
        sp.edit().putInt("jihuo_notification_count", sp.getInt("jihuo_notification_count", 0) + 1).commit();
    }
}

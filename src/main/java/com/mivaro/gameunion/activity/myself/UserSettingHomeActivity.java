/*
 * Settings screen. onCreate registers a login receiver through LoginManager and three others
 * directly, then binds each row to its click listener. It fills in the login, account binding,
 * phone binding, message switch, upgrade badge and chosen-game rows from ReminderManager,
 * AccountHelper, SelfUpgradeDao and the stored shake setting. Upgrade results are posted to
 * handler through sendUpgradeMessage, and onUpgradeChecked updates the badge and may open a
 * dialog; isDestroyed and isUpdating steer that method. reload re-reads settings and redraws the
 * rows, and onDestroy unregisters each receiver that onCreate registered.
 */
package com.mivaro.gameunion.activity.myself;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.db.selfupgrade.SelfUpgradeDao;
import com.mivaro.gameunion.db.usersetting.UserSettingDao;
import com.mivaro.gameunion.entity.SettingRecord;
import com.mivaro.gameunion.entity.UpgradeInfo;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.service.selfupgrade.SelfUpgradeManager;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.playedgame.PlayedGameRequest;
import com.mivaro.gameunion.playedgame.PlayedGameListener;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.dialog.LatestVersionDialog;
import com.mivaro.gameunion.view.dialog2.LoadingDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*******************************************
 Description:  程序设置
 ********************************************/
@SuppressLint("HandlerLeak")
public class UserSettingHomeActivity extends CustomTitleActivity {

    private View footerView;
	private RelativeLayout bindLayout, profileLayout, loggedInSection;
    RelativeLayout offLayout, onLayout;
    ReminderManager settingsManager;
    /**
     * Record the states last drawn by updateAccountBinding and updatePhoneBinding.
     */
    boolean isGameBound, isPhoneBound;
    RelativeLayout loggedInLayout, loggedOutLayout;
    RelativeLayout unboundLayout, boundLayout, hiddenLayout;
    String userId;
    private Button logoutButton;
    private RelativeLayout shareRow;
    private RelativeLayout aboutLayout;
    private ImageButton backButton3;
    private RelativeLayout versionLayout;
    private RelativeLayout helpLayout;

    TextView updateBadge;
    LoadingDialog progressDialog;
    private RelativeLayout feedbackLayout;
    private RelativeLayout accountLayout;

    private RelativeLayout shareLayout;
    private RelativeLayout messageLayout;
    /**
     * Read once in onCreate; it selects which of onLayout and offLayout is visible.
     */
    boolean isSilentMode;
    private View feedbackRow;
    private TextView gameNameText;
	
	/**
	 * Set in onDestroy. onUpgradeChecked skips all work while it is true, so a handler message
	 * that arrives late neither touches views nor opens dialogs.
	 */
	boolean isDestroyed = false;
	/**
	 * Static, so one value serves every instance. It is true from onCreate until onDestroy and
	 * reflects whichever of the two ran last.
	 */
	public static boolean running = false;
    /** 悬浮窗设置页是否已关闭（FloatingSettingActivity 维护）. */
    public static boolean floatingSettingClosed = true;
    private final int requestCode = 0;
    private final String defaultUserName = "@@DEFUALT_USER_NAME";

    @Override
    protected final int getContentView() {
        return R.layout.activity_usersetting;
    }
	
    /**Activity 初始化 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		running = true;
		setTitleText(R.string.user_setting_title);

        // loginReceiver is declared further down, but field initializers run when the activity is
        // constructed, so it is already set here.
        LoginManager.registerTokenUpdateReceiver(this, loginReceiver);
        registerSelfUpdateReceiver();
        registDownloadFinishReceiver();
        registDownloadBeganReceiver();


		// settingsManager must be obtained and refreshed before updateAccountBinding and
		// updatePhoneBinding below read it. Called earlier, they would hit a null field.
		settingsManager = ReminderManager.getInstance(this);
		settingsManager.refresh();
		userId = LoginManager.getUserId();

		// 返回
        backButton3 = (ImageButton) this.findViewById(R.id.ibtn_back_3);
        backButton3.setOnClickListener(new ExitClickListener(this));
        // 注销
        logoutButton = (Button) this.findViewById(R.id.btn_logout);
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        // 分享设置
        shareRow = (RelativeLayout) this.findViewById(R.id.rl_share_layout);
        shareRow.setOnClickListener(new FloatingSettingClickListener(this));
        //检查更新
        versionLayout = (RelativeLayout)this.findViewById(R.id.rl_version_layout);
        versionLayout.setOnClickListener(new ShowDialogClickListener(this));
        // 用户帐号
        accountLayout = (RelativeLayout) this.findViewById(R.id.rl_account);
        profileLayout = (RelativeLayout) this.findViewById(R.id.ll_game_bind);
        loggedInLayout = (RelativeLayout) profileLayout.findViewById(R.id.rl_logined_user);
        loggedOutLayout = (RelativeLayout) profileLayout.findViewById(R.id.rl_not_login);
        // Needs loggedInLayout and loggedOutLayout, which are found just above.
        updateAccountBinding();
        profileLayout.setOnClickListener(new ToggleClickListener(this));
        // 帐号绑定
        loggedInSection = (RelativeLayout) findViewById(R.id.rl_phone_bind);
        bindLayout = (RelativeLayout) findViewById(R.id.ll_phone_bind);
        boundLayout = (RelativeLayout) bindLayout.findViewById(R.id.rl_bind_phone);
        unboundLayout = (RelativeLayout) bindLayout.findViewById(R.id.rl_unbind_phone);
        hiddenLayout = (RelativeLayout) bindLayout.findViewById(R.id.rl_hidden_phone_bind);
        // Needs boundLayout, unboundLayout and hiddenLayout, which are found just above.
        updatePhoneBinding();
        bindLayout.setOnClickListener(new ExpandClickListener(this));
        // 意见反馈
        feedbackLayout = (RelativeLayout) this.findViewById(R.id.rl_feedback);
        feedbackLayout.setOnClickListener(new ReloadClickListener(this));

		// 设置消息
		isSilentMode = AccountHelper.isSilentMode(this);
		messageLayout = (RelativeLayout) this.findViewById(R.id.rl_messagenotifysetting);
        onLayout = (RelativeLayout) this.findViewById(R.id.rl_toggle_on);
        offLayout = (RelativeLayout) this.findViewById(R.id.rl_toggle_off);
        // Exactly one toggle layout is visible: onLayout when silent mode is on, offLayout
        // otherwise.
        onLayout.setVisibility(isSilentMode ? View.VISIBLE : View.GONE);
        offLayout.setVisibility(isSilentMode ? View.GONE : View.VISIBLE);
        messageLayout.setOnClickListener(new ToggleSwitchListener(this));
        // 分享
        shareLayout = (RelativeLayout) this.findViewById(R.id.rl_share);
        shareLayout.setOnClickListener(new LoginClickListener(this));
        // 检查新版本
        UpgradeInfo entity = SelfUpgradeDao.getSelfUpgradeInfo(this);
        updateBadge = (TextView) this.findViewById(R.id.tv_self_upgrade);
        // 关于
        aboutLayout = (RelativeLayout) this.findViewById(R.id.rl_about);
        aboutLayout.setOnClickListener(new SyncClickListener(this));

        // Any stored upgrade info shows the badge. With none stored, the badge is removed from
        // layout.
        if (null == entity) {
            updateBadge.setVisibility(View.GONE);
        } else {
            updateBadge.setVisibility(View.VISIBLE);
        }

        helpLayout = (RelativeLayout)this.findViewById(R.id.rl_help);
        helpLayout.setOnClickListener(new AboutClickListener(this));
		
		// Runs after logoutButton, accountLayout and loggedInSection are found, since it sets
		// their visibility.
		updateLoginViews();
		//选择游戏
		feedbackRow = this.findViewById(R.id.settings_feedback_1);
		feedbackRow.setOnClickListener(new ChooseGameClickListener(this));
		gameNameText = (TextView) this.findViewById(R.id.settings_game_name);
		refreshGameName();
		footerView = findViewById(R.id.my_kefu);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-reads the chosen game on every result, whatever the request and result codes are.
        refreshGameName();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the game name from the stored shake setting only when its package is in the local game
     * list. With no setting, unparsable JSON or an uninstalled package, the default text stays.
     * Example: {"package_name":"a.b","game_name":"X"} with a.b installed shows X. optString gives
     * an empty string for a missing game_name, so that case shows blank text.
     */
    private void refreshGameName() {

        String settingsJson = UserSettingEntity.loadShakeSetting(this);
        String gameName = "未设置";
        if (!TextUtils.isEmpty(settingsJson)) {
            try {
                JSONObject obj = new JSONObject(settingsJson);
                String packageName = obj.optString("package_name");
                boolean isInstall = isGameInstalled(packageName);
                if (isInstall) {
                    gameName = obj.optString("game_name");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        gameNameText.setText(gameName);
    }

    /**
     * Scans the featured list from LocalGameDao in order for an exact, case-sensitive package name
     * match and returns on the first hit. A null list counts as not installed.
     */
    private boolean isGameInstalled(String packageName) {
        List<GameApp> gameApps = LocalGameDao.getLocalGames(this).featuredList;
        if (gameApps == null) return false;
        for (int i = 0; i < gameApps.size(); i++) {
            if (gameApps.get(i).getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The logout button, account row and phone-binding section are shown only while LoginManager
     * reports a login. Otherwise they are removed from layout.
     */
    final void updateLoginViews() {

        boolean logged = LoginManager.isLoggedIn();
		logoutButton.setVisibility(logged ? View.VISIBLE : View.GONE);
		accountLayout.setVisibility(logged ? View.VISIBLE : View.GONE);
		loggedInSection.setVisibility(logged ? View.VISIBLE : View.GONE);
	}

    /**帐号绑定信息 */
	final void updateAccountBinding() {

        // The value of settingsManager.isShowMessage() picks which of loggedInLayout and
        // loggedOutLayout shows, and it is kept in isGameBound.
        boolean logged = settingsManager.isShowMessage();
		loggedInLayout.setVisibility(logged ? View.VISIBLE : View.GONE);
		loggedOutLayout.setVisibility(logged ? View.GONE : View.VISIBLE);
		isGameBound = logged;
	}

    /**手机绑定信息 */
    final void updatePhoneBinding() {

        // hiddenLayout is always hidden. isNetAllowed() then picks boundLayout or unboundLayout,
        // and the result is kept in isPhoneBound.
        hiddenLayout.setVisibility(View.GONE);
		ReminderManager smanager = settingsManager;
        boolean isBind = smanager.isNetAllowed();
		boundLayout.setVisibility(isBind ? View.VISIBLE : View.GONE);
		unboundLayout.setVisibility(isBind ? View.GONE : View.VISIBLE);
		isPhoneBound = isBind;
	}

    /***请求玩过的游戏 */
    protected final void loadPlayedGames(String userId) {
        // Results arrive at playedGameCallback. The second argument is a fixed tag passed through
        // to the request.
        new PlayedGameRequest(this, playedGameCallback).requestPlayedGame(userId, "showplayedgame");
    }

    /**
      *保存消息提醒设置，并发送设置更新广播
      *@param value 消息提醒设置的值
    */
	protected final void saveMessageRemindSetting(String value) {

        // With no stored settings, a new object is built. Otherwise the stored JSON is parsed and
        // its showmessage entry is replaced whole. Example: stored {"a":1,"showmessage":{"x":2}}
        // with value "1" becomes {"a":1,"showmessage":{"ismessageremind":"1"}}.
        String userSettingsJson = UserSettingEntity.loadUserSetting(this);
		if(TextUtils.isEmpty(userSettingsJson)){
             try {
                 JSONObject userSetting = new JSONObject();

                 JSONObject showMsgSetting = new JSONObject();
                 showMsgSetting.put("ismessageremind", value);

                 userSetting.put("showmessage",showMsgSetting);

                 String settingJson = userSetting.toString();

                 // The record is keyed by the current user id in type, with source set to local.
                 SettingRecord s = new SettingRecord();
                 s.type = LoginManager.getUserId();
                 s.source = "local";
                 s.value = settingJson;
                 UserSettingDao.saveUserSetting(this,s);

             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }else {
             try {
                 // A malformed stored string throws here, so nothing is saved, but the broadcast
                 // below is still sent.
                 JSONObject userSetting = new JSONObject(userSettingsJson);

                 JSONObject showMsgSetting = new JSONObject();
                 showMsgSetting.put("ismessageremind", value);

                 userSetting.put("showmessage",showMsgSetting);

                 String settingJson = userSetting.toString();
                 SettingRecord s = new SettingRecord();
                 s.type = LoginManager.getUserId();
                 s.source = "local";
                 s.value = settingJson;
                 UserSettingDao.saveUserSetting(this, s);
             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }
        // Sent on every call, whether or not the save succeeded.
        Intent intent = new Intent("com.mivaro.gameunion.broadcast_setting_update");
        sendBroadcast(intent);
    }



    /**
     * The callback and receivers are created at construction, so the register methods called from
     * onCreate find them non-null.
     */
    private PlayedGameListener playedGameCallback = new ActionResultCallback(this);

    private BroadcastReceiver selfUpdateReceiver = new SelfUpdateTypeReceiver(this);

    private BroadcastReceiver downloadFinishReceiver = new ClearFlagReceiver(this);

    private BroadcastReceiver downloadBeganReceiver = new SetFlagReceiver(this);

	boolean isUpdating = false;

    /**
     * Each register method listens for a single action. Exceptions are printed and swallowed, so
     * the screen still opens if registration fails.
     */
    final void registerSelfUpdateReceiver() {
        BroadcastReceiver sup = selfUpdateReceiver;
        if (this != null && sup != null) {
            try {
                IntentFilter upgradeFilter = new IntentFilter();
                upgradeFilter.addAction("com.mivaro.gameunion.broadcast_self_update");
                registerReceiver(sup, upgradeFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void registDownloadFinishReceiver() {
        BroadcastReceiver dwr = downloadFinishReceiver;
        if (this != null && dwr != null) {
            try {
                IntentFilter waitingFilter = new IntentFilter();
                waitingFilter.addAction("com.mivaro.gameunion.download_finish_from_timer");
                registerReceiver(dwr, waitingFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void registDownloadBeganReceiver() {
        BroadcastReceiver dbr = downloadBeganReceiver;
        if (this != null && dbr != null) {
            try {
                IntentFilter downloadingFilter = new IntentFilter();
                downloadingFilter.addAction("com.mivaro.gameunion.download_began_from_timer");
                registerReceiver(dbr, downloadingFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * unregisterReceiver throws for a receiver that was never registered, for example after a
     * failed registration, so each unregister call is wrapped.
     */
    final void unregisterSelfUpdateReceiver() {
        BroadcastReceiver sur = selfUpdateReceiver;
        if (this != null && sur != null) {
            try {
                unregisterReceiver(sur);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void unregisterDownloadFinishReceiver() {
        BroadcastReceiver dwr = downloadFinishReceiver;
        if (this != null && dwr != null) {
            try {
                unregisterReceiver(dwr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void unregisterDownloadBeganReceiver() {
        BroadcastReceiver dwr = downloadBeganReceiver;
        if (this != null && dwr != null) {
            try {
                unregisterReceiver(dwr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Target of the what 1 messages built by sendUpgradeMessage. The class-level HandlerLeak
     * suppression covers this field.
     */
    Handler handler = new ActivityHandler(this);

    // 将升级检查结果交给 handler 处理
    static void sendUpgradeMessage(UserSettingHomeActivity activity, int result, int from) {
        // With a null handler the result is dropped. Otherwise result rides in arg1 and from in
        // arg2.
        if (activity.handler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = result;
            msg.arg2 = from;
            activity.handler.sendMessage(msg);
        }
    }

    // 根据升级检查结果更新提示并弹出升级对话框
    static void onUpgradeChecked(UserSettingHomeActivity activity, int result, int from) {
        // Cases are checked in order. With no upgrade info, LatestVersionDialog opens only when
        // from is 2. With info and from 1, only the badge is shown. Result 1 shows the badge plus
        // a dialog chosen by isForce. Result 2 hides the badge and, when from is 2, opens
        // LatestVersionDialog. Any other result with info and from not 1 only cancels the progress
        // dialog.
        if (!activity.isDestroyed) {
            if (activity.progressDialog != null) {
                activity.progressDialog.cancel();
            }
            // Upgrade info is re-read from the DAO here rather than carried in the message.
            UpgradeInfo entity = SelfUpgradeDao.getSelfUpgradeInfo(activity);
            if (entity == null) {
                if (from == 2) {
                    new LatestVersionDialog(activity).show();
                }
            } else if (entity != null && from == 1) {
                activity.updateBadge.setVisibility(View.VISIBLE);
            } else if (result == 1) {
                activity.updateBadge.setVisibility(View.VISIBLE);
                // isForce 0 gives a two-button dialog handled by DialogActionListener. isForce 1
                // gives a single-button dialog with RefreshDialogListener and DismissKeyListener,
                // and any other value opens no dialog. Example: result 1, from 2, isForce 0 and
                // isUpdating false show the badge and the two-button dialog.
                if (entity.isForce == 0) {
                    // While isUpdating is true, a downloading toast is shown instead of a dialog.
                    if (activity.isUpdating) {
                        ToastUtil.show(activity, R.string.self_upgrade_msg_box_downloading);
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(activity, true);
                        dialog.setTitleText(activity.getResources().getString(R.string.setting_update_dialog_title));
                        dialog.setMessage(entity.message);
                        dialog.getNegativeButton().setText(activity.getResources().getString(R.string.self_upgrade_msg_box_right_btn));
                        dialog.getPositiveButton().setText(activity.getResources().getString(R.string.self_upgrade_msg_box_left_btn));
                        dialog.setCallback(new DialogActionListener(activity, dialog));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                } else if (entity.isForce == 1) {
                    if (activity.isUpdating) {
                        ToastUtil.show(activity, R.string.self_upgrade_msg_box_downloading);
                    } else {
                        ConfirmDialog dialog = new ConfirmDialog(activity, true);
                        dialog.setTitleText(activity.getResources().getString(R.string.setting_update_dialog_title));
                        dialog.showSingleButton();
                        dialog.getPositiveButton().setText(activity.getResources().getString(R.string.self_upgrade_msg_box_left_btn));
                        dialog.setMessage(entity.message);
                        dialog.setCallback(new RefreshDialogListener(activity));
                        dialog.setOnKeyListener(new DismissKeyListener(activity));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
            } else if (result == 2 || entity == null) {
                activity.updateBadge.setVisibility(View.GONE);
                if (from == 2) {
                    new LatestVersionDialog(activity).show();
                }
            }
        }
    }

    /**
     * Sends plain text through the system chooser, titled with the share-text string, so the user
     * picks which app receives it.
     */
    static void shareApp(UserSettingHomeActivity activity) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", activity.getResources().getString(R.string.setting_share_to_friends));
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.setting_sharetext)));
    }

    /**
     * Does nothing when no upgrade info is stored. If no download record matches its URL, or the
     * record's file is gone, it shows the downloading hint and sends the download-and-setup
     * broadcast.
     */
    protected final void onUpgradeClicked() {
        UpgradeInfo entity = SelfUpgradeDao.getSelfUpgradeInfo(this);
        if (null != entity) {
            List<GameApp> ais = AppDownloadDao.queryByUrl(UserSettingHomeActivity.this, entity.url);
            if (ais == null || ais.size() == 0) {
                ToastUtil.show(UserSettingHomeActivity.this, getString(R.string.latest_version_downloading_hint));
                SelfUpgradeManager.sendDownloadAndSetupBroadcast(UserSettingHomeActivity.this);
            } else {
                // Only the first matching record is used.
                GameApp app = ais.get(0);
                // 安装包已存在时
                if (FileUtils.fileExists(app.getSavePath())) {
                    // The connectivity check applies only when the package file already exists.
                    if (!NetworkUtils.isNetworkConnected(this)) {
                        ToastUtil.show(UserSettingHomeActivity.this, getString(R.string.net_error));
                    } else {
                        int downloadStatus = app.getStatus();
                        // Status 1 shows the hint and re-sends the broadcast, and statuses 2 and 3
                        // only show the hint. Status 6 calls checkInstalledUpgrade, and any other
                        // status does nothing.
                        switch (downloadStatus) {
                            case 1:
                                ToastUtil.show(this, getString(R.string.latest_version_downloading_hint));
                                SelfUpgradeManager.sendDownloadAndSetupBroadcast(UserSettingHomeActivity.this);
                                break;
                            case 2:
                                ToastUtil.show(this, getString(R.string.latest_version_downloading_hint));
                                break;
                            case 3:
                                ToastUtil.show(this, getString(R.string.latest_version_downloading_hint));
                                break;
                            case 6:
                                SelfUpgradeManager.checkInstalledUpgrade(UserSettingHomeActivity.this);
                                break;
                            default:
                                break;
                        }// end switch
                    }
                } else { // 安装包不存在时
                    ToastUtil.show(UserSettingHomeActivity.this, getString(R.string.latest_version_downloading_hint));
                    SelfUpgradeManager.sendDownloadAndSetupBroadcast(UserSettingHomeActivity.this);
                }
            }
        }
    }

    // 重新读取设置并刷新登录、绑定各行
    final void reload() {
        // refresh must run first so the three update calls read current values.
        settingsManager.refresh();
        updateLoginViews();
        updateAccountBinding();
        updatePhoneBinding();
    }

    /**
     * Registered in onCreate through LoginManager and unregistered through it in onDestroy.
     */
    private BroadcastReceiver loginReceiver = new SettingHomeTokenReceiver(this);

    @Override
    public void onDestroy() {
		super.onDestroy();
		// Set before anything else is torn down, so onUpgradeChecked ignores handler messages
		// delivered from here on.
		isDestroyed = true;
		running = false;
		settingsManager.destroy();
         LoginManager.unregisterTokenUpdateReceiver(this, loginReceiver);
         unregisterSelfUpdateReceiver();
         unregisterDownloadFinishReceiver();
         unregisterDownloadBeganReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //back
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Only reports the stat. super still handles the key, so back behaves as usual.
            StatsReporter.report("gue_600000_1","btn|0");
        }
        return super.onKeyDown(keyCode, event);
    }
}

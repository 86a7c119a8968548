/*
 * Floating settings panel shown over a running game, kept as a single static instance created
 * through getInstance. Showing it runs beforeShow, which measures the visible screen into the
 * static width and height. The first show then runs onCreate, which calls initFloatDialog: it
 * sizes the root view, binds the switch views, reads the game config, account preferences and
 * reminder item list, and attaches SettingClickListener to the toggle views. Each toggle writes
 * its preference at once and sets changed. On dismiss, a broadcast carrying the game package is
 * sent only if something changed after initialization finished.
 */
package com.mivaro.gameunion.floatdialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.myself.UserSettingHomeActivity;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.CurrgameConfigEntity;
import com.mivaro.gameunion.entity.ShowGameItem;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.floatdialog.base.BaseFloatDialog;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatingIconManager;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.CloseDialogWatcher;
import com.mivaro.gameunion.preference.AccountHelper;

import java.util.List;

/**
 * 设置弹窗
 */
public final class FloatSettingDialog extends BaseFloatDialog {
    //弹窗宽高，显示前计算
    public static int screenWidth = 0;
    /**
     * These static fields are written by beforeShow just before show() and read by initFloatDialog
     * during onCreate, so the root view takes the measured size. Because they are static, the
     * latest measurement is shared by every instance.
     */
    public static int screenHeight = 0;
    /**
     * Singleton slot. getInstance fills it; clearInstance empties it and is called from dismiss
     * and the close listener.
     */
    static FloatSettingDialog instance = null;

    /**
     * This is the same list object as the reminder manager's state items. saveGameSetting edits
     * this game's entry in place and persists the whole list.
     */
    private List settingList;

    private ReminderManager reminderManager;
    private Context dialogContext;
    public String currGamePkgName;
    private CurrgameConfigEntity gameConfig;
    private SettingViewHolder viewHolder;
    private CloseDialogWatcher homeKeyWatcher;
    /**
     * Every switch setter sets this flag. dismiss sends its change broadcast only when it is true
     * and initializing is false.
     */
    private boolean changed = false;

    View.OnClickListener settingClickListener = new SettingClickListener(this);
    /**
     * Stays true until initFloatDialog finishes. This keeps the setters it calls to reflect stored
     * state from sending the update broadcast in saveGameSetting.
     */
    private boolean initializing = true;
    View.OnClickListener closeClickListener = new FloatDialogCloseListener(this);

    /**
     * Private, so instances come only from getInstance. The home-key watcher is registered once
     * per construction, and the matching unregister call is in dismiss.
     */
    private FloatSettingDialog(Context context, String currGamePkgName) {
        super(context, R.layout.float_dialog_setting, currGamePkgName);
        dialogContext = context;
        this.currGamePkgName = currGamePkgName;
        //监听
        homeKeyWatcher = new CloseDialogWatcher(dialogContext);
        homeKeyWatcher.homeKeyListener = new FloatIconDismissListener(this);
        homeKeyWatcher.register();
    }

    /**
     * Returns any existing instance, even when a different package name is passed. If the context
     * is null and no instance exists, this returns null.
     */
    public static FloatSettingDialog getInstance(Context mContext, String gamePkgName) {
        if (mContext != null && instance == null) {
            instance = new FloatSettingDialog(mContext, gamePkgName);
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    @Override
    public final void dismiss() {
        // Pairs with the register call in the constructor.
        if (homeKeyWatcher != null) {
            homeKeyWatcher.unregister();
        }

        //通知悬浮球监听消息
        if (!initializing && changed) {
            Context context = dialogContext;
            String currgamePkgName = this.gamePkgName;
            if (context != null && !TextUtils.isEmpty(currgamePkgName)) {
                Intent intent = new Intent("com.mivaro.gameunion.float_setting_change_broadcast");
                intent.putExtra("com.mivaro.gameunion.float_curr_game_pkgname", currgamePkgName);
                context.sendBroadcast(intent);
            }
        }

        // The singleton is cleared before the base dismiss runs, so a later getInstance builds a
        // fresh dialog with its own watcher.
        clearInstance();
        super.dismiss();
    }

    /**
     * 初始化
     */
    @Override
    protected final void initFloatDialog() {
        //重置弹窗的宽高
        View view_root = findViewById(R.id.ll_float_container);
        // Applies the size measured in beforeShow. This step is skipped if the layout has no
        // container view.
        if (view_root != null) {
            ViewGroup.LayoutParams layoutParams = view_root.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenHeight;
            view_root.setLayoutParams(layoutParams);
        }

        // 保存View引用
        viewHolder = new SettingViewHolder();
        // Share, message and push each have an on view and an off view, and the setters keep
        // exactly one of the pair visible. Clock, guide and hot game only have on views, shown or
        // hidden from the config.
        viewHolder.clockOnView = findViewById(R.id.iv_setting_clock_switcher_on);
        viewHolder.guideOnView = findViewById(R.id.iv_setting_overlay_switcher_on);
        viewHolder.hotGameOnView = findViewById(R.id.iv_setting_grab_box_switcher_on);
        viewHolder.titleView = findViewById(R.id.ll_setting_title);
        viewHolder.shareOnView = findViewById(R.id.iv_setting_share_switcher_on);
        viewHolder.shareOffView = findViewById(R.id.iv_setting_share_switcher_off);
        viewHolder.messageOnView = findViewById(R.id.iv_setting_message_switcher_on);
        viewHolder.messageOffView = findViewById(R.id.iv_setting_message_switcher_off);
        viewHolder.pushOnView = findViewById(R.id.iv_setting_assist_user_switcher_on);
        viewHolder.pushOffView = findViewById(R.id.iv_setting_assist_user_switcher_off);
        viewHolder.hideOptionView = findViewById(R.id.ll_setting_game_option_hidden);
        viewHolder.showOptionView = findViewById(R.id.ll_setting_game_option_showing);
        viewHolder.closeView = findViewById(R.id.iv_setting_close);

        // 读取本地游戏配置
        gameConfig = LocalGameDao.getGameConfig(dialogContext, gamePkgName);
        // With no stored config, those three on views keep their layout visibility.
        if (gameConfig != null) {
            viewHolder.clockOnView.setVisibility(gameConfig.clock ? View.VISIBLE : View.GONE);
            viewHolder.hotGameOnView.setVisibility(gameConfig.hotGame ? View.VISIBLE : View.GONE);
            viewHolder.guideOnView.setVisibility(gameConfig.guide ? View.VISIBLE : View.GONE);
        }

        //设置弹窗开关的开与关状态
        setShareVisible(AccountHelper.isShareEnabled(dialogContext));
        // Like the share call above, these write back the value just read so the on and off views
        // match it. The changed flag they set is reset at the end of this method.
        setMessageEnabled(AccountHelper.isMessageEnabled(dialogContext));
        setPushEnabled(AccountHelper.isPushEnabled(dialogContext));

        viewHolder.closeView.setOnClickListener(closeClickListener);
        viewHolder.hideOptionView.setOnClickListener(settingClickListener);
        viewHolder.showOptionView.setOnClickListener(settingClickListener);
        viewHolder.messageOffView.setOnClickListener(settingClickListener);
        viewHolder.messageOnView.setOnClickListener(settingClickListener);
        viewHolder.pushOnView.setOnClickListener(settingClickListener);
        viewHolder.pushOffView.setOnClickListener(settingClickListener);
        viewHolder.shareOnView.setOnClickListener(settingClickListener);
        viewHolder.shareOffView.setOnClickListener(settingClickListener);


        UserSettingHomeActivity.running = false;
        reminderManager = ReminderManager.getInstance(dialogContext);
        reminderManager.refresh();
        settingList = reminderManager.state.items;
        // Finds this game's item and applies its isShow value. With a null list or no match, the
        // option views keep their layout state. The save this triggers sends no broadcast, because
        // initializing is still true.
        if (settingList != null) {
            for (int i = 0; i < settingList.size(); i++) {
                ShowGameItem item = (ShowGameItem) settingList.get(i);
                if (item.packageName.equals(gamePkgName)) {
                    setFloatVisibility(item.isShow);
                    break;
                }
            }
        }

        // Cleared only after every setter above has run, so from here on toggles count as changes
        // and saveGameSetting broadcasts updates.
        initializing = false;
        changed = false;
    }

    @Override
    protected final void afterShow() {
    }

    //获取屏幕可见区域的宽高
    @Override
    protected final void beforeShow() {
        WindowManager wm = (WindowManager) dialogContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        Rect rectgle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        int screenWidth = displayMetrics.widthPixels;
        // The height is the display height minus the top of the window's visible frame; for
        // example, a 1920 px display with a frame top of 72 gives 1920 - 72 = 1848. The width is
        // the full display width.
        int screenHeight = displayMetrics.heightPixels - rectgle.top;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(screenWidth).toString();
        sb2.append(screenHeight).toString();
        // Stored in the static fields that initFloatDialog reads when show() creates the dialog.
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * 设置显示分享
     */
    void setShareVisible(boolean isVisble) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("isShow:").append(isVisble).append("----------------  share:").append(AccountHelper.isShareEnabled(dialogContext)).toString();
        // Both branches write the preference and swap the on and off views so only one is visible.
        // changed is set afterwards in either case.
        if (isVisble) {
            AccountHelper.setShareEnabled(dialogContext, isVisble);
            viewHolder.shareOffView.setVisibility(View.GONE);
            viewHolder.shareOnView.setVisibility(View.VISIBLE);
        } else {
            AccountHelper.setShareEnabled(dialogContext, isVisble);
            viewHolder.shareOffView.setVisibility(View.VISIBLE);
            viewHolder.shareOnView.setVisibility(View.GONE);
        }

        changed = true;
    }

    /**
     * 设置消息开关
     */
    void setMessageEnabled(boolean isEnabled) {
        changed = true;
        // Same pattern as the share switch: write the preference, then show whichever of the two
        // views matches the new value.
        if (isEnabled) {
            AccountHelper.setMessageEnabled(dialogContext, true);
            viewHolder.messageOffView.setVisibility(View.GONE);
            viewHolder.messageOnView.setVisibility(View.VISIBLE);
        } else {
            AccountHelper.setMessageEnabled(dialogContext, false);
            viewHolder.messageOffView.setVisibility(View.VISIBLE);
            viewHolder.messageOnView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置推送开关
     */
    final void setPushEnabled(boolean isEnabled) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("isShow:").append(isEnabled).append("----------------  share:").append(AccountHelper.isPushEnabled(dialogContext)).toString();
        changed = true;
        // Same on/off pattern for the push preference. changed is set both before and after the
        // branch.
        if (isEnabled) {
            AccountHelper.setPushEnabled(dialogContext, true);
            viewHolder.pushOffView.setVisibility(View.GONE);
            viewHolder.pushOnView.setVisibility(View.VISIBLE);
        } else {
            AccountHelper.setPushEnabled(dialogContext, false);
            viewHolder.pushOffView.setVisibility(View.VISIBLE);
            viewHolder.pushOnView.setVisibility(View.GONE);
        }
        changed = true;
    }

    /**
     * 设置当前游戏悬浮球显隐
     */
    void setFloatVisibility(String isShow) {
        // Any value other than "1" (compared ignoring case), including null, counts as hidden. The
        // hidden branch also tells the base dialog not to restore the floating icon on dismiss,
        // and destroys the icon right away.
        if ("1".equalsIgnoreCase(isShow)) {
            saveGameSetting(isShow);
            viewHolder.showOptionView.setVisibility(View.GONE);
            setIsShowFloat(true);
        } else {
            saveGameSetting(isShow);
            viewHolder.showOptionView.setVisibility(View.VISIBLE);
            setIsShowFloat(false);
            //彻底不显示
            FloatingIconManager.getInstance(dialogContext).destroyAndHide();
        }
    }

    /**
     * 保存显隐数据
     */
    private void saveGameSetting(String isShow) {
        //修改数据并保存
        for (int i = 0; i < settingList.size(); i++) {
            // Only the first item matching gamePkgName is updated. With no match, the list is
            // saved unchanged.
            ShowGameItem item = (ShowGameItem) settingList.get(i);
            if (item.packageName.equals(gamePkgName)) {
                item.isShow = isShow;
                settingList.set(i, item);
                break;
            }
        }
        // The whole list is persisted on every call, but the update broadcast is sent only after
        // initialization has finished.
        UserSettingEntity.saveGameItems(dialogContext, settingList);
        if (!initializing) {
            Intent intent = new Intent("com.mivaro.gameunion.broadcast_setting_update");
            dialogContext.sendBroadcast(intent);
        }
    }
}

/*
 * Settings dialog for the floating window, kept as one shared instance that getInstance creates
 * and dismiss clears. initData stores the screen size in the static width and height, which
 * initViews then applies to the setting layout, so initData must run first for the size to be
 * current. initViews lists each remote float item as a row, skipping null and "float_setting"
 * entries, and appends a toggle pair whose clicks rewrite the stored disabled-package list through
 * saveFloatSetting. Item rows report changes through handler, and dismiss raises a change
 * notification if any were reported after initViews.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.suspend.log.DebugLog;
import com.qihoo.gamecenter.sdk.suspend.util.GameUnionUtil;
import com.zentero.framework.util.DisplayUtil;
import com.qihoo.gamecenter.sdk.suspend.ui.ResIds;
import com.qihoo.gamecenter.sdk.suspend.floatdata.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.floatdialog.base.BaseFloatDialog;
import com.qihoo.gamecenter.sdk.suspend.floatdialog.layout.DialogSettingHiddallLayout;
import com.qihoo.gamecenter.sdk.suspend.floatdialog.layout.DialogSettingLayout;
import com.qihoo.gamecenter.sdk.suspend.floatdialog.layout.SettingItemView;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.CloseDialogWatcher;
import com.qihoo.gamecenter.sdk.suspend.remote.FloatRemoteManager;

import java.util.List;

/**
 * <p>
 * <b>说明 : </b> 悬浮窗口dialog 设置
 */
public final class FloatSettingDialog extends BaseFloatDialog
{
    /**
     * Written by initData from the display metrics and read by initViews; as statics they are
     * shared by every instance.
     */
    public static int height;
    public static int width;

    public String pkgName;

    /**
     * 设置项变更后为true
     */
    boolean saveRequested = false;

    /**
     * True until initViews ends; while it is set, saveFloatSetting skips its broadcast and dismiss
     * skips the change notification.
     */
    private boolean initializing = true;
    /**
     * Looked up in initViews and flipped by DialogToggleListener; both stay null when no items
     * were loaded.
     */
    View enabledButton;
    View disabledButton;

    /**
     * 加载的悬浮窗配置项
     */
    private List items;

    Context context2;
    /**
     * Registered in the constructor and unregistered in dismiss; its home-key callback dismisses
     * this dialog.
     */
    private CloseDialogWatcher floatIcon;


    /**
     * Returns the existing instance whenever one exists and ignores the new tag: after
     * getInstance(ctx, "a"), getInstance(ctx, "b") still returns the dialog for "a". A null
     * context never creates one, so the result can be null.
     */
    public static FloatSettingDialog getInstance(Context paramContext, String paramString)
    {
        if ((paramContext != null) && (instance == null))
        {
            instance = new FloatSettingDialog(paramContext, paramString);
        }
        return instance;
    }

    private LinearLayout container;
    private View closeView;

    @Override
    public final void dismiss()
    {
        if (this.floatIcon != null)
        {
            this.floatIcon.unregister();
        }

        // Notifies only when an item row reported a change (handler message 1) after initViews
        // finished.
        if ((!this.initializing) && (this.saveRequested))
        {
            SettingChangeNotifier.notifyChanged(this.context2, this.dialogTag);
        }
        // Clearing the singleton before the base dismiss lets the next getInstance build a fresh
        // dialog.
        instance = null;
        super.dismiss();
    }

    @Override
    protected final void initData()
    {
        WindowManager wm = (WindowManager) context2.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int scrWidth = dm.widthPixels;
        // Height leaves out the top of the visible frame; for example, a 1920-pixel display with a
        // frame top of 60 gives 1860.
        int scrHeight = dm.heightPixels - r.top;

        DebugLog.log();

        DebugLog.log();
        FloatSettingDialog.width = scrWidth;
        FloatSettingDialog.height = scrHeight;
    }

    /**
     * The stored value is a colon-delimited list, and membership is tested as ":tag:". Passing
     * true removes the tag, so ":a:b:" with tag "b" becomes ":a:". Passing false appends it once,
     * so ":a:" with tag "c" becomes ":a:c:". The list is saved either way, but the update
     * broadcast follows only after initViews has finished.
     */
    final void saveFloatSetting(boolean isSet)
    {
        String info = GameUnionUtil.getDisabledPackages(context2);
        if (isSet)
        {
            if (info.contains(":" + this.dialogTag + ":"))
            {
                info = info.replace(this.dialogTag + ":", "");
            }

        } else if (!info.contains(":" + this.dialogTag + ":"))
        {
            info = info + this.dialogTag + ":";
        }
        // 保存新的设置值
        GameUnionUtil.saveDisabledPackages(context2, info);
        if (this.initializing)
        {
            return;
        }

        Intent i = new Intent("com.qihoo.gameunion.broadcast_setting_update");
        this.context2.sendBroadcast(i);
    }

    /**
     * Handler
     */
    public Handler handler = new SettingDialogHandler(this);
    /**
     * 切换悬浮窗开启状态
     */
    View.OnClickListener toggleListener = new DialogToggleListener(this);
    /**
     * 关闭弹框
     */
    View.OnClickListener closeListener = new DialogCloseListener(this);

    /**
     * 单例变量
     */
    static FloatSettingDialog instance = null;

    /**
     * 单例
     *
     * @param _context
     *            上下文
     * @param _dialogTag
     *            呼出按钮tag
     */
    private FloatSettingDialog(Context _context, String _dialogTag)
    {
        // The handler and listener fields are assigned only after this super call returns, in
        // declaration order.
        super(_context, _dialogTag);
        this.context2 = _context;
        // pkgName holds the same tag passed to the base class, while saveFloatSetting and dismiss
        // read dialogTag.
        this.pkgName = _dialogTag;

        // The watcher stays registered for the dialog's whole life and is unregistered only in
        // dismiss.
        this.floatIcon = new CloseDialogWatcher(context2);
        this.floatIcon.homeKeyListener = new DialogIconListener(this);
        this.floatIcon.register();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void initViews()
    {
        setContentView(new DialogSettingLayout(context2));
		/*
		 * 设置悬浮窗弹框
		 */
        View settingLayout = findViewById(ResIds.settingLayoutId);
        if (settingLayout != null)
        {
            ViewGroup.LayoutParams params = settingLayout.getLayoutParams();
            // Applies the size that initData stored in the static fields.
            params.width = width;
            params.height = height;
            settingLayout.setLayoutParams(params);
        }
        this.closeView = settingLayout.findViewById(ResIds.closeButtonId);
        this.container = ((LinearLayout) settingLayout.findViewById(ResIds.itemListId));
        this.closeView.setOnClickListener(closeListener);
        // If this returns null, the fetch is repeated once below; if it is still null, no rows or
        // toggle pair are added.
        this.items = FloatRemoteManager.getInstance().getFloatItems();


		/*
		 * 得到配置的items
		 */
        if (this.items == null)
        {
            this.items = FloatRemoteManager.getInstance().getFloatItems();
        }

		/*
		 * 设置各个项的icon&内容并设置悬浮窗功能开关
		 */
        if (this.items != null)
        {
            int count = items.size();
            LinearLayout itemsLayout = new LinearLayout(context2);
            itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            itemsLayout.setOrientation(LinearLayout.VERTICAL);

            // 设置各个项的icon&内容
            for (int i = 0; i < count; i++)
            {
                FloatItem localFloatItem = (FloatItem) this.items.get(i);
                // Null entries and the "float_setting" entry get no row.
                if (localFloatItem == null)
                {
                    continue;
                }

                if ("float_setting".equals(localFloatItem.actionId))
                {// item为悬浮窗功能设置
                    continue;
                }

                // Each row gets the shared handler, through which it can mark the settings as
                // changed.
                SettingItemView localSettingItemView = new SettingItemView(context2, localFloatItem.type, handler);
                localSettingItemView.bind(localFloatItem);
                itemsLayout.addView(localSettingItemView);

				/*
				 * 设置分割线
				 */
                if (i < count - 1)
                {
                    // A 1 dp divider follows each row unless that row's index is the last in the
                    // list; with three items, dividers follow indexes 0 and 1.
                    View dividerView = new View(context2);
                    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            DisplayUtil.dpToPx(context2, 1.0F));
                    dividerView.setLayoutParams(localLayoutParams);
                    dividerView.setBackgroundColor(Color.parseColor("#FFECF0F1"));
                    itemsLayout.addView(dividerView);
                }
            }

            this.container.addView(itemsLayout);

		/*
		 * 设置悬浮窗功能开关
		 */
            this.hiddenLayout = new DialogSettingHiddallLayout(context2);
            // Both buttons share toggleListener, which branches on the clicked view id.
            this.enabledButton = this.hiddenLayout.findViewById(ResIds.enableButtonId);
            this.disabledButton = this.hiddenLayout.findViewById(ResIds.disableButtonId);
            this.enabledButton.setOnClickListener(this.toggleListener);
            this.disabledButton.setOnClickListener(this.toggleListener);
            this.container.addView(this.hiddenLayout);
        }
        // Reset last so that changes reported while the rows were built do not count; dismiss
        // notifies only for later ones.
        this.initializing = false;
        this.saveRequested = false;
    }

    private View hiddenLayout;



}

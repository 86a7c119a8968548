/*
 * Activity form of the float settings screen, for the package named in the "pkg_name" extra.
 * onCreate builds the same item rows and toggle pair as FloatSettingDialog from QRemoteService's
 * manager, then registers a CloseDialogWatcher whose home-key callback finishes the activity. Rows
 * mark changes through handler, and the toggle listener updates floatEnabled and the stored
 * disabled-package list. finish notifies about changes made after onCreate and restores the
 * FloatRemoteManager state when the float is still enabled and a restore is needed.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.suspend.util.GameUnionUtil;
import com.zentero.framework.util.DisplayUtil;
import com.qihoo.gamecenter.sdk.suspend.ui.ResIds;
import com.qihoo.gamecenter.sdk.suspend.floatdata.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.floatdialog.layout.DialogSettingHiddallLayout;
import com.qihoo.gamecenter.sdk.suspend.floatdialog.layout.DialogSettingLayout;
import com.qihoo.gamecenter.sdk.suspend.floatdialog.layout.SettingItemView;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.CloseDialogWatcher;
import com.qihoo.gamecenter.sdk.suspend.remote.FloatRemoteManager;
import com.qihoo.gamecenter.sdk.suspend.remote.QRemoteService;

import java.util.List;

/**
 * <b>说明 : </b> 悬浮窗口activity 设置页面
 */
public class SettingFloatActivity extends Activity
{
    View enabledButton;
    View disabledButton;
    private View closeView;
    /**
     * Set from the intent extra; stays null when the extra is empty.
     */
    public String pkgName;
    private List items;
    private LinearLayout container;
    /**
     * Stays true if onCreate returns early, which suppresses both the broadcast in
     * saveFloatSetting and the notification in finish.
     */
    private boolean initializing = true;
    boolean saveRequested = false;
    /**
     * 关闭呼出
     */
    View.OnClickListener closeListener = new SettingCloseListener(this);
    private View hiddenLayout;
    /**
     * Registered at the end of onCreate and unregistered in onDestroy; null when onCreate returned
     * early.
     */
    private CloseDialogWatcher floatIcon;

    @Override
    public void finish()
    {
        // Only changes reported after onCreate completed trigger a notification.
        if ((!this.initializing) && (this.saveRequested))
        {
            SettingChangeNotifier.notifyChanged(this, this.pkgName);
        }
        // Restore runs only when the float is still enabled and the manager reports that it is
        // needed; otherwise the activity just finishes.
        if (!(this.floatEnabled)
                || (!(FloatRemoteManager.getInstance().needsRestore())))
        {
            super.finish();
            return;
        }
        FloatRemoteManager.getInstance().restore();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);

        setRequestedOrientation(getResources().getConfiguration().orientation);

		/*
         * 得到包名
		 */
        String name = getIntent().getStringExtra("pkg_name");
        // Without a package name, the activity shows no content, registers no watcher and stays in
        // its initializing state.
        if (TextUtils.isEmpty(name))
        {
            return;
        }

        this.pkgName = name;
		/*
		 * 绘制视图
		 */
        this.setContentView(new DialogSettingLayout(this));

        View settingLayout = this.findViewById(ResIds.settingLayoutId);
        this.closeView = settingLayout.findViewById(ResIds.closeButtonId);
        this.container = ((LinearLayout) settingLayout.findViewById(ResIds.itemListId));
        this.closeView.setOnClickListener(closeListener); //关闭呼出

		/*
		 * 获取悬浮窗配置项
		 */
        QRemoteService.getInstance();
        // A null list is fetched once more below; if it is still null, no rows or toggle pair are
        // added.
        this.items = QRemoteService.getManager().getFloatItems();
        if (this.items == null)
        {
            QRemoteService.getInstance();
            this.items = QRemoteService.getManager().getFloatItems();
        }

        if (this.items != null)
        {

            final int count = items.size();
            final LinearLayout itemsLayout = new LinearLayout(this);
            itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            itemsLayout.setOrientation(LinearLayout.VERTICAL);

            // 设置各个项的icon&内容
            for (int i = 0; i < count; i++)
            {
                FloatItem localFloatItem = (FloatItem) this.items.get(i);
                if (localFloatItem == null)
                {
                    continue;
                }

                // Null entries and the "float_setting" entry get no row.
                if ("float_setting".equals(localFloatItem.actionId))
                {// item为悬浮窗功能设置
                    continue;
                }

                // Each row gets handler, which sets saveRequested on a message whose what is 1.
                SettingItemView localSettingItemView = new SettingItemView(this, localFloatItem.type, handler);
                localSettingItemView.bind(localFloatItem);
                itemsLayout.addView(localSettingItemView);

                // A 1 dp divider follows each row whose index is not the last. The check uses the
                // list index, so with three items, dividers follow indexes 0 and 1.
                if (i < count - 1)
                {// 设置分割线
                    View dividerView = new View(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DisplayUtil.dpToPx(this, 1.0F));
                    dividerView.setLayoutParams(params);
                    dividerView.setBackgroundColor(Color.parseColor("#FFECF0F1"));

                    itemsLayout.addView(dividerView);
                }
            }

            this.container.addView(itemsLayout);
            // 隐藏悬浮窗按钮布局


            this.hiddenLayout = new DialogSettingHiddallLayout(this);

            // Both toggle buttons share toggleListener, which branches on the view id.
            this.enabledButton = this.hiddenLayout.findViewById(ResIds.enableButtonId);
            this.disabledButton = this.hiddenLayout.findViewById(ResIds.disableButtonId);
            this.enabledButton.setOnClickListener(this.toggleListener);
            this.disabledButton.setOnClickListener(this.toggleListener);
            this.container.addView(this.hiddenLayout);
        }
        // Registered after the layout, so the home key finishes the activity even when no items
        // were loaded.
        this.floatIcon = new CloseDialogWatcher(this);
        this.floatIcon.homeKeyListener = new SettingIconListener(this);
        this.floatIcon.register();
        // Reset last so that changes reported while the rows were built are not counted.
        this.initializing = false;
        this.saveRequested = false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // floatIcon is null when onCreate returned early for a missing package name.
        if (this.floatIcon != null)
        {
            this.floatIcon.unregister();
        }
    }

    public Handler handler = new SettingHandler(this);

    /*
     * 是否开启悬浮窗
     */
    View.OnClickListener toggleListener = new SettingToggleListener(this);
    /**
     * Starts true and is changed only by SettingToggleListener; finish reads it to decide whether
     * to restore.
     */
    boolean floatEnabled = true;

    /**
     * 保存是否开启悬浮窗
     *
     * @param isSet
     */
    final void saveFloatSetting(boolean isSet)
    {
        // The stored value is a colon-delimited list tested as ":pkg:". true removes the name
        // (":a:b:" with "b" gives ":a:"), and false appends it once (":a:" with "c" gives
        // ":a:c:").
        String info = GameUnionUtil.getDisabledPackages(this);
        if (isSet)
        {
            if (info.contains(":" + this.pkgName + ":"))
            {
                info = info.replace(this.pkgName + ":", "");
            }

        } else if (!info.contains(":" + this.pkgName + ":"))
        {
            info = info + this.pkgName + ":";
        }
        // 保存新的设置值
        GameUnionUtil.saveDisabledPackages(this, info);
        // The saved list is kept, but no update broadcast is sent until onCreate has finished.
        if (this.initializing)
        {
            return;
        }

        Intent intent = new Intent("com.qihoo.gameunion.broadcast_setting_update");

        sendBroadcast(intent);
    }

}

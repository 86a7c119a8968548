/*
 * Shows the floating-window setting screen: the game apps held by the ReminderManager singleton,
 * each with a flag the user toggles. Toggles arrive through onAppSettingChanged, which saves the
 * whole list via UserSettingEntity, broadcasts a setting update and redraws. A receiver,
 * registered in onCreate and unregistered in onDestroy, reloads the list on local install,
 * uninstall and trigger-time broadcasts. On MIUI V5 a tip dialog controlled by a stored preference
 * is shown. refreshAppList, onAppSettingChanged and the adapter constructor remove blacklisted
 * packages with the same loop.
 */
package com.mivaro.gameunion.activity.myself.floatingsetting;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.OnLineLoadingActivity;
import com.mivaro.gameunion.activity.myself.UserSettingHomeActivity;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.entity.ShowGameItem;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.service.top2000.Top2000Manager;
import com.mivaro.gameunion.view.ConfirmDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class FloatingSettingActivity extends OnLineLoadingActivity implements AppSettingChangeListener {

    private BroadcastReceiver localChangeReceiver = new LocalChangeReceiver(this);

    FloatingAppAdapter adapter;

    /**
     * Shares its list object with settingManager.state.items and, at creation, with the adapter,
     * so removals here also change theirs.
     */
    List appList;

    ReminderManager settingManager;

    private ListView listView;

    private ImageButton backButton;

    // Reloads the app list after a local install/uninstall change and drops blacklisted apps
    void refreshAppList() {
        // Takes the list currently held in the manager's state; the loop below drops blacklisted
        // packages in place, as the adapter constructor does.
        this.appList = this.settingManager.state.items;
        if (!ListUtil.isEmpty(this.appList)) {
            Top2000Manager manager = new Top2000Manager(this);
            manager.loadBlacklist();
            for (int i = 0; i < this.appList.size(); i++) {
                ShowGameItem item = (ShowGameItem) this.appList.get(i);
                if (null != item) {
                    if (manager.containsRecord(item.packageName)) {
                        this.appList.remove(i);
                        i--;
                    }
                    if (ListUtil.isEmpty(this.appList)) {
                        this.appList = null;
                        break;
                    }
                }
            }
        }

        // Chooses between the empty view and the list; both branches redraw through the adapter.
        if (ListUtil.isEmpty(this.appList)) {
            showEmptyDataView();
            this.adapter.notifyDataSetChanged();
        } else {
            hideAllView();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title must be requested before setContentView and setFeatureInt applied after
        // it, or Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.floating_window);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_custom_title);
        TextView mainTitle = (TextView) findViewById(R.id.my_myscore_header);
        mainTitle.setText(R.string.title_activity_floating_setting);
        ImageButton backButton = (ImageButton) findViewById(R.id.btn_back_top_up);
        backButton.setOnClickListener(new BackButtonListener(this));

        IntentFilter lcFilter = new IntentFilter();
        lcFilter.addAction("com.mivaro.gameunion.broadcast.local_change_installed");
        lcFilter.addAction("com.mivaro.gameunion.broadcast.local_change_uninstalled");
        lcFilter.addAction("com.mivaro.gameunion.broadcast.local_change_last_trigger_time_changed");
        // Matched by unregisterReceiver in onDestroy; while it is registered, each of these three
        // actions calls refreshAppList.
        registerReceiver(localChangeReceiver, lcFilter);

        // This static flag is false while the screen is open and set to true in onDestroy.
        UserSettingHomeActivity.floatingSettingClosed = false;

        // getInstance is called with this context and its result is discarded; peekInstance then
        // returns the manager used throughout.
        ReminderManager.getInstance(this);
        settingManager = ReminderManager.peekInstance();

        settingManager.refresh();
        appList = settingManager.state.items;

        listView = (ListView) findViewById(R.id.lv_apps);
        // A ColorDrawable of 0 is fully transparent, so tapping a row shows no highlight.
        listView.setSelector(new ColorDrawable(0));
        if (ListUtil.isEmpty(appList)) {
            showEmptyDataView();
        } else {
            hideAllView();
        }

        adapter = new FloatingAppAdapter(this, appList, this);
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        this.backButton = (ImageButton) findViewById(R.id.btn_back_top_up);
        // Same button id as above, so this call replaces BackButtonListener; both only finish the
        // activity.
        this.backButton.setOnClickListener(new CloseButtonListener(this));

        // On MIUI V5 the tip dialog appears whenever the preference isCheck in file check is true,
        // which is its default; the editor is handed to MiuiTipDialogListener along with the
        // dialog.
        if (isMiuiV5()) {
            SharedPreferences sp = getSharedPreferences("check", 0);
            boolean isCheck = sp.getBoolean("isCheck", true);
            final SharedPreferences.Editor editor = sp.edit();
            if (isCheck) {
                ConfirmDialog confirmDialog = new ConfirmDialog(this, true);
                confirmDialog.setMessage(this.getResources().getString(
                        R.string.setting_float_set_dialog_title));
                confirmDialog.setCheckOption(true, this
                        .getResources().getString(
                                R.string.setting_float_set_dialog_checkbox));
                confirmDialog.setConfirmText(this.getResources().getString(
                        R.string.setting_float_set_dialog_text));
                confirmDialog.setCallback(new MiuiTipDialogListener(this,
                        confirmDialog, editor));
                confirmDialog.show();
            }
        }
    }

    @Override
    protected void onReloadDataClick() {
    }

    /**
     * Undoes onCreate: it unregisters the receiver, sets the closed flag and calls destroy on the
     * manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(localChangeReceiver);
        UserSettingHomeActivity.floatingSettingClosed = true;
        settingManager.destroy();
    }

    /**
     * Runs getprop and reads the first line of its output; only the exact value "V5" returns true,
     * and an IOException or empty output gives false.
     */
    private static boolean isMiuiV5() {
        String miuiVersionName = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            miuiVersionName = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(miuiVersionName) && miuiVersionName.equals("V5");
    }

    /**
     * Replaces the entry with the same packageName at the same index, removing and then inserting
     * at i so the order is kept; only the first match is replaced, and appList must be non-null.
     */
    @Override
    public final void onAppSettingChanged(ShowGameItem showGameItem) {
        for (int i = 0; i < this.appList.size(); i++) {
            if (((ShowGameItem) this.appList.get(i)).packageName.equals(showGameItem.packageName)) {
                this.appList.remove(i);
                this.appList.add(i, showGameItem);
                break;
            }
        }

        // Saving and the broadcast happen before the blacklist filter below runs.
        UserSettingEntity.saveGameItems(this, this.appList);
        sendBroadcast(new Intent("com.mivaro.gameunion.broadcast_setting_update"));


        if (!ListUtil.isEmpty(this.appList)) {
            Top2000Manager manager = new Top2000Manager(this);
            manager.loadBlacklist();
            for (int i = 0; i < this.appList.size(); i++) {
                ShowGameItem item = (ShowGameItem) this.appList.get(i);
                if (null != item) {
                    if (manager.containsRecord(item.packageName)) {
                        this.appList.remove(i);
                        i--;
                    }
                    if (ListUtil.isEmpty(this.appList)) {
                        this.appList = null;
                        break;
                    }
                }
            }
        }

        this.adapter.notifyDataSetChanged();
    }

}

package com.mivaro.gameunion.activity.myself;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.db.selfupgrade.SelfUpgradeDao;
import com.mivaro.gameunion.entity.UpgradeInfo;
import com.mivaro.gameunion.service.selfupgrade.SelfUpgradeManager;
import com.mivaro.gameunion.view.ConfirmDialog;

/**
 * 自升级提示页（透明页面上弹出确认框）：显示升级说明，确认后下载并安装新版本。
 * 强制升级时只有"升级"一个按钮，返回键无效。
 */
public class SelfUpdateDialogActivity extends Activity {
    private BroadcastReceiver finishReceiver = new SelfUpdateFinishReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpgradeInfo info = SelfUpgradeDao.getSelfUpgradeInfo(this);
        if (info == null) {
            finish();
            return;
        }
        try {
            registerReceiver(finishReceiver, new IntentFilter("com.mivaro.gameunion.self_update_dialog_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConfirmDialog dialog = new ConfirmDialog(this, false);
        dialog.setTitleText(getString(R.string.self_update_title));
        dialog.setMessage(info.message);
        dialog.setConfirmText(getString(R.string.self_update_confirm));
        dialog.setCanceledOnTouchOutside(false);
        if (info.isForce == 1) {
            dialog.showSingleButton();
            dialog.setCallback(new SelfUpdateForceListener(this, dialog));
            dialog.setOnKeyListener(new BackKeyListener(this));
        } else {
            dialog.setCancelText(getString(R.string.self_update_later));
            dialog.setCallback(new SelfUpdateDialogListener(this, dialog));
            dialog.setOnKeyListener(new SelfUpdateKeyListener(this, dialog));
        }
        dialog.show();
    }

    /** 通知自升级模块下载并安装新版本 */
    final void startUpdate() {
        SelfUpgradeManager.sendDownloadAndSetupBroadcast(this);
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}

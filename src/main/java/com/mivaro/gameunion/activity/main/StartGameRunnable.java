package com.mivaro.gameunion.activity.main;

import android.content.Intent;

import com.mivaro.gameunion.view.GameStartDialog;

/**
 * 启动提示显示后: 关闭提示框并启动游戏.
 */
final class StartGameRunnable implements Runnable {
    final MainActivity activity;
    final GameStartDialog dialog;
    final String packageName;

    StartGameRunnable(MainActivity activity, GameStartDialog dialog, String packageName) {
        this.activity = activity;
        this.dialog = dialog;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

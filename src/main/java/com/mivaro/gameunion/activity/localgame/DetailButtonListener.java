package com.mivaro.gameunion.activity.localgame;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 详情区按钮：启动游戏、特权（详情页）、礼包、闹钟、卸载；按钮tag为对应的游戏
 */
final class DetailButtonListener implements View.OnClickListener {
    final LocalGameActivity activity;

    DetailButtonListener(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GameApp app = (GameApp) v.getTag();
        if (app == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.localgame_launch) {
            app.launchGame(activity);
        } else if (id == R.id.localgame_privilege) {
            ActivityLauncher.openGameDetail(activity, null, app.getPackageName(), false);
        } else if (id == R.id.localgame_gift) {
            app.openGiftPage(activity);
        } else if (id == R.id.localgame_alarm) {
            if (app.hasAlarm()) {
                ActivityLauncher.openAlarmClockList(activity, app.getPackageName());
            } else {
                ActivityLauncher.openAlarmClockEditor(activity, app.getPackageName(), null, false);
            }
        } else if (id == R.id.localgame_delete) {
            activity.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackageName())));
        }
    }
}

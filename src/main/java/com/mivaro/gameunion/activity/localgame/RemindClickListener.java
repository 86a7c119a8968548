/*
 * Handles the remind button. It dismisses the popup and refreshes account state. If no featured
 * local games exist, it shows a "no installed game" tip and stops. Otherwise it prunes alarms with
 * removeUninstalledAlarms and then opens the alarm list when an alarm exists, or the alarm editor
 * with no preset record when none does.
 */
package com.mivaro.gameunion.activity.localgame;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.GameListsEntity;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.stats.StatsReporter;

/**
 * 提醒事件
 * 
 */
final class RemindClickListener implements OnClickListener {
    final LocalGameActivity activity;

    RemindClickListener(LocalGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissPopup();
        AccountHelper.refresh(activity);
        boolean flag = false;
        GameListsEntity gameListsEntity = LocalGameDao.getLocalGames(activity);
        if (gameListsEntity != null && !ListUtil.isEmpty(gameListsEntity.featuredList)) {
            flag = true;
        }
        // This early return also skips the statistics report at the end, so "btn|1" is counted
        // only when a page is opened.
        if (!flag) {
            NetworkUtils.showTip(activity, R.string.no_install_game);
            return;
        }
        // Pruning runs before hasAlarmClock, so the choice between list and editor is made on the
        // alarms that remain.
        AlarmClockUtil.removeUninstalledAlarms(activity);
        if (AlarmClockDao.hasAlarmClock(activity, (String)null)) {
            ActivityLauncher.openAlarmClockList(activity, null);
        } else {
            ActivityLauncher.openAlarmClockEditor(activity, (String) null,
                    (AlarmClockRecord) null, false);
        }

        // Shares the page event id with the back button, which reports "btn|0".
        StatsReporter.report("gue_100800_0",
                "btn|1");
    }

}

/*
 * Ends the guide: it records that the guide was shown, opens the main activity if it is not
 * already running, then finishes the guide activity with a custom transition.
 */
package com.mivaro.gameunion.activity.guidance;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.preference.AccountHelper;

/**
 * @title GuidanceFinishAction
 * @package com.mivaro.gameunion.activity.guidance
 */
final class GuidanceFinishAction implements GuidanceFinishListener {
    final GuidanceActivity activity;

    GuidanceFinishAction(GuidanceActivity activity2) {
        activity = activity2;//对象赋值
    }

    @Override
    public final void onFinish() {
        AccountHelper.markGuidanceShown(activity);
        ActivityLauncher.openMainActivityIfNotRunning();
        activity.finish();
        // The transition has to be set right after finish so that it applies to this exit.
        activity.overridePendingTransition(R.anim.menu_enter, R.anim.menu_exit);
    }
}

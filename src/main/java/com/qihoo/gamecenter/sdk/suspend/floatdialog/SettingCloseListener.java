/*
 * Close-button handler for SettingFloatActivity. It calls finish unless the activity is already
 * finishing, so a repeated click does not run the finish override's notification and restore
 * again.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import android.view.View;

import com.qihoo.gamecenter.sdk.suspend.log.DebugLog;

final class SettingCloseListener implements View.OnClickListener
{
    final SettingFloatActivity activity;

    SettingCloseListener(SettingFloatActivity paramSettingFloatActivity)
    {
        this.activity = paramSettingFloatActivity;
    }

    public final void onClick(View paramView)
    {
        DebugLog.log();
        if (this.activity.isFinishing())
        {
            return;
        }
        this.activity.finish();
    }
}

/*
 * Home-key callback registered through SettingFloatActivity's CloseDialogWatcher; finishing the
 * activity runs the finish override's notification and restore checks.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.HomeKeyListener;

final class SettingIconListener implements HomeKeyListener
{
    final SettingFloatActivity activity;

    SettingIconListener(SettingFloatActivity paramSettingFloatActivity)
    {
        this.activity = paramSettingFloatActivity;
    }

    @Override
    public void onHomeKey()
    {
        this.activity.finish();
    }
}

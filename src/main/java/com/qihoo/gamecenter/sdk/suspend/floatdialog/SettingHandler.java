/*
 * Handler given to the activity's item rows. A message whose what is 1 marks the settings as
 * changed so finish sends a notification, and every message then goes on to the default handling.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import android.os.Handler;
import android.os.Message;

final class SettingHandler extends Handler
{
    final SettingFloatActivity activity;

    SettingHandler(SettingFloatActivity paramSettingFloatActivity)
    {
        this.activity = paramSettingFloatActivity;
    }

    public final void handleMessage(Message paramMessage)
    {
        if (paramMessage.what == 1)
        {
            this.activity.saveRequested = true;
        }
        super.handleMessage(paramMessage);
    }
}

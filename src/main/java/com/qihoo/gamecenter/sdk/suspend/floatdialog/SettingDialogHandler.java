/*
 * Handler given to the dialog's item rows. A message whose what is 1 marks the dialog's settings
 * as changed so dismiss sends a notification, and every message then goes on to the default
 * handling.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import android.os.Handler;
import android.os.Message;

final class SettingDialogHandler extends Handler
{
    final FloatSettingDialog dialog;

    SettingDialogHandler(FloatSettingDialog paramFloatSettingDialog)
    {
        this.dialog = paramFloatSettingDialog;
    }

    public final void handleMessage(Message paramMessage)
    {
        if (paramMessage.what == 1)
        {
            this.dialog.saveRequested = true;
        }
        super.handleMessage(paramMessage);
    }
}

/*
 * Close-button handler for FloatSettingDialog. It dismisses the dialog only while it is showing,
 * then clears the static instance so the next getInstance call builds a new dialog.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import android.view.View;

import com.qihoo.gamecenter.sdk.suspend.log.DebugLog;

final class DialogCloseListener implements View.OnClickListener
{
    final FloatSettingDialog dialog;

    DialogCloseListener(FloatSettingDialog paramFloatSettingDialog)
    {
        this.dialog = paramFloatSettingDialog;
    }

    public final void onClick(View paramView)
    {
        DebugLog.log();
        // A click on a dialog that is not showing does nothing.
        if (this.dialog.isShowing())
        {
            this.dialog.dismiss();


            if (FloatSettingDialog.instance != null)
            {
                // 置空FloatSettingDialog
                FloatSettingDialog.instance = null;

                DebugLog.log();
            }
        }
    }

}

/*
 * Home-key callback registered through FloatSettingDialog's CloseDialogWatcher; dismissing the
 * dialog also unregisters the watcher and clears the shared instance.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.receiver.HomeKeyListener;

final class DialogIconListener implements HomeKeyListener
{
    final FloatSettingDialog dialog;

    DialogIconListener(FloatSettingDialog paramFloatSettingDialog)
    {
        this.dialog = paramFloatSettingDialog;
    }

    @Override
    public void onHomeKey()
    {
        dialog.dismiss();
    }
}

/*
 * Shared click handler for the dialog's two toggle buttons, branching on the clicked view id. The
 * enable button stores the package as disabled, shows the disable button, clears
 * closeRemoteOnDismiss and hides the floating icon. The disable button removes the package from
 * the disabled list and swaps the buttons back.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import android.view.View;

import com.qihoo.gamecenter.sdk.suspend.ui.ResIds;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconHolder;

/**
 * 悬浮窗开关点击事件
 */
final class DialogToggleListener implements View.OnClickListener
{
    final FloatSettingDialog dialog;

    DialogToggleListener(FloatSettingDialog paramFloatSettingDialog)
    {
        this.dialog = paramFloatSettingDialog;
    }

    public final void onClick(View paramView)
    {
        if (ResIds.enableButtonId == paramView.getId())
        {
            // false appends the dialog tag to the stored colon-delimited list of disabled
            // packages.
            dialog.saveFloatSetting(false);

            dialog.disabledButton.setVisibility(View.VISIBLE);
            dialog.enabledButton.setVisibility(View.GONE);
            dialog.closeRemoteOnDismiss = false;

            FloatIconHolder.getInstance(dialog.context2).hide();

        } else if (ResIds.disableButtonId == paramView.getId())
        {
            // true removes the tag from that list; the floating icon is not shown again here.
            dialog.saveFloatSetting(true);

            dialog.disabledButton.setVisibility(View.GONE);
            dialog.enabledButton.setVisibility(View.VISIBLE);
            dialog.closeRemoteOnDismiss = true;

        }
    }
}

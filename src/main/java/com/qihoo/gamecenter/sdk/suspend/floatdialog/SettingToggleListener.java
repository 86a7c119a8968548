/*
 * Shared click handler for the activity's two toggle buttons, branching on the clicked view id.
 * The enable button stores the package as disabled, shows the disable button, clears floatEnabled
 * and hides the floating icon. The disable button removes the package from the disabled list,
 * swaps the buttons back and sets floatEnabled.
 */
package com.qihoo.gamecenter.sdk.suspend.floatdialog;

import android.view.View;

import com.qihoo.gamecenter.sdk.suspend.ui.ResIds;
import com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon.FloatIconHolder;

final class SettingToggleListener implements View.OnClickListener
{
    final SettingFloatActivity activity;

    SettingToggleListener(SettingFloatActivity activity)
    {
        this.activity = activity;
    }

    /*
     * 隐藏悬浮窗按钮点击事件
     */
    public final void onClick(View paramView)
    {
        if (ResIds.enableButtonId == paramView.getId())
        {
            activity.saveFloatSetting(false);

            activity.disabledButton.setVisibility(View.VISIBLE);
            activity.enabledButton.setVisibility(View.GONE);
            // With floatEnabled false, finish skips the FloatRemoteManager restore.
            activity.floatEnabled = false;
            FloatIconHolder.getInstance(activity).hide();

        } else if (ResIds.disableButtonId == paramView.getId())
        {
            activity.saveFloatSetting(true);

            activity.disabledButton.setVisibility(View.GONE);
            activity.enabledButton.setVisibility(View.VISIBLE);

            // Setting it back lets finish restore the manager state when needed; the icon is not
            // shown again here.
            activity.floatEnabled = true;
            return;

        }

    }

}

/*
 * Routes clicks from the settings dialog's views to the matching setter by view id. Each switch
 * pair is inverted: clicking the visible off view turns the option on, and clicking the on view
 * turns it off. The two game-option rows pass "1" or "0" as the floating icon's visibility.
 */
package com.mivaro.gameunion.floatdialog;

import android.view.View;

import com.mivaro.gameunion.R;

/**
 * 设置点击事件
 */
final class SettingClickListener implements View.OnClickListener {
    final FloatSettingDialog dialog;

    SettingClickListener(FloatSettingDialog float_dialog) {
        dialog = float_dialog;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any other view id fall through with no action. The close button uses its own
        // listener instead.
        switch (v.getId()) {
            case R.id.ll_setting_game_option_showing:
                dialog.setFloatVisibility("1");
                break;
            case R.id.ll_setting_game_option_hidden:
                dialog.setFloatVisibility("0");
                break;
            case R.id.iv_setting_share_switcher_off:
                dialog.setShareVisible(true);
                break;
            case R.id.iv_setting_share_switcher_on:
                dialog.setShareVisible(false);
                break;
            case R.id.iv_setting_message_switcher_off:
                dialog.setMessageEnabled(true);
                break;
            case R.id.iv_setting_message_switcher_on:
                dialog.setMessageEnabled(false);
                break;
            case R.id.iv_setting_assist_user_switcher_off:
                dialog.setPushEnabled(true);
                break;
            case R.id.iv_setting_assist_user_switcher_on:
                dialog.setPushEnabled(false);
                break;
        }
    }

}

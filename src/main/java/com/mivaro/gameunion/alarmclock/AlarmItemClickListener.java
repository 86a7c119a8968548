/*
 * Handles a tap on an alarm row's close button. Unless the reminded game is already the running
 * app, it launches that game, then dismisses the row's dialog if there is one.
 */
package com.mivaro.gameunion.alarmclock;

import android.view.View;

/**
 * 闹铃列表界面关闭按钮的点击监听
 */
final class AlarmItemClickListener implements View.OnClickListener {
    // 某个列表界面对象
    final AlarmItemView item;
    
    AlarmItemClickListener(AlarmItemView item) {
        this.item = item;
    }
    
    @Override
    public final void onClick(View view) {
        if (item.alarmInfo != null) {
            // The match ignores case: when packageName and runningAppName name the same package,
            // nothing is launched but the dialog is still dismissed.
            if(!item.alarmInfo.packageName.equalsIgnoreCase(item.alarmInfo.runningAppName)) {
                // 打开要提醒的游戏
                AppLauncher.launchApp(item.context, item.alarmInfo.packageName);
               }
            
            if(item.dialog != null) {
                item.dialog.dismiss();
            }
        }
    }
}

package com.mivaro.gameunion.floatwindow.floattingicon;

import android.view.View;

/**
 * 菜单窗口里盖在悬浮球上的开关：点击与点击悬浮球相同（收起菜单）
 */
final class MenuToggleClickListener implements View.OnClickListener {
    final MenuIconManager manager;

    MenuToggleClickListener(MenuIconManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        if (manager.iconController != null) {
            manager.iconController.doIconClick();
        }
    }
}

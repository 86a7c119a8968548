package com.mivaro.gameunion.floatwindow.floattingicon;

import android.view.View;

/**
 * 悬浮菜单项点击：交给菜单监听者
 */
final class MenuItemClickListener implements View.OnClickListener {
    final MenuItemHolder holder;

    MenuItemClickListener(MenuItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (holder.listener != null && holder.item != null) {
            holder.listener.onMenuItemClick(holder.item);
        }
    }
}

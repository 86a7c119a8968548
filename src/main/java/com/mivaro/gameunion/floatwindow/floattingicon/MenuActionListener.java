/*
 * Callbacks from the floating menu for item clicks and state changes, implemented by
 * FloatMenuClickListener.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

public abstract interface MenuActionListener
{
    /**
     * 菜单项被点击了
     * @param item 菜单项
     */
    public abstract void onMenuItemClick(FloatMenuItem item);

    /**
     * 菜单的状态发生变化
     */
    public abstract void onMenuStateChanged(int state);
}

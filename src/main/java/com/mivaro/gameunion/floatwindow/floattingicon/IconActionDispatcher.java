/*
 * Sits between the menu list and the external listener. An item click first moves an open menu
 * into its closing state, so the next tick animates the close, and then forwards the item. State
 * changes are forwarded unchanged.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

final class IconActionDispatcher implements MenuActionListener {
    final FloatingIconManager owner;

    IconActionDispatcher(FloatingIconManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onMenuItemClick(FloatMenuItem itemInfo) {
        // 进入关闭菜单状态
        if (this.owner.state == 51) {
            this.owner.state = 61;
        } else if (this.owner.state == 52) {
            this.owner.state = 62;
        }
        if (null != this.owner.listener) {
            this.owner.listener.onMenuItemClick(itemInfo);
        }
    }

    @Override
    public final void onMenuStateChanged(int actionType) {
        if (null != this.owner.listener) {
            this.owner.listener.onMenuStateChanged(actionType);
        }
    }

}

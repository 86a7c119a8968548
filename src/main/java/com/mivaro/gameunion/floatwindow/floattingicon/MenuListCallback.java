package com.mivaro.gameunion.floatwindow.floattingicon;

import java.util.List;

/**
 * Receives the built FloatMenuItem list, which may be empty.
 */
public abstract interface MenuListCallback
{
    public abstract void onMenuItemsReady(List items);
}

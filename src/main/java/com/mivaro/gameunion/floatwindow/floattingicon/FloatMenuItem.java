/*
 * Plain data for one floating-menu entry; data holds the package name string.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

/**
 *
 * 单个菜单项数据
 */
public final class FloatMenuItem
{
    public int action = -1;

    public int iconRes = 0;

    public String label = null;

    public Object data = null;

    public FloatMenuItem()
    {
        super();
    }
}

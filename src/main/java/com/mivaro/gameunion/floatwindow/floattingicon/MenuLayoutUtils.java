package com.mivaro.gameunion.floatwindow.floattingicon;

import android.content.Context;

/**
 * 悬浮球和菜单的尺寸（按屏幕密度换算的像素）
 */
final class MenuLayoutUtils {

    private static int dp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** 悬浮球伸出屏幕边缘的部分（两侧合计） */
    static int getEdgeWidth(Context context) {
        return dp(context, 12);
    }

    /** 悬浮球窗口的边长 */
    static int getIconWindowSize(Context context) {
        return dp(context, 56);
    }

    /** 一个菜单项的宽度 */
    static int getItemWidth(Context context) {
        return dp(context, 52);
    }
}

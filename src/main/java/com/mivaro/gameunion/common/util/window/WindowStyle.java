package com.mivaro.gameunion.common.util.window;

import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式窗口样式: 状态栏透明, 界面内容延伸到状态栏下
 */
public final class WindowStyle {

    /** @return 样式已设置到窗口上 */
    public static boolean apply(Window window) {
        if (window == null) {
            return false;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return true;
    }
}

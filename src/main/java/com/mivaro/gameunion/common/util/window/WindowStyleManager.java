package com.mivaro.gameunion.common.util.window;

/**
 * 记录沉浸式样式是否已在本进程中启用
 */
public final class WindowStyleManager {
    /** 已有窗口使用透明状态栏, 界面标题需为状态栏留出位置 */
    public static boolean applied = false;

    public static void onApplied() {
        applied = true;
    }
}

package com.mivaro.gameunion.stats;

/**
 * 悬浮窗操作打点。
 */
public final class ActionLogger {

    /** Event id of the float menu (same as the menu-open operate point). */
    static final String FLOAT_MENU_ID = "guse_700000_1";

    private ActionLogger() {
    }

    /**
     * 悬浮菜单项点击。
     * @param index 0 闹钟，1 热门游戏，2 设置，3 攻略
     * @param packageName 当前游戏包名
     */
    public static void logMenuClick(int index, String packageName) {
        StatsReporter.report(FLOAT_MENU_ID, "btn|" + index + "|" + (packageName == null ? "" : packageName));
    }

    /** 悬浮窗里的一次按钮操作（事件id）。 */
    public static void log(String eventId) {
        StatsReporter.report(eventId, "");
    }
}

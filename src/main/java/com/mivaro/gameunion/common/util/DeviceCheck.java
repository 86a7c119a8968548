package com.mivaro.gameunion.common.util;

import android.os.Build;

/**
 * 系统能力检查
 */
public final class DeviceCheck {

    /** 系统支持透明状态栏 (Android 4.4 起) */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}

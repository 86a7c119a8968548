package com.mivaro.gameunion.service.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 启动游戏前的签名检查: 游戏已安装且能读到它的签名才允许启动.
 */
public final class SensorController {

    private SensorController() {
    }

    public static boolean isAvailable(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            return info != null && info.signatures != null && info.signatures.length > 0;
        } catch (Exception e) {
            return false;
        }
    }
}

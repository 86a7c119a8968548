package com.mivaro.gameunion.common.util;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.usercheck.UserCheckActivity;

/**
 * 首次启动(显示引导页前): 在桌面创建应用的快捷方式.
 */
public final class FirstLaunchHelper {
    static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private FirstLaunchHelper() {
    }

    public static void onFirstLaunch(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setClass(activity.getApplicationContext(), UserCheckActivity.class);

            Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.app_name));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
            shortcut.putExtra("duplicate", false);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(activity, activity.getApplicationInfo().icon));
            activity.sendBroadcast(shortcut);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.mivaro.gameunion.service.usage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.service.LocalGameScanner;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

/**
 * 系统的应用安装/卸载/更新广播：游戏写入或移出本地游戏表，再发 local_change_installed/uninstalled/replaced
 * 广播（extra game_app）通知服务和各界面
 */
public final class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (TextUtils.isEmpty(pkg) || pkg.equals(context.getPackageName()) || replacing
                && !Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            return; // 更新时先后收到的卸载/安装广播不算，只按PACKAGE_REPLACED处理
        }
        GameApp app;
        String change;
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            app = LocalGameDao.getGameByPackage(context, pkg);
            if (app != null) {
                LocalGameDao.deleteGame(context, pkg);
            }
            change = "uninstalled";
        } else {
            app = new LocalGameScanner(context).saveInstalledGame(pkg);
            change = Intent.ACTION_PACKAGE_REPLACED.equals(action) ? "replaced" : "installed";
        }
        if (app != null) {
            Intent local = new Intent("com.mivaro.gameunion.broadcast.local_change_" + change);
            local.putExtra("game_app", app);
            context.sendBroadcast(local);
        }
    }
}

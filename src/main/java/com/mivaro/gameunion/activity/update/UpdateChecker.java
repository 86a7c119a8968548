package com.mivaro.gameunion.activity.update;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.notificationbar.UpdateNotifier;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装游戏的更新检查：挑出线上版本高于本地且未被忽略的游戏，发出"游戏可更新"通知。
 * 启动页调用 check(Activity)（每天最多一次），服务与定时提醒直接在线程里运行本对象。
 */
public final class UpdateChecker implements Runnable {
    private static final long CHECK_INTERVAL = 24L * 3600 * 1000;
    // 上次启动页检查的时间（开机后毫秒数），0 表示本进程还没检查过
    private static long lastCheckTime = 0;

    private final List installedGames;
    private final Context context;

    /**
     * @param installedGames 已安装游戏列表，为 null 时从本地游戏表读取
     */
    public UpdateChecker(List installedGames, Context context) {
        this.installedGames = installedGames;
        this.context = context;
    }

    public static void check(Activity activity) {
        if (activity == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastCheckTime != 0 && now - lastCheckTime < CHECK_INTERVAL) {
            return;
        }
        lastCheckTime = now;
        new Thread(new UpdateChecker(null, activity.getApplicationContext())).start();
    }

    /** 线上版本更高且该版本未被用户忽略的游戏 */
    public static List<GameApp> findUpdatable(List games) {
        List<GameApp> result = new ArrayList<GameApp>();
        if (games == null) {
            return result;
        }
        for (Object o : games) {
            GameApp app = (GameApp) o;
            if (app != null && app.getVersionCode() < app.getOnlineVersionCode()
                    && app.getIgnoredUpdateVersion() != app.getOnlineVersionCode()) {
                result.add(app);
            }
        }
        return result;
    }

    @Override
    public void run() {
        if (context == null) {
            return;
        }
        try {
            List games = installedGames;
            if (games == null) {
                games = LocalGameDao.getLocalGames(context).featuredList;
            }
            List<GameApp> updatable = findUpdatable(games);
            if (!updatable.isEmpty()) {
                new UpdateNotifier(context).showUpdateNotification(updatable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

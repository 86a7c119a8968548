package com.mivaro.gameunion.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.service.downloadmgr.GameApp;
import com.mivaro.gameunion.service.top2000.Top2000FileCache;
import com.mivaro.gameunion.service.top2000.Top2000Record;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地游戏扫描：已安装的应用里，包名在Top2000游戏列表（xtopn2000.dat，由Top2000Updater从CDN下载）中的算游戏，
 * 写入localgame表。
 */
public final class LocalGameScanner {
    private final Context context;

    public LocalGameScanner(Context context) {
        this.context = context;
    }

    /**
     * 首次扫描：把已安装的游戏写入本地游戏表
     */
    public final void scanInstalledGames() {
        if (context == null) {
            return;
        }
        LocalGameDao.saveGames(context, findInstalledGames());
    }

    /**
     * 按最新下载的游戏列表重新核对：新装的游戏写入，已卸载的删除
     */
    public final void fetchLocalGamesFromNet() {
        if (context == null) {
            return;
        }
        List<GameApp> games = findInstalledGames();
        LocalGameDao.saveGames(context, games);
        Set<String> installed = new HashSet<String>();
        for (int i = 0; i < games.size(); i++) {
            installed.add(games.get(i).getPackageName());
        }
        List old = LocalGameDao.getLocalGames(context).featuredList;
        if (old != null) {
            for (int i = 0; i < old.size(); i++) {
                GameApp app = (GameApp) old.get(i);
                String pkg = app == null ? null : app.getPackageName();
                if (!TextUtils.isEmpty(pkg) && !installed.contains(pkg) && !isInstalled(pkg)) {
                    LocalGameDao.deleteGame(context, pkg);
                }
            }
        }
    }

    /**
     * 单个应用安装或更新后：是游戏（在游戏列表中，或由本应用发起了安装）则写入本地游戏表并返回，否则返回null
     */
    public final GameApp saveInstalledGame(String pkg) {
        PackageManager pm = context.getPackageManager();
        GameApp app;
        try {
            app = createGame(pm.getPackageInfo(pkg, 0), pm);
        } catch (Exception e) {
            return null;
        }
        int pending = GameApp.pendingApps.lastIndexOf(app); // 本应用最近发起的安装：沿用其游戏id
        if (pending >= 0) {
            app.setGameId(((GameApp) GameApp.pendingApps.remove(pending)).getGameId());
        } else if (!readGamePackages().contains(pkg)) {
            return null;
        }
        LocalGameDao.saveGame(context, app);
        return app;
    }

    private boolean isInstalled(String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 已安装且在游戏列表中的应用 */
    private List<GameApp> findInstalledGames() {
        List<GameApp> result = new ArrayList<GameApp>();
        Set<String> gamePackages = readGamePackages();
        if (gamePackages.isEmpty()) {
            return result;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages;
        try {
            packages = pm.getInstalledPackages(0);
        } catch (Exception e) {
            return result;
        }
        if (packages == null) {
            return result;
        }
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo info = packages.get(i);
            if (info == null || TextUtils.isEmpty(info.packageName)
                    || info.packageName.equals(context.getPackageName())
                    || !gamePackages.contains(info.packageName)) {
                continue;
            }
            result.add(createGame(info, pm));
        }
        return result;
    }

    private static GameApp createGame(PackageInfo info, PackageManager pm) {
        GameApp app = new GameApp();
        app.setPackageName(info.packageName);
        app.setVersionCode(info.versionCode);
        app.setVersionName(info.versionName);
        app.setLocal(true);
        ApplicationInfo appInfo = info.applicationInfo;
        if (appInfo != null) {
            app.setLocalApkSrc(appInfo.sourceDir);
            CharSequence label = appInfo.loadLabel(pm);
            app.appName = label == null ? info.packageName : label.toString();
        }
        return app;
    }

    /** 读取游戏列表文件里的包名（隐藏的条目除外） */
    private Set<String> readGamePackages() {
        Set<String> set = new HashSet<String>();
        File file = Top2000FileCache.getStorageFile(context);
        if (file == null || !file.exists()) {
            return set;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                Top2000Record record = Top2000Record.parse(line);
                if (record != null && !record.hidden && !TextUtils.isEmpty(record.packageName)) {
                    set.add(record.packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        return set;
    }
}

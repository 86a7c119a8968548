package com.mivaro.gameunion.activity.update;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.notificationbar.UpdateNotifier;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已安装游戏的更新检查：向服务端查询已安装游戏的线上版本（包名、版本号），写入本地游戏表，
 * 挑出线上版本高于本地且未被忽略的游戏，发出"游戏可更新"通知。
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
            fetchOnlineInfos(games);
            List<GameApp> updatable = findUpdatable(games);
            if (!updatable.isEmpty()) {
                new UpdateNotifier(context).showUpdateNotification(updatable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 取线上版本信息（整包地址、大小，有差分包时还有差分地址、大小），存入本地游戏表 */
    private void fetchOnlineInfos(List games) throws Exception {
        if (games == null || games.isEmpty()) {
            return;
        }
        StringBuilder pnames = new StringBuilder();
        StringBuilder vcs = new StringBuilder();
        Map<String, GameApp> byPackage = new HashMap<String, GameApp>();
        for (Object o : games) {
            GameApp app = (GameApp) o;
            pnames.append(pnames.length() > 0 ? "," : "").append(app.getPackageName());
            vcs.append(vcs.length() > 0 ? "," : "").append(app.getVersionCode());
            byPackage.put(app.getPackageName(), app);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("pnames", pnames.toString());
        params.put("vcs", vcs.toString());
        ApiResponse response = HttpUtils.getSync(context, ApiUrls.APP_UPDATE_URL, params);
        if (response == null || response.errno != 0) {
            return;
        }
        JSONArray data = new JSONArray(response.data);
        List<GameApp> online = new ArrayList<GameApp>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            GameApp app = byPackage.get(item.optString("pname"));
            if (app == null) {
                continue;
            }
            app.setOnlineVersionCode(item.optInt("version_code"));
            app.setOnlineVersionName(item.optString("version_name"));
            app.setUpdateDownloadUrl(item.optString("down_url"));
            app.setUpdateSize(item.optLong("size"));
            app.setUpdateWords(item.optString("update_info"));
            app.setLogoUrl(item.optString("logo_url"));
            app.setDiffUpdateUrl(item.optString("diff_url"));
            app.setDiffSize(item.optLong("diff_size"));
            app.setHasDiff(item.optLong("diff_size") > 0);
            online.add(app);
        }
        LocalGameDao.updateOnlineInfos(context, online);
        LocalGameDao.updateDiffInfos(context, online);
    }
}

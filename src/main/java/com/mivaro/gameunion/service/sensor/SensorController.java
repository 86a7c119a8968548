package com.mivaro.gameunion.service.sensor;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.entity.UserSettingEntity;
import com.mivaro.gameunion.service.downloadmgr.GameApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摇一摇控制器：AssistantService在onCreate里注册加速度传感器，摇动时震动一下，
 * 并把设置里选的游戏交给主界面启动（签名检查、启动提示后启动）。
 */
public final class SensorController {
    public static Context context;
    public SensorManager sensorManager;
    public Vibrator vibrator;
    public SensorEventListener sensorListener = new ShakeListener(this);

    public SensorController(Context context) {
        SensorController.context = context;
    }

    /** 摇一摇选中的游戏（shake 设置的 package_name）已安装时，发出启动游戏广播 */
    final void startShakeGame() {
        String json = UserSettingEntity.loadShakeSetting(context);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            GameApp app = LocalGameDao.getGameByPackage(context, new JSONObject(json).optString("package_name"));
            if (app != null) {
                Intent intent = new Intent("com.mivaro.gameunion.SHOW_START_GAME_TOAST");
                intent.putExtra("intent_key_downloadappinfo", app);
                context.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

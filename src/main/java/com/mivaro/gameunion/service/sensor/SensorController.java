package com.mivaro.gameunion.service.sensor;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

/**
 * 摇一摇控制器：AssistantService在onCreate里注册加速度传感器，摇动时震动一下。
 */
public final class SensorController {
    public static Context context;
    public SensorManager sensorManager;
    public Vibrator vibrator;
    public SensorEventListener sensorListener = new ShakeListener(this);

    public SensorController(Context context) {
        SensorController.context = context;
    }
}

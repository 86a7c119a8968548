package com.mivaro.gameunion.service.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 加速度监听：任一轴超过阈值（两次之间至少间隔1秒）算一次摇动，震动提示并启动摇一摇的游戏。
 */
final class ShakeListener implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 19f;
    private static final long SHAKE_INTERVAL = 1000L;
    final SensorController controller;
    long lastShakeTime = 0L;

    ShakeListener(SensorController controller) {
        this.controller = controller;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER
                || event.values == null || event.values.length < 3) {
            return;
        }
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        float z = Math.abs(event.values[2]);
        if (x > SHAKE_THRESHOLD || y > SHAKE_THRESHOLD || z > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            if (now - lastShakeTime >= SHAKE_INTERVAL) {
                lastShakeTime = now;
                if (controller.vibrator != null) {
                    controller.vibrator.vibrate(200L);
                }
                controller.startShakeGame();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

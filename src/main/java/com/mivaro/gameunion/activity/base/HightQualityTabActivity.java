/*
 * Tab host root that, like HightQualityActivity, switches the window to RGBA_8888 from onStart to
 * onStop. In onCreate it initializes statistics, clears the account session and sends a DAU task.
 * It turns the back key into a press-twice-to-exit gesture that ends in the abstract
 * onExitConfirmed.
 */
package com.mivaro.gameunion.activity.base;

import android.app.TabActivity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Window;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.usage.ForegroundAppMonitor;

/**
 * Tab根视图.
 *
 *
 */
public abstract class HightQualityTabActivity extends TabActivity {

    private final String tag = "HightQualityTabActivity";
    private int savedFormat;
    private float lastBackPressTime = 0;

    @Override
    protected void onStart() {
        super.onStart();
        Window wm = getWindow();
        savedFormat = wm.getAttributes().format;
        if (savedFormat != PixelFormat.RGBA_8888) {
            wm.setFormat(PixelFormat.RGBA_8888);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Window wm = getWindow();
        if (savedFormat != wm.getAttributes().format)
            wm.setFormat(savedFormat);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HightQualityActivity.initQHStatAgent();
        AccountHelper.clearSession();

        // 发送DAU任务
        ForegroundAppMonitor.sendDauTask();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean intercepted = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            intercepted = (keyCode == KeyEvent.KEYCODE_BACK);

            // 按下返回键.
            if (intercepted) {
                // A first press, or one more than 2000 ms after the last, records the time and
                // shows a toast. For example, presses at 10000 and 11500 ms are 1500 apart, so the
                // second calls onExitConfirmed and resets the time to 0.
                if (lastBackPressTime <= 0 || SystemClock.uptimeMillis() - lastBackPressTime > 2000) {
                    lastBackPressTime = SystemClock.uptimeMillis();
                    ToastUtil.showToast(getApplicationContext(), R.string.txt_press_back_again);
                } else {
                    onExitConfirmed();
                    lastBackPressTime = 0;
                }
            }
        } else {
            intercepted = super.onKeyDown(keyCode, event);
        }
        // This is true for the back key, so the superclass's default back handling never runs for
        // it.
        return intercepted;
    }

    /**
     * Back button pressed and confirm to exit.
     */
    protected abstract void onExitConfirmed();
}

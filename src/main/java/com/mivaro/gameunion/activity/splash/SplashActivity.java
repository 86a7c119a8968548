/*
 * Splash screen that shows a layout without a title bar and starts app-wide startup work, then
 * leaves once a timer fires. SplashThread waits two seconds and posts to handler, and
 * SplashHandler then opens either the guidance screen or the main screen and finishes this
 * activity. Every key press is consumed while the splash is shown, so back cannot close it early.
 */
package com.mivaro.gameunion.activity.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.mivaro.gameunion.activity.update.UpdateChecker;
import com.mivaro.gameunion.common.util.StartupTask;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.AppRunBroadcaster;
import com.mivaro.gameunion.service.usage.ForegroundAppMonitor;

@SuppressLint({"HandlerLeak"})
public class SplashActivity extends Activity {
    // Created during field initialization, so it binds to the looper of the thread constructing
    // the activity and SplashThread's message is handled there.
    Handler handler = new SplashHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(1);
        super.onCreate(bundle);
        setContentView(0x7f03004c);
        AccountHelper.initialize();
        AppRunBroadcaster.sendAppRunBroadcast();
        (new SplashThread(this)).start();
        // A failure starting StartupTask is only printed, so the monitor and update check below
        // still run.
        try
        {
            new StartupTask(this).start();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        ForegroundAppMonitor.start();
        UpdateChecker.check(this);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        // Returning true for every key code swallows all key presses, back included.
        return true;
    }
}

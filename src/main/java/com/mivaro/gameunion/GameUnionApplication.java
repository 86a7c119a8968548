/*
 * Sets the process up at startup: it records itself as a static singleton, registers a receiver
 * for the DAU task action, and initializes image loading, networking, channel, SDK and error
 * reporting. It also starts and binds the assistant service, then initializes login and
 * network-type detection. Static getters expose the instance, context and task manager to other
 * code. sendDauTaskBroadcast sends the same action the receiver listens for. onTerminate
 * unregisters login receivers, handles the service binding and releases the task manager.
 */
package com.mivaro.gameunion;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;

import com.image.loader.core.ImageLoader;
import com.mivaro.sdk.setup.ChannelInitializer;
import com.mivaro.sdk.setup.ErrorReporterInitializer;
import com.mivaro.sdk.setup.NetworkInitializer;
import com.mivaro.sdk.setup.SdkInitializer;
import com.mivaro.crash.AppTaskManager;
import com.mivaro.crash.CrashHandler;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.service.AssistantService;
import com.mivaro.gameunion.service.IAssistantService;

/**
 * 应用的Application.
 */
public class GameUnionApplication extends Application {

    private final String tag = "GameUnionApplication";

    /**
     * Assigned once in onCreate; every static getter returns null before that point.
     */
    private static GameUnionApplication instance = null;//单例模式 记录唯一的 Application;
    /**
     * Returned by getAssistantService; onCreate and onTerminate check it for null to decide
     * whether to bind or unbind.
     */
    IAssistantService assistantService = null;
    /**
     * Created only outside test mode, so getTaskManager returns null when test mode is on.
     */
    private AppTaskManager taskManager;


    /**
     * 连接AssistantService代理。
     */
    private ServiceConnection assistantConnection = new GameUnionServiceConnection(this);
    /**
     * Handles the action that onCreate registers and sendDauTaskBroadcast sends.
     */
    private BroadcastReceiver dauTaskReceiver = new ResetStateReceiver(this); //更新相关任务应用状态的的广播

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageLoader.trimMemory();
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // The guard keeps the first instance if onCreate ever runs again.
        if (instance == null) {
            instance = this;
        }

        //实例化更新相关任务应用状态的的广播接收器
        if (dauTaskReceiver != null) {
            // Registration errors are caught and printed so the remaining initialization still
            // runs.
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.mivaro.gameunion.dau_task_broadcast");
                instance.registerReceiver(dauTaskReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // In test mode, app utilities, the crash handler and the task manager are all skipped.
        if (!CdnUrls.testMode) {
            AppUtils.init(this);
            CrashHandler.getInstance().init(this);
            taskManager = new AppTaskManager(this);
        }

        ImageLoader.init(this);
        NetworkInitializer.init(this);
        ChannelInitializer.init(this);
        SdkInitializer.init(this);
        ErrorReporterInitializer.init(this);

        // Under Android rules, a started service keeps running after the binding below is
        // released.
        startAssistantService(this);
        if (assistantService == null) {
            Intent intent = new Intent(this, AssistantService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running.
            bindService(intent, assistantConnection, Context.BIND_AUTO_CREATE);
        }

        LoginManager.init(this);

        NetworkTypeDetector.getInstance().init(this);
    }

    public static AppTaskManager getTaskManager() {
        return instance == null ? null : instance.taskManager;
    }

    private static void startAssistantService(Context context) {
        // A null context is ignored, and nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, AssistantService.class);
            context.startService(intent);
        }
    }

    public static GameUnionApplication getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        LoginManager.getInstance().unregisterReceivers();

        // Unbinds only when no service proxy is held, then drops the connection object.
        if (assistantService == null) {
            unbindService(assistantConnection);
            assistantConnection = null;
        }
        startAssistantService(this);

        // Released and set to null, so the static getter returns null afterwards.
        if (taskManager != null) {
            taskManager.release();
            taskManager = null;
        }
    }

    /**
     * @return the assistantService.
     */
    public final IAssistantService getAssistantService() {
        return assistantService;
    }

    public static Context getContext() {

        return instance;
    }

    /**
     * 发送更新相关任务广播
     */
    public static void sendDauTaskBroadcast() {
        Intent intent = new Intent("com.mivaro.gameunion.dau_task_broadcast");
        // Needs onCreate to have run first; otherwise getInstance returns null and this call
        // throws NullPointerException.
        GameUnionApplication.getInstance().sendBroadcast(intent);
    }
}

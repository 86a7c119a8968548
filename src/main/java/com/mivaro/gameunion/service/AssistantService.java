/*
 * Long-running, sticky service that builds the app's background helpers in onCreate and exposes
 * them to clients through its binder. These helpers cover downloads, push, alarms, sensors,
 * self-upgrade, chat and app status monitoring. A LocalGameWatcher polls the foreground app every
 * 3 seconds, and ServiceHandler carries out coded messages on the main thread, including showing
 * or hiding the floating icon menu. The static instance, set in onCreate and cleared in onDestroy,
 * lets other code reach the running service and read the current game package. onDestroy
 * unregisters what onCreate registered and then starts the service again.
 */
package com.mivaro.gameunion.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;

import com.qihoo.alliance.AppInfo;
import com.qihoo.gameunion.service.downloadmgr.PatchUtil;
import com.mivaro.crash.AppTaskManager;
import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.myself.reminder.ReminderManager;
import com.mivaro.gameunion.alarmclock.AlarmReminder;
import com.mivaro.gameunion.alarmclock.ShowAlarmReceiver;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.floatwindow.FloatMenuClickListener;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatingIconManager;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatMenuItem;
import com.mivaro.gameunion.notificationbar.NotificationReceiver;
import com.mivaro.gameunion.service.alarmclock.AlarmScheduler;
import com.mivaro.gameunion.service.chat.ChatMsgQueue;
import com.mivaro.gameunion.service.downloadmgr.AppDownloadManager;
import com.mivaro.gameunion.service.downloadmgr.NetChangeDownloadManager;
import com.mivaro.gameunion.service.push.PushManager;
import com.mivaro.gameunion.service.sensor.SensorController;
import com.mivaro.gameunion.service.selfupgrade.SelfUpgradeManager;
import com.mivaro.gameunion.service.usage.ForegroundAppMonitor;
import com.mivaro.gameunion.service.usage.LocalGameWatcher;
import com.mivaro.gameunion.service.top2000.Top2000Updater;
import com.mivaro.gameunion.service.blacklist.BlackListUpdater;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * RPC服务：提供整个app的管理类的实现
 */
@SuppressLint("HandlerLeak")
public class AssistantService extends Service {
    /**
     * Created once by startStatusMonitor; onDestroy dereferences it without a null check, so it
     * relies on onCreate having run.
     */
    private LocalGameWatcher statusMonitor = null;

    /**
     * The same binder object is returned from every onBind.
     */
    private final AssistantServiceStub binder = new AssistantCallback(this);

    /**
     * Package-private so AssistantCallback can operate on it directly.
     */
    AppDownloadManager downloadManager = null;
    private PushManager broadcastHelper = null;
    private AlarmScheduler alarmClockManager = null;
    private NetChangeDownloadManager downloadScheduler = null;
    private AppRunBroadcaster appRunBroadcaster = null;
    private NotificationReceiver notificationReceiver;
    /**
     * Built at field initialization; onCreate then reads the static SensorController.context
     * rather than anything set here.
     */
    private SensorController sensorController = new SensorController(this);
    Top2000Updater sensorTask;
    BlackListUpdater toolbarTask;
    SelfUpgradeManager gameCollector;
    private ShowAlarmReceiver alarmReceiver;

    ChatMsgQueue messageManager = new ChatMsgQueue(this);

    /**
     * Set true by handler message 1 and false by messages 2 and 9, all of which run on the main
     * looper; read through isGameRunning.
     */
    boolean gameRunning = false;

    /**
     * Bound to the main looper, so messages posted from receivers, binder threads or the watcher
     * run on the main thread.
     */
    Handler handler = new ServiceHandler(AssistantService.this,
            Looper.getMainLooper());

    private AppTaskManager statusTimer;
    /**
     * Turns float-setting broadcasts into handler message 12; it is registered on the application
     * context, and onDestroy unregisters it there too.
     */
    BroadcastReceiver floatSettingReceiver = new FloatSettingReceiver(this);

    /**
     * Starts the service only when no instance has completed onCreate yet; a null context does
     * nothing.
     */
    public static void ensureRunning(Context context) {
        if (instance == null && context != null) {
            context.startService(new Intent(context, AssistantService.class));
        }
    }


    public IBinder onBind(Intent paramIntent) {
        // Binding also issues startService, so the service stays started after clients unbind.
        ensureRunning(this);
        return binder;
    }

    public void onRebind(Intent paramIntent) {
        super.onRebind(paramIntent);
    }

    public boolean onUnbind(Intent paramIntent) {
        // Returning true asks the system to call onRebind when clients bind again.
        return true;
    }

    public void onCreate() {
        super.onCreate();
        // 如果是Android4.1以下，使用前台服务来确保服务正常运作
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Below API 16 the service runs in the foreground with an empty notification under
            // this fixed id.
            int notificationId = Integer.MAX_VALUE - 1;
            Notification notification = new Notification();
            startForeground(notificationId, notification);
        }

        // Published before any helper is constructed, so getInstance returns this service during
        // the rest of onCreate.
        instance = this;

        // -------------AppTaskTimer ---
        statusTimer = GameUnionApplication.getTaskManager();
        appRunBroadcaster = new AppRunBroadcaster(this);
        // Set-up of incremental update patches.
        PatchUtil.init(AssistantService.this);//增量更新补丁

        Handler handler = this.handler;
        gameCollector = new SelfUpgradeManager(this);

        downloadManager = new AppDownloadManager(this);

        // ---------刷新提醒
        ReminderManager.getInstance(this).refresh();
        // Starts the foreground-app watcher, which posts its results to handler.
        startStatusMonitor();
        SensorController controller = this.sensorController;
        if (SensorController.context != null) {
            // The string names match Context.SENSOR_SERVICE and VIBRATOR_SERVICE; sensor type 1 is
            // Sensor.TYPE_ACCELEROMETER and delay 3 is SENSOR_DELAY_NORMAL.
            controller.sensorManager = (SensorManager) SensorController.context.getSystemService("sensor");
            controller.vibrator = (Vibrator) SensorController.context.getSystemService("vibrator");
            if (controller.sensorManager != null) {
                controller.sensorManager.registerListener(controller.sensorListener,
                        controller.sensorManager.getDefaultSensor(1), 3);
            }
        }
        if (broadcastHelper == null)

            broadcastHelper = new PushManager(this);
        alarmClockManager = new AlarmScheduler(this);
        if (downloadScheduler == null) {
            downloadScheduler = new NetChangeDownloadManager(this);
        }
        if (notificationReceiver == null) {
            notificationReceiver = new NotificationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mivaro.gameunion.xzs.BroadcastReceiver.NOTIFICATION_GAME_UNION_BC");
            // The null checks around these registrations keep a receiver from being registered
            // twice on this service.
            registerAppReceiver(this, notificationReceiver, filter);
        }

        if (alarmReceiver == null) {
            alarmReceiver = new ShowAlarmReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.mivaro.gameunion.show_gameunion_alarm_action");
            registerAppReceiver(this, alarmReceiver, filter);
        }

        if (floatSettingReceiver != null) {
            Context applicationContext = getApplicationContext();
            BroadcastReceiver receiver = floatSettingReceiver;
            if (applicationContext != null && receiver != null) {
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.mivaro.gameunion.float_setting_change_broadcast");
                    registerAppReceiver(applicationContext, receiver, filter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same API 33 split as in AppRunBroadcaster: not exported on newer versions, plain
     * registration before.
     */
    private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 开启的启动闹钟
     */
    final void startAlarmClock() {
        if (alarmClockManager != null) {
            alarmClockManager.checkAlarms();
        }
    }

    /**
     * 开启app状态检测器
     */
    public final void startStatusTimer() {
        if (statusTimer != null) {
            statusTimer.start();
        }
    }

    /**
     * 停止app状态检测器
     */
    private void stopStatusTimer() {
        // Nulling the timer makes later calls no-ops, and startStatusTimer does nothing after
        // this.
        if (statusTimer != null) {
            statusTimer.stop();
            statusTimer = null;
        }
    }

    /**
     * 监控app状态
     */
    final void startStatusMonitor() {
        // The watcher is created only once. Its monitor runs at once and then 3000 ms after each
        // run finishes, because the delay is fixed rather than the rate; if set-up throws, the
        // exception is swallowed.
        if (statusMonitor == null) {
            statusMonitor = new LocalGameWatcher(this, handler);
            LocalGameWatcher watcher = statusMonitor;
            if (watcher.monitor == null) {
                try {
                    watcher.monitor = new ForegroundAppMonitor(watcher.context, watcher.handler);
                    watcher.executor = Executors.newSingleThreadScheduledExecutor();
                    watcher.executor.scheduleWithFixedDelay(watcher.monitor, 0L, 3000L, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                }
            }
        }
    }

    final void startTop2000Task() {
        // The updater is created lazily and reused, and each call schedules it again.
        if (sensorTask == null) {
            sensorTask = new Top2000Updater(this);
        }
        sensorTask.schedule();
    }

    final void startBlackListTask() {
        if (toolbarTask == null) {
            toolbarTask = new BlackListUpdater(this);
        }
        toolbarTask.scheduleUpdate();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        AppInfo localAppInfo = com.qihoo.alliance.c.a(intent);
        if (localAppInfo != null) {
            String msg = "中兴传帮带启动者：[";
            msg += localAppInfo.a + "] app version：[";
            msg += localAppInfo.c + "]";
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Non-null only between onCreate and the end of onDestroy.
     */
    private static AssistantService instance = null;

    /**
     * 获取实例化的AssistantService对象
     */
    public static AssistantService getInstance() {
        return instance;
    }

    public void onDestroy() {
        super.onDestroy();
        if (alarmClockManager != null) {
            alarmClockManager.unregister();
            alarmClockManager = null;
        }
        if (broadcastHelper != null) {
            PushManager pushManager = this.broadcastHelper;
            // The push helper's token receiver and network receiver are unregistered separately,
            // and a failure on the network receiver is swallowed.
            LoginManager.unregisterTokenUpdateReceiver(pushManager.context, pushManager.tokenReceiver);
            Context context = pushManager.context;
            BroadcastReceiver receiver = pushManager.networkReceiver;
            if (context != null && receiver != null) {
                try {
                    context.unregisterReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        SensorController controller = this.sensorController;
        if (controller.sensorManager != null) {
            controller.sensorManager.unregisterListener(controller.sensorListener);
        }

        // instance is still this service at this point, so this call starts nothing; the second
        // call after instance is nulled is the one that issues startService.
        ensureRunning(this);
        // The first call stops and nulls the timer, so the repeat at the end of onDestroy does
        // nothing.
        stopStatusTimer();

        if (notificationReceiver != null) {
            // Unregistered on this service context, matching where onCreate registered them.
            unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }

        if (alarmReceiver != null) {
            unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }

        if (floatSettingReceiver != null) {
            Context applicationContext = getApplicationContext();
            BroadcastReceiver receiver = floatSettingReceiver;
            if (applicationContext != null && receiver != null) {
                try {
                    applicationContext.unregisterReceiver(receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (AlarmReminder.getInstance(null) != null) {
            AlarmReminder.getInstance(null).unregisterReceivers();
        }
        instance = null;
        // Stopping the executor ends the 3-second polling; the watcher's change receiver is then
        // unregistered, with any failure swallowed.
        LocalGameWatcher watcher = this.statusMonitor;
        watcher.executor.shutdown();
        try {
            watcher.context.unregisterReceiver(watcher.changeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelfUpgradeManager upgradeManager = gameCollector;
        try {
            // Each upgrade receiver is unregistered in its own try block, so a failure on one
            // still lets the other be removed.
            SelfUpgradeManager.context.unregisterReceiver(upgradeManager.downloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SelfUpgradeManager.context.unregisterReceiver(upgradeManager.updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ensureRunning(this);
        stopStatusTimer();
    }

    /**
     * Set by FloatIconsListener to the menu items for the current game; the first item's data
     * holds a package name.
     */
    List floatIcons = null;
    private FloatMenuClickListener floatInfo = new FloatMenuClickListener(this);

    public final void showFloatWindow() {
        // Nothing is shown for a null or empty list; the first item's package is passed to the
        // click listener only when it is non-empty.
        if (!ListUtil.isEmpty(floatIcons)) {
            if (floatIcons.get(0) != null) {
                FloatMenuClickListener listener = this.floatInfo;
                String pkgName = (String) ((FloatMenuItem) floatIcons.get(0)).data;
                if (!TextUtils.isEmpty(pkgName)) {
                    listener.selectedPackage = pkgName;
                }
            }
            FloatingIconManager.getInstance(AssistantService.this).initAndShow(floatIcons, floatInfo);
        }
    }

    /**
     * 游戏是否运行
     */
    public final boolean isGameRunning() {
        return this.gameRunning;
    }

    public final void requestFloatHide() {
        if (handler != null) {
            // Posted rather than run directly, so the handling happens on the main looper.
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * 状态检查
     */
    public final void requestStatusCheck() {
        if (handler != null) {
            // Message 7 makes ServiceHandler call triggerStatusCheck on the main thread.
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * 检测app状态
     */
    public final void triggerStatusCheck() {
        if (statusMonitor != null) {
            LocalGameWatcher watcher = statusMonitor;
            if (watcher.monitor != null) {
                // Resets the monitor's refresh state so the next poll re-evaluates the foreground
                // app.
                watcher.monitor.resetRefresh();
            }
        }
    }

    //返回当前游戏的app包名
    public static String getCurrentGamePkg() {
        // Returns null when the service is not running or the watcher or its monitor was never
        // created.
        String currentPkg = null;
        if (instance != null && instance.statusMonitor != null) {
            LocalGameWatcher watcher = instance.statusMonitor;
            if (watcher.monitor != null) {
                currentPkg = watcher.monitor.getCurrentPackage();
            }
        }

        return currentPkg;
    }
}

/*
 * Main-looper handler that maps integer message codes to service actions, so work requested from
 * receivers, binder threads or the watcher runs on the main thread. Codes 1, 2, 9 and 12 drive the
 * game-running flag and the floating icon menu. Codes 3, 4, 6, 8 and 11 start the upgrade,
 * top-2000, blacklist, silent-login and local-update tasks, and codes 13 and 14 record trigger
 * times for a package.
 */
package com.mivaro.gameunion.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.update.UpdateChecker;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.floatwindow.FloatWindowHelper;
import com.mivaro.gameunion.floatwindow.floattingicon.FloatingIconManager;
import com.mivaro.gameunion.service.selfupgrade.SelfUpgradeChecker;
import com.mivaro.gameunion.service.selfupgrade.SelfUpgradeManager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class ServiceHandler extends Handler {
    final AssistantService service;

    ServiceHandler(AssistantService paramAssistantService, Looper paramLooper) {
        super(paramLooper);
        this.service = paramAssistantService;
    }

    /**
     * A null message is ignored; every other message, including codes not in the switch, is passed
     * to super after the switch.
     */
    public final void handleMessage(Message paramMessage) {
        if (paramMessage != null) {

            AssistantService localAssistantService1;
            switch (paramMessage.what) {

                case 1:
                    String appPkgName = (String) paramMessage.obj;
                    // Code 1 marks a game as running and requests its menu; FloatIconsListener
                    // then stores the items and shows the window.
                    this.service.gameRunning = true;
                    String msg = "youxi start =========================================appPkgName"+appPkgName;//打开app包名
                    new FloatWindowHelper().showFloatMenu(this.service, appPkgName, new FloatIconsListener(this.service));
                    break;
                case 10:
                    this.service.startAlarmClock();
                    break;
                case 3:
                    callSelfUpgrade(service);
                    break;
                case 2:

                    localAssistantService1 = this.service;
                    Object localObject1 = paramMessage.obj;
                    // Code 2 clears the running flag and hides the floating icon.
                    localAssistantService1.gameRunning = false;
                    FloatingIconManager.getInstance(localAssistantService1).destroyAndHide();
                    break;
                case 7:
                    this.service.triggerStatusCheck();
                    break;

                case 9: {
                    AssistantService localAssistantService4 = this.service;
                    Object localObject4 = paramMessage.obj;
                    localAssistantService4.gameRunning = false;
                    FloatingIconManager.getInstance(localAssistantService4).destroyAndHide();

                    // Unlike codes 1 and 12, no listener is passed, so FloatIconsListener does not
                    // store or show the resulting items.
                    new FloatWindowHelper().showFloatMenu(localAssistantService4, (String) localObject4,null);

                    break;

                }
                case 4:
                    service.startTop2000Task();
                    break;
                case 6:
                    service.startBlackListTask();
                    break;
                case 8:
                    quietlyCheckLogin(service);
                    break;

                case 11:
                    localGamesUpdate(service);
                    break;
                case 12:
                    String currAppPkgName = (String) paramMessage.obj;
                    AssistantService localAssistantService3 = this.service;
                    // Code 12 rebuilds the menu for the given package without changing
                    // gameRunning.
                    new FloatWindowHelper().showFloatMenu(localAssistantService3, currAppPkgName,
                            new FloatIconsListener(localAssistantService3));

                    break;
                case 13: {
                    String pkgName = (String) paramMessage.obj;
                    // Codes 13 and 14 skip a null or empty package.
                    if (!TextUtils.isEmpty(pkgName)) {
                        LocalGameDao.updateLastTriggerTime(service, pkgName);
                    }
                    break;
                }
                case 14: {
                    String pkgName = (String) paramMessage.obj;
                    if (!TextUtils.isEmpty(pkgName)) {
                        LocalGameDao.updateLastTriggerDuration(service, pkgName);
                    }
                    break;
                }

            }

            super.handleMessage(paramMessage);
        }
    }


    /**
     * 静默检查用户是否登录
     *
     * @param context
     */
    private void quietlyCheckLogin(AssistantService context) {
        // The context parameter is not used; the login check runs through LoginManager alone.
        LoginManager.quietLogin();
    }

    /**
     * 查找本地游戏是否有更新
     *
     * @param context
     */
    private void localGamesUpdate(AssistantService context) {
        // Runs only while a network is connected, and starts a new thread for each message when
        // the featured list is non-empty.
        if (context != null && NetworkUtils.isNetworkConnected(context)) {
            List list = LocalGameDao.getLocalGames(context).featuredList;
            if (!ListUtil.isEmpty(list)) {
                Thread thread = new Thread(new UpdateChecker(list, context));
                thread.start();
            }
        }
    }

    /**
     * 一秒后执行一次升级检查
     *
     * @param paramAssistantService
     */
    private void callSelfUpgrade(AssistantService paramAssistantService) {
        SelfUpgradeManager upgradeManager = paramAssistantService.gameCollector;
        // The checker is built once with argument 1 and reused, the executor is created lazily,
        // and each code-3 message schedules one more run 1000 ms later. Any exception from
        // scheduling is swallowed.
        if (upgradeManager.checker == null) {
            upgradeManager.checker = new SelfUpgradeChecker(SelfUpgradeManager.context, upgradeManager, 1);
        }
        try {
            if (upgradeManager.executor == null) {
                upgradeManager.executor = Executors.newSingleThreadScheduledExecutor();
            }
            upgradeManager.executor.schedule(upgradeManager.checker, 1000L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
        }
    }

}

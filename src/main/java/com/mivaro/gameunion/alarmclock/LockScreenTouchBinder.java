/*
 * Runnable that attaches the manager's touchListener to containerView when run; Android views
 * should be changed only on their UI thread.
 */
package com.mivaro.gameunion.alarmclock;

/**
 * 锁屏界面绑定触摸事件类，执行它的线程上添加一个锁屏触屏监听类
 */
final class LockScreenTouchBinder implements Runnable {
    // 锁屏管理类对象
    final LockScreenManagerView manager;

    LockScreenTouchBinder(LockScreenManagerView manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.containerView.setOnTouchListener(manager.touchListener);
    }
}

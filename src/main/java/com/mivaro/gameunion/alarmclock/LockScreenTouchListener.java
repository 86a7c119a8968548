/*
 * Feeds raw screen coordinates into the manager's touchDownPoint and touchCurrentPoint and calls
 * its move and release handlers. Those handlers read the points, so each branch stores them before
 * making the call. Raw coordinates are relative to the screen, so they do not shift as views move
 * during the slide.
 */
package com.mivaro.gameunion.alarmclock;

import android.view.MotionEvent;
import android.view.View;

/**
 * 闹铃锁屏界面触摸监听类
 */
final class LockScreenTouchListener implements View.OnTouchListener {
    // 锁屏管理类
    final LockScreenManagerView manager;

    LockScreenTouchListener(LockScreenManagerView manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下
                // disablePowerSleep runs first. Both points then start at the same raw position,
                // so the slide distance begins at zero.
                manager.disablePowerSleep(); // 屏幕常亮
                
                // 手指落点的X和Y坐标
                manager.touchDownPoint.x = (int)event.getRawX();
                manager.touchDownPoint.y = (int)event.getRawY();
                
                // 手指移动过程中对应移动的X和Y坐标
                manager.touchCurrentPoint.x = (int)event.getRawX();
                manager.touchCurrentPoint.y = (int)event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: // 移动
                // 手指移动过程中对应移动的X和Y坐标
                manager.touchCurrentPoint.x = (int)event.getRawX();
                manager.touchCurrentPoint.y = (int)event.getRawY();
                
                manager.onTouchMove();// 触屏之后移动的处理
                break;
            // UP and CANCEL share one path: the final point is stored, onSlideRelease reads it,
            // and only then are both points zeroed for the next gesture.
            case MotionEvent.ACTION_UP: // 松手
            case MotionEvent.ACTION_CANCEL: // 取消
                // 手指移动过程中对应移动的X和Y坐标
                manager.touchCurrentPoint.x = (int)event.getRawX();
                manager.touchCurrentPoint.y = (int)event.getRawY();
                
                // 松手之后的处理
                manager.onSlideRelease();
                
                // 恢复手指落点和移动过程中的默认值
                manager.touchDownPoint.x = manager.touchDownPoint.y = manager.touchCurrentPoint.x = manager.touchCurrentPoint.y = 0;
                break;
        }
        
        // Returning true consumes the down event, which Android requires for later MOVE and UP
        // events to keep reaching this listener.
        return true;
    }
}

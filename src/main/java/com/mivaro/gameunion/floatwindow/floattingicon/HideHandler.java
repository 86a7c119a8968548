/*
 * Runs one animation tick on the thread whose Looper it was created on, so the timer thread never
 * touches views. The steps run in a fixed order, so a state change made by one step is acted on by
 * the next in the same tick. For example, beginHideAnimation moving 11 to 21 is picked up at once
 * by doHideAnimation.
 */
package com.mivaro.gameunion.floatwindow.floattingicon;

import android.os.Handler;
import android.os.Message;

final class HideHandler extends Handler {
    final FloatingIconManager owner;

    HideHandler(FloatingIconManager owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        int message = msg.what;
        boolean isAnim = message == 1;
        boolean m_bConditionOK = isAnim;
        if (m_bConditionOK) {
            // 隐藏效果
            this.owner.beginHideAnimation();
            // 悬浮球隐藏
            this.owner.doHideAnimation();
            // 悬浮球从隐藏处移出
            this.owner.doShowAnimation();
            // 拖拽时的旋转动画
            if (null != this.owner.rotateIcon && this.owner.state == 40) {
                this.owner.rotateIcon.advanceFrame();
            }
            // 主悬浮球靠边移动
            this.owner.doEdgeAnimation();
            // 打开菜单动画
            this.owner.doOpenMenuAnimation();
            // 关闭菜单动画
            this.owner.doCloseMenuAnimation();
        }
        super.handleMessage(msg);
    }

}

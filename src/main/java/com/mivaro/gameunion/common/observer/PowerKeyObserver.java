package com.mivaro.gameunion.common.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 电源键观察者：收到屏幕关闭广播(SCREEN_OFF)时通知ChangeObserver。
 * 调用方设置intentFilter、receiver并负责注册/注销。
 */
public final class PowerKeyObserver {
    public Context context;
    public IntentFilter intentFilter;
    public BroadcastReceiver receiver;
    ChangeObserver observer;

    public PowerKeyObserver(Context context) {
        this.context = context;
    }

    public void setChangeObserver(ChangeObserver observer) {
        this.observer = observer;
    }

    /**
     * 屏幕关闭广播接收者
     */
    public static final class PowerKeyBroadcastReceiver extends BroadcastReceiver {
        final PowerKeyObserver owner;

        public PowerKeyBroadcastReceiver(PowerKeyObserver owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && owner.observer != null) {
                owner.observer.onChanged();
            }
        }
    }
}

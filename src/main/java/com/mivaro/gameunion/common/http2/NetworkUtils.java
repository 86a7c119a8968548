package com.mivaro.gameunion.common.http2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.gameunion.common.util.ToastUtil;

@SuppressLint({"DefaultLocale"})
public final class NetworkUtils {
    public static boolean isNetworkConnected(Context paramContext) {
        if (paramContext == null) {
            return false;
        }
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService("connectivity");
            if (localConnectivityManager == null) {
                return false;
            }
            NetworkInfo[] arrayOfNetworkInfo = localConnectivityManager.getAllNetworkInfo();
            if (arrayOfNetworkInfo != null) {
                for (NetworkInfo localNetworkInfo : arrayOfNetworkInfo) {
                    if (localNetworkInfo.isConnectedOrConnecting()) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
        return false;
    }

    public static void showTip(Context context, int paramInt) {
        if (context != null)
            ToastUtil.showToast(context, context.getResources().getString(paramInt), context.getResources().getDrawable(2130838178));
    }

    public static boolean checkNetworkOrTip(Context paramContext) {
        if (paramContext != null) {
            if (isNetworkConnected(paramContext))
                return true;
            showNoNetworkTip(paramContext);
        }

        return false;
    }

    public static void showNoNetworkTip(Context context) {
        ToastUtil.showToast(context, context.getResources().getString(2131165217), context.getResources().getDrawable(2130838178));
    }

    public static void registerNetworkReceiver(Context paramContext, BroadcastReceiver paramBroadcastReceiver) {
        if ((paramContext == null) || (paramBroadcastReceiver == null))
            return;
        try {
            paramContext.registerReceiver(paramBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}

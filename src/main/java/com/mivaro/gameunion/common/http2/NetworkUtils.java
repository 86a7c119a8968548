/*
 * Connectivity helpers: a yes/no check over every network, toast tips when offline, registration
 * for connectivity broadcasts, and the numeric network type taken from the NetworkTypeDetector
 * singleton. getProxyAddress and getProxy build on that type code and return a proxy only for the
 * wap codes 2 and 4. HttpDownloader applies that proxy to its client.
 */
package com.mivaro.gameunion.common.http2;

import com.mivaro.gameunion.R;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.mivaro.gameunion.common.network.type.NetworkTypeDetector;
import com.mivaro.gameunion.common.util.ToastUtil;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeoutException;

import org.apache.http.HttpHost;

@SuppressLint({"DefaultLocale"})
public final class NetworkUtils {
    // Returns true as soon as any known network is connected or connecting, which is looser than
    // checking only the active network; a null manager, a null list or any throwable gives false.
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

    // paramInt is a string resource id for the message; a null context shows nothing.
    public static void showTip(Context context, int paramInt) {
        if (context != null)
            ToastUtil.showToast(context, context.getResources().getString(paramInt), context.getResources().getDrawable(R.drawable.toast_no_network_icon));
    }

    // Offline, this shows the standard no-network toast and returns false; a null context returns
    // false without a toast.
    public static boolean checkNetworkOrTip(Context paramContext) {
        if (paramContext != null) {
            if (isNetworkConnected(paramContext))
                return true;
            showNoNetworkTip(paramContext);
        }

        return false;
    }

    public static void showNoNetworkTip(Context context) {
        ToastUtil.showToast(context, context.getResources().getString(R.string.net_error_tips), context.getResources().getDrawable(R.drawable.toast_no_network_icon));
    }

    // Listens for the platform connectivity-change broadcast. The caller owns the receiver and
    // unregisters it with the same context. Registration errors are printed and ignored.
    public static void registerNetworkReceiver(Context paramContext, BroadcastReceiver paramBroadcastReceiver) {
        if ((paramContext == null) || (paramBroadcastReceiver == null))
            return;
        try {
            paramContext.registerReceiver(paramBroadcastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * 当前网络类型代码（NetworkTypeDetector）：-1无网络，1 wifi，2/4 wap，3/5 net，6 其他移动网络，13 3G
     */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return -1;
        }
        // Prefers the application context because the detector singleton keeps the first context
        // it receives for its whole lifetime.
        Context appContext = context.getApplicationContext();
        NetworkTypeDetector detector = NetworkTypeDetector.getInstance();
        detector.init(appContext != null ? appContext : context);
        return detector.getNetworkType().code;
    }

    /**
     * wap接入点的代理地址，其他网络（wifi、net接入点）返回null
     */
    public static InetSocketAddress getProxyAddress(Context context) {
        int type = getNetworkType(context);
        // Only the wap codes reach the system proxy lookup; Wi-Fi (1), a net access point (3 or
        // 5), 3G (13) or no network (-1) return null at once.
        if (type != 2 && type != 4) {
            return null;
        }
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        // An empty host or a non-positive port from the platform also means no proxy.
        if (TextUtils.isEmpty(host) || port <= 0) {
            return null;
        }
        // The address is unresolved, so no DNS lookup happens here and the host name is passed on
        // as text.
        return InetSocketAddress.createUnresolved(host, port);
    }

    /**
     * HttpClient使用的代理，没有代理时返回null；调用方把查询超时与其他IO错误分开处理
     */
    public static HttpHost getProxy(Context context) throws TimeoutException {
        InetSocketAddress address = getProxyAddress(context);
        // getHostString returns the stored name without a reverse lookup, which matches the
        // unresolved address.
        return address == null ? null : new HttpHost(address.getHostString(), address.getPort());
    }
}

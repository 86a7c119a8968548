/*
 * Maps the active connection to a numeric network type: Wi-Fi, no network, a mobile subtype class,
 * and for some subtypes a wap or net access point split read from the preferred APN or the
 * network's extra info. One lazily created instance holds the context and the system managers.
 * init must run before getNetworkType; otherwise the null manager throws inside the try and the
 * result is -1.
 */
package com.mivaro.gameunion.common.network.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint({"DefaultLocale"})
public final class NetworkTypeDetector
  implements NetworkTypeSource
{
  // The content provider row for the carrier's preferred access point; its user column is read in
  // getMobileNetworkType.
  public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
  private static NetworkTypeDetector instance;
  private static Lock lock = new ReentrantLock();
  private Context context;
  private ConnectivityManager connectivityManager;
  private TelephonyManager telephonyManager;

  // The lock is taken only while the instance is still null; later calls return the existing
  // instance without locking.
  public static NetworkTypeDetector getInstance()
  {
    if (instance == null) {
      try
      {
        lock.lock();
        if (instance == null) {
          instance = new NetworkTypeDetector();
        }
      }
      finally
      {
        lock.unlock();
      }
    }
    return instance;
  }

  public final void init(Context paramContext)
  {
    // Keeps only the first context, and later calls cannot replace it; NetworkUtils passes the
    // application context for that reason.
    if (this.context == null) {
      this.context = paramContext;
    }
    try
    {
      if (this.connectivityManager == null) {
        // The connectivity manager comes from the argument, the telephony manager from the stored
        // first context.
        this.connectivityManager = ((ConnectivityManager)paramContext.getSystemService("connectivity"));
      }
      if (this.telephonyManager == null) {
        this.telephonyManager = ((TelephonyManager)this.context.getSystemService("phone"));
      }
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public final synchronized NetworkType getNetworkType()
  {
    try
    {
      NetworkInfo localNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
      if ((localNetworkInfo == null) || (!localNetworkInfo.isAvailable())) {
        return new NetworkType(-1);
      }
      int i = localNetworkInfo.getType();
      // ConnectivityManager.TYPE_WIFI is 1 and TYPE_MOBILE is 0; any other type falls through to
      // code 6.
      if (i == 1) {
        return new NetworkType(1);
      }
      if (i == 0)
      {
        int j = localNetworkInfo.getSubtype();
        // Subtypes follow TelephonyManager.NETWORK_TYPE_*. GPRS, EDGE, CDMA, 1xRTT and iDEN go to
        // the wap/net check with codes 4/5. UMTS, the EVDO and HSPA variants, and LTE give 13.
        // eHRPD and HSPA+ use the 2/3 pair. Unknown (0) and any other value give 6.
        switch (j)
        {
        default:
          return new NetworkType(6);
        case 1:
        case 2:
        case 4:
        case 7:
        case 11:
          return getMobileNetworkType(true);
        case 3:
        case 5:
        case 6:
        case 8:
        case 9:
        case 10:
        case 12:
        case 13:
          return new NetworkType(13);
        case 14:
        case 15:
          return getMobileNetworkType(false);
        case 0:
        }
        return new NetworkType(6);
      }
      return new NetworkType(6);
    }
    catch (Exception localException) {
    }
    // Any exception, including a call made before init, reports no network.
    return new NetworkType(-1);
  }

  // distinguishes wap from net access points; the flag selects the code pair (4/5 or 2/3)
  @SuppressLint({"DefaultLocale"})
  private NetworkType getMobileNetworkType(boolean paramBoolean)
  {
    try
    {
      // Fetches the active network again instead of reusing the caller's, so the result reflects
      // the state at this moment.
      NetworkInfo localNetworkInfo = ((ConnectivityManager)this.context.getSystemService("connectivity")).getActiveNetworkInfo();
      if ((localNetworkInfo == null) || (!localNetworkInfo.isAvailable())) {
        // With the flag false and no available network, control falls through to the final code 3.
        if (paramBoolean) {
          return new NetworkType(5);
        }
      }
      else
      {
        if (localNetworkInfo.getType() == 1) {
          return new NetworkType(1);
        }
        if (localNetworkInfo.getType() == 0)
        {
          Cursor localCursor = this.context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
          if (localCursor != null)
          {
            // A preferred APN whose user field starts with the fixed wap prefix returns before the
            // extra-info check below.
            localCursor.moveToFirst();
            String str2 = localCursor.getString(localCursor.getColumnIndex("user"));
            if ((!TextUtils.isEmpty(str2)) && (str2.startsWith("ctwap")))
            {
              if (paramBoolean) {
                return new NetworkType(4);
              }
              return new NetworkType(2);
            }
            localCursor.close();
          }
          // Extra info holds the access point name for mobile networks; it is lower-cased before
          // matching the fixed wap names, so differences in case still match.
          String str1 = localNetworkInfo.getExtraInfo();
          if (str1 != null)
          {
            String str = str1.toLowerCase();
            if ((str.equals("cmwap")) || (str.equals("3gwap")) || (str.equals("uniwap")))
            {
              if (paramBoolean) {
                return new NetworkType(4);
              }
              return new NetworkType(2);
            }
          }
        }
      }
    }
    catch (Exception localException) {}
    // This is the default when nothing marks a wap point, including after any exception: a
    // 2G-class subtype whose APN matches neither check gives 5, and an eHRPD or HSPA+ connection
    // gives 3.
    if (paramBoolean) {
      return new NetworkType(5);
    }
    return new NetworkType(3);
  }
}

package com.mivaro.gameunion.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 设备信息：机型、系统版本、设备标识
 */
public final class DeviceUtil {

	public static String model = Build.MODEL;

	public static int sdkVersion = Build.VERSION.SDK_INT;

	private static String uniqueId;

	/**
	 * IMEI的MD5（同AppUtils.init），拿不到IMEI时用getUniqueId
	 */
	public static String getHashedDeviceId(Context context) {
		String id = HashUtil.hash(getImei(context));
		return TextUtils.isEmpty(id) ? getUniqueId(context) : id;
	}

	/**
	 * 设备唯一标识：ANDROID_ID的MD5；没有ANDROID_ID时为首次生成并保存的随机UUID的MD5
	 */
	public static synchronized String getUniqueId(Context context) {
		if (uniqueId == null && context != null) {
			String src = getAndroidId(context);
			if (TextUtils.isEmpty(src)) {
				SharedPreferences sp = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
				src = sp.getString("uuid", null);
				if (src == null) {
					src = UUID.randomUUID().toString();
					sp.edit().putString("uuid", src).commit();
				}
			}
			uniqueId = HashUtil.hash(src);
		}
		return uniqueId;
	}

	public static String getAndroidId(Context context) {
		if (context == null) {
			return null;
		}
		try {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * IMEI，没有权限或取不到时返回null
	 */
	public static String getImei(Context context) {
		if (context == null) {
			return null;
		}
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 系统属性（android.os.SystemProperties.get），取不到时返回空串
	 */
	public static String getSystemProperty(String key) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			String value = (String) get.invoke(null, key);
			return value == null ? "" : value;
		} catch (Exception e) {
			return "";
		}
	}
}

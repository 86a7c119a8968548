/*
 * Enables hardware-accelerated rendering on an Android Window by setting the platform's
 * acceleration flag, whose value is fetched once by reflection. enableHardwareAcceleration calls
 * ensureInitialized, which caches the flag value in hardwareAccelerationFlag and the outcome in
 * available; later calls reuse those results without reflecting again. Each reflection failure is
 * logged and leaves available false, so the window is left untouched and false is returned.
 */
package com.mivaro.gameunion.common.util.hardware;

import android.util.Log;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class HardwareAccelerationUtils {
	public static boolean initAttempted = false;
	public static boolean available = false;
	public static int hardwareAccelerationFlag = 0;
	private static boolean loaded = false;
	private static Field flagField = null;
	private static boolean flagFieldLookedUp = false;
	private static Class windowParamsClass = null;
	private static boolean classLookedUp = false;
	private static Method setFlagsMethod = null;
	private static boolean methodLookedUp = false;
	private static Method getFlagsMethod = null;

	// Reads WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED via reflection, only on the first call
	private static synchronized boolean ensureInitialized() {
		// initAttempted is set before any lookup, so a failed first attempt is never retried and
		// every later call just returns the cached available value.
		if (!initAttempted) {
			initAttempted = true;
			int i = 0;
			Class layoutParamsClass;
			try {
				layoutParamsClass = Class.forName("android.view.WindowManager$LayoutParams");
			} catch (ClassNotFoundException ex) {
				Log.e("Launcher.HardwareAccelerationUtils", "exception", ex);
				layoutParamsClass = null;
			} catch (Throwable ex) {
				Log.e("Launcher.HardwareAccelerationUtils", "exception", ex);
				layoutParamsClass = null;
			}

			if (layoutParamsClass == null) {
				return false;
			}

			Field acceleratedField;
			try {
				acceleratedField = layoutParamsClass.getField("FLAG_HARDWARE_ACCELERATED");
			} catch (SecurityException ex) {
				Log.e("Launcher.HardwareAccelerationUtils", "exception", ex);
				acceleratedField = null;
			} catch (NoSuchFieldException ex) {
				Log.e("Launcher.HardwareAccelerationUtils", "exception", ex);
				acceleratedField = null;
			} catch (Throwable ex) {
				Log.e("Launcher.HardwareAccelerationUtils", "exception", ex);
				acceleratedField = null;
			}

			if (acceleratedField == null) {
				return false;
			}

			try {
				hardwareAccelerationFlag = acceleratedField.getInt(null);
				i = 1;
			} catch (IllegalArgumentException ex) {
				Log.e("Launcher.HardwareAccelerationUtils", "exception", ex);
			} catch (IllegalAccessException ex) {
				Log.e("Launcher.HardwareAccelerationUtils", "exception", ex);
			} catch (Throwable ex) {
				Log.e("Launcher.HardwareAccelerationUtils", "exception", ex);
			}
			// i becomes 1 only after getInt succeeds, so available is true only when the flag
			// value was actually read.
			available = i != 0;
		}
		return available;
	}

	public static boolean enableHardwareAcceleration(Window window) {
		if ((window == null) || (!ensureInitialized())) {
			return false;
		}
		// Passing the flag as both value and mask turns on just that bit and leaves the window's
		// other flags unchanged.
		window.setFlags(hardwareAccelerationFlag, hardwareAccelerationFlag);
		return true;
	}
}

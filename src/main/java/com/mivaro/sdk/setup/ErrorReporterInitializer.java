package com.mivaro.sdk.setup;

import android.content.Context;

import com.mivaro.crash.CrashHandler;

/**
 * Application setup: uncaught exceptions are written as crash logs in every mode
 * (AppTaskManager hands them to the statistics SDK outside test mode).
 */
public final class ErrorReporterInitializer {

	private ErrorReporterInitializer() {
	}

	public static void init(Context context) {
		CrashHandler.getInstance().init(context);
	}
}

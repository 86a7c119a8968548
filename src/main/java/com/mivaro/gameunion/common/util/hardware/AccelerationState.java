/*
 * Holds a static Boolean flag that stays null until enable() sets it to true.
 */
package com.mivaro.gameunion.common.util.hardware;

public final class AccelerationState {
	private static Boolean enabled = null;

	public static void enable() {
		enabled = true;
		return;
	}
}

/*
 * One-method callback for the end of a dismiss animation.
 */
package com.valvifen.qcoinsdk.main.customview;

public interface SmallDismissListener {
	/**
	 * dialog在disimiss方法中等消失动画播完后回调的方法
	 */
	public void onDismissed();
}

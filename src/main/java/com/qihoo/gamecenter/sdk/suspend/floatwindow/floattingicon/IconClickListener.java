package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon;

/**
 * 悬浮图标的点击与红点数。
 */
public interface IconClickListener {
	void onIconClick(FloatIconInfo info);

	void onDotCount(int count);
}

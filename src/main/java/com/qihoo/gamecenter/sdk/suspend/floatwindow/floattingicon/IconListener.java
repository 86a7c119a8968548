package com.qihoo.gamecenter.sdk.suspend.floatwindow.floattingicon;

import java.util.List;

/**
 * 浮标准备好后的回调，icons 为 FloatIconInfo 列表。
 */
public interface IconListener {
	void onIconsReady(List icons);
}

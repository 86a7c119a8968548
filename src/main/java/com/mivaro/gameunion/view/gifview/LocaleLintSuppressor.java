package com.mivaro.gameunion.view.gifview;

import android.annotation.SuppressLint;

/**
 * 屏蔽DefaultLocale lint检查的类
 */
@SuppressLint("DefaultLocale")
public final class LocaleLintSuppressor {
	
}

package com.qihoo.gamecenter.sdk.suspend.floatdata;

import java.util.ArrayList;

/**
 * 浮标配置查询结果：status 0 为成功，items 为 FloatItem 列表。
 */
public interface QueryCallback {
	void onResult(int status, ArrayList items);
}

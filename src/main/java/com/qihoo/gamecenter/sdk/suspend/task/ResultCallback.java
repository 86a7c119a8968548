package com.qihoo.gamecenter.sdk.suspend.task;

import com.mivaro.gameunion.common.http.ApiResponse;

/**
 * 同步任务（PackageSyncTask）的结果回调，在主线程调用。
 */
public interface ResultCallback {
	void onResult(ApiResponse result);
}

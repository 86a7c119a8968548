package com.mivaro.gameunion.common.http;

/**
 * 上传回调：onProgress在上传线程调用，onSuccess/onError在主线程调用
 */
public interface TransferCallback {

	/** @param result 服务器返回的内容(String) */
	void onSuccess(Object result);

	void onError(Exception e);

	/** @param progress 已上传的百分比 0-100 */
	void onProgress(int progress);
}

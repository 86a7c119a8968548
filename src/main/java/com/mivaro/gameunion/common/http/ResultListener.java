package com.mivaro.gameunion.common.http;

/**
 * 异步请求结果回调，在主线程调用
 */
public abstract class ResultListener {

	protected abstract void onResult(ApiResponse response);
}

package com.qihoo.gamecenter.sdk.suspend.task.download;

/**
 * 图片下载结果：path 为缓存文件路径（失败时为空），errorCode 0 为没有出错。
 */
public interface LoadCallback {
	void onComplete(String path, String url, int errorCode);
}

/*
 * Listener that a download task calls with the GameApp and its new status code.
 */
package com.mivaro.gameunion.service.downloadmgr;

/**
 * 下载状态监听接口。
 *
 */
public interface DownloadCallback {
	
   void onStatusChanged(GameApp app, int status);
   

}

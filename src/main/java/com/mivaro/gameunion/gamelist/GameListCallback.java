/*
 * Receives the outcome of a paged game list load: the parsed page, or a failure.
 */
package com.mivaro.gameunion.gamelist;

import com.mivaro.gameunion.entity.PagedListEntity;

public interface GameListCallback {
	
	/*
	 * 下载完成
	 */
	public void onSuccess(PagedListEntity content);
	
	/*
	 * 下载失败
	 */
	public void onFailure();
}

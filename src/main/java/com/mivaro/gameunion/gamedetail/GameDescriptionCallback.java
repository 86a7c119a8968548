/*
 * Receives the outcome of a game-detail load: the parsed description, a failed load, or an offline
 * game.
 */
package com.mivaro.gameunion.gamedetail;

import com.mivaro.gameunion.entity.GameDetailGameDescription;

public interface GameDescriptionCallback {
	/**
	 * 加载完毕
	 * 
	 * @param description
	 */
	public void onLoaded(GameDetailGameDescription description);

	/**
	 * 加载失败
	 */
	public void onDescriptionLoadFailed();
	
	/**
	 * 数据有误
	 */
	public void onNotFound();
}

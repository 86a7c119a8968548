/*
 * Receives one loaded page of users, or onError when the load produced no result.
 */
package com.mivaro.gameunion.gamedetail;

import com.mivaro.gameunion.entity.GameDetailGiftFriendsEntity;

public interface GiftFriendsCallback {
	/**
	 * 加载完毕
	 * 
	 * @param details
	 */
	public void onLoaded(GameDetailGiftFriendsEntity details);

	/**
	 * 加载失败
	 */
	public void onError();
}

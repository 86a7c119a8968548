/*
 * Receives one loaded page of ranking entries, or onError when no result was produced.
 */
package com.mivaro.gameunion.gamedetail;

import com.mivaro.gameunion.entity.TitledListEntity;

public interface RankCallback {
	/**
	 * 加载完毕
	 * 
	 * @param entity
	 */
	public void onLoaded(TitledListEntity entity);

	/**
	 * 加载失败
	 */
	public void onError();
}

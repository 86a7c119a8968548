package com.mivaro.gameunion.activity.discovery.gameshow.listener;

import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameShowEntity;

import java.util.ArrayList;

/**
 * entities is null after a failed type-0 parse, and a failed type-3 parse leaves a null entry in
 * games.
 */
public interface GameShowQueryListener {
	/**
	 * @param entities  GameShowEntity list, filled for query type 0
	 * @param games  GameFeedEntity list, filled for the other query types
	 */
	public void onQueryResult(int errno, String errmsg, ArrayList<GameShowEntity> entities, ArrayList<GameFeedEntity> games, boolean hasMore);
}

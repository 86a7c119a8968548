/*
 * Receives one page of parsed feeds, together with the server's has-more flag and error details.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.listener;

import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;

import java.util.ArrayList;

public interface FeedListListener {
	public void onFeedListResult(int errno, String errmsg, ArrayList<GameFeedEntity> feeds, boolean hasmore);
}

/*
 * Receives the outcome of a like or unlike request for a feed.
 */
package com.mivaro.gameunion.activity.discovery.gameshow.listener;

public interface FeedLikeListener {
	public void onLikeResult(int errno, String errmsg, String feedid, String pnum);
}

/*
 * Helpers for one follow-relation change broadcast. Sending attaches the user id, the new relation
 * and the follower and following counts as extras. Registering and unregistering handle a receiver
 * for that single action, skip null arguments and print any exception instead of throwing. So
 * unregistering a receiver that was never registered only logs.
 */
package com.mivaro.gameunion.activity.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 关注广播工具
 */
public final class AttentionBroadcastUtil {
	
	/**
	 * The action string shared by sender and receivers. The constants below are the extra keys
	 * that receivers read values back with.
	 */
	public static final String MY_ATTENTION_CHANGE_BROADCAST = "com.mivaro.gameunion.me_attention_change_broadcast";
	
	public static final String FOLLOW_COUNT = "follower_count";
	
	public static final String FOLLOWING_COUNT = "following_count";
	
	public static final String NEW_RELATION = "new_relation";
	
	public static final String FQID = "fqid";
	
	public static void registerAttentionReceiver(Context mContext, BroadcastReceiver receiver){
		try{
		if(mContext != null && receiver != null) {
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction(AttentionBroadcastUtil.MY_ATTENTION_CHANGE_BROADCAST);
			mContext.registerReceiver(receiver, mFilter);
		}
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public static void unregisterAttentionReceiver(Context mContext, BroadcastReceiver receiver){
		try{
		if(mContext != null && receiver != null){
			mContext.unregisterReceiver(receiver);
		}
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Does nothing when the context is null. Unlike the register helpers it has no try/catch, so
	 * an exception from sendBroadcast propagates to the caller.
	 */
	public static void sendAttentionChange(Context mContext, String fqid, int newRelation, int followerCount, int followingCount){
		if(mContext != null){
			Intent mIntent = new Intent(AttentionBroadcastUtil.MY_ATTENTION_CHANGE_BROADCAST);
			mIntent.putExtra(AttentionBroadcastUtil.FOLLOW_COUNT, followerCount);
			mIntent.putExtra(AttentionBroadcastUtil.FOLLOWING_COUNT, followingCount);
			mIntent.putExtra(AttentionBroadcastUtil.NEW_RELATION, newRelation);
			mIntent.putExtra(AttentionBroadcastUtil.FQID, fqid);
			mContext.sendBroadcast(mIntent);
		}
	}
	
	
}

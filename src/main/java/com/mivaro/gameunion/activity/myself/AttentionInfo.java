/*
 * Plain holder for one follow-relation result; its relation and count fields match the extras of
 * the attention change broadcast.
 */
package com.mivaro.gameunion.activity.myself;

public final class AttentionInfo {
		/**
		 * 用户FQID
		 */
		public String fqid;
		
		/**
		 * 关注类型
		 */
		public int type;
		
		/**
		 * 状态码
		 */
		public int status;
		
		/**
		 * 新的关系
		 */
		public int newRelation;
		
		/**
		 * 粉丝数量
		 */
		public int followerCount;
		
		/**
		 * 关注数量
		 */
		public int followingCount;
	}

/*
 * Contract for sending a comment or a rating vote to the server; each call returns the parsed
 * reply.
 */
package com.mivaro.gameunion.entity.comment;

public interface CommentManager {

	/**
	 * 提交评论
	 */
    public abstract CommentResult submitComment(String name, String type, String content, String q, String t, String softid);
    
	/**
     * 提交评分投票
     */
    public abstract CommentResult submitRating(String name,String type);
	
	
}

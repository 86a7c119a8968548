/*
 * Holds a server reply's error number and error message, both typed as Object.
 */
package com.mivaro.gameunion.entity.comment;

public final class CommentResult {
	public Object errno;
	public Object message;
}

/*
 * Checked exception carrying only a message, thrown by HttpUtils.buildUrl when the query string
 * cannot be built.
 */
package com.mivaro.gameunion.common.http;

public final class RequestException extends Exception {
	public RequestException(final String exceptionString) {
		super(exceptionString);
	}
	
}

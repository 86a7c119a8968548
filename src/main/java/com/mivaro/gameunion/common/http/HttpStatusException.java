/*
 * Checked exception that carries the HTTP status code and the response body, decoded with the
 * platform's default charset.
 */
package com.mivaro.gameunion.common.http;

public final class HttpStatusException extends Exception {
	public int statusCode;
	public String body;

	public HttpStatusException(int status, byte[] buffer) {
		super(status + ":" + buffer);
		statusCode = status;
		body = new String(buffer);
	}
}

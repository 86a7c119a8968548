/*
 * Signals a failure of the HTTP transport, as a kind of SdkException.
 */
package com.mivaro.error;

public final class NetworkException extends SdkException {

	public NetworkException(String message) {
		super(message);
	}
}

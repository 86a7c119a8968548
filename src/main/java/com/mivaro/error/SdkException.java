/*
 * Base checked exception for this SDK's errors, carrying only a message.
 */
package com.mivaro.error;

public class SdkException extends Exception {

	public SdkException(String message) {
		super(message);
	}
}

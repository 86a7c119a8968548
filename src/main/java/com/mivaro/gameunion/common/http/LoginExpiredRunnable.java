/*
 * Runnable that doGet posts to the main thread when a reply carries errno 4001; it keeps the agent
 * that posted it.
 */
package com.mivaro.gameunion.common.http;

final class LoginExpiredRunnable implements Runnable {

	final HttpServerAgentImpl owner;

	LoginExpiredRunnable(final HttpServerAgentImpl owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
	}
}

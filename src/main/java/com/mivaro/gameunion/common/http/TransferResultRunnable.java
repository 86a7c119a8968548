package com.mivaro.gameunion.common.http;

/**
 * 在主线程把上传结果交给TransferCallback
 */
final class TransferResultRunnable implements Runnable {

	private final TransferCallback callback;
	private final String result;
	private final Exception error;

	TransferResultRunnable(TransferCallback callback, String result, Exception error) {
		this.callback = callback;
		this.result = result;
		this.error = error;
	}

	@Override
	public final void run() {
		if (error != null) {
			callback.onError(error);
		} else {
			callback.onSuccess(result);
		}
	}
}

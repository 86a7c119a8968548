package com.mivaro.gameunion.common.http;

/**
 * 可重试的同步任务：结果无效时重做，最多MAX_TRIES次
 */
abstract class RetryTask {

	private static final int MAX_TRIES = 3;

	public abstract Object doInBackground(Object[] params);

	/** 每次执行后释放连接等资源 */
	public abstract void cleanup();

	public abstract boolean isValid(Object result);

	public final Object executeWithRetry(Object[] params) {
		Object result = null;
		for (int i = 0; i < MAX_TRIES; i++) {
			try {
				result = doInBackground(params);
			} finally {
				cleanup();
			}
			if (isValid(result)) {
				break;
			}
		}
		return result;
	}
}

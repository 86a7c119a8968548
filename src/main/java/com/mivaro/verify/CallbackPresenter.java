package com.mivaro.verify;

import com.mivaro.gameunion.view.input_old.InputMessage;

/**
 * 上传任务的结果回调，持有被上传的消息。
 */
public abstract class CallbackPresenter {

	protected final InputMessage message;

	public CallbackPresenter(InputMessage message) {
		this.message = message;
	}

	/** 上传成功 */
	public abstract void onSuccess();

	/** 上传失败 */
	public abstract void onFailure();
}

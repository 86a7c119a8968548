/*
 * Handles the result of a task for one input message: success marks it done and submits its local
 * path as text through the view's callback, while failure marks it failed.
 */
package com.mivaro.gameunion.view.input_old;

import com.mivaro.verify.CallbackPresenter;

final class RecordTaskWrapper extends CallbackPresenter {
	
	final SubCtrlUserInfputView view;
	
	RecordTaskWrapper(final SubCtrlUserInfputView view, final InputMessage message) {
		super(message);
		this.view = view;
	}
	
	@Override
	public final void onSuccess() {
		if (this.message != null) {
			this.message.setStatusDone();
			// The text is replaced before the callback below, because the callback receives this
			// text.
			this.message.text = this.message.localPath;
			// 录音已上传：作为一条消息发出
			if (this.view.inputCallback != null) {
				this.view.inputCallback.onInputSubmitted(this.message.text);
			}
		}
	}
	
	@Override
	public final void onFailure() {
		if (this.message != null) {
			this.message.setStatusFailed();
		}
	}
}

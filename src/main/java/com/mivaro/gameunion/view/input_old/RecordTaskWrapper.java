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
			this.message.setStatusInit();
			this.message.text = this.message.localPath;
		}
	}
	
	@Override
	public final void onFailure() {
		if (this.message != null) {
			this.message.setStatusFailed();
		}
	}
}

/*
 * Shows the elapsed recording time in whole seconds on recordAnimLayout and, once endTime passes
 * 60000, stops the encoder, finishes the take and shows a too-long message; for example 61500
 * displays 61 and stops, while exactly 60000 keeps recording.
 */
package com.mivaro.gameunion.view.input_old;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;

final class RecordTimerRunnable implements Runnable {

	final SubCtrlUserInfputView view;

	RecordTimerRunnable(final SubCtrlUserInfputView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.recordAnimLayout.setRecordTiem(this.view.endTime / 1000);

		if (this.view.endTime > 60 * 1000) {
			this.view.stopEncoder();
			this.view.finishRecording();
			ToastUtil.show(this.view.getContext(), R.string.record_error_duration_long);
		}
	}
}

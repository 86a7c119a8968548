/*
 * Runs on the UI thread after recording stops and decides what happens to the take. A cancelled or
 * too-short take has its file deleted and the view's path and duration reset. A kept take has the
 * temporary file deleted, the record layout faded and the keyboard hidden, and its name, path and
 * duration are reported to recordCallback.
 */
package com.mivaro.gameunion.view.input_old;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.common.util.ToastUtil;

final class RecordFinishRunnable implements Runnable {
	
	final RecordingCallback recordingCallback;
	
	RecordFinishRunnable(final RecordingCallback recordingCallback) {
		this.recordingCallback = recordingCallback;
	}
	
	@Override
	public final void run() {
		// The cancel check comes before the length check, so a cancelled take is dropped silently,
		// without the too-short toast.
		if (this.recordingCallback.view.cancelled) {
			this.recordingCallback.view.deleteRecordFile(this.recordingCallback.view.recordFilePath);
			this.recordingCallback.view.recordFilePath = this.recordingCallback.view.tempPath;
			this.recordingCallback.view.endTime = this.recordingCallback.view.startTime;
		} else if (this.recordingCallback.view.endTime < 1000L) { // discard if the record time less than 1s
			ToastUtil.showToast(this.recordingCallback.view.getContext(), R.string.record_error_duration_short);
			this.recordingCallback.view.deleteRecordFile(this.recordingCallback.view.recordFilePath);
			this.recordingCallback.view.recordFilePath = this.recordingCallback.view.tempPath;
			this.recordingCallback.view.endTime = this.recordingCallback.view.startTime;
		} else {
			this.recordingCallback.view.deleteRecordFile(this.recordingCallback.view.tempPath);
			this.recordingCallback.view.fadeOutRecordLayout();
			this.recordingCallback.view.hideKeyboard();
			if (this.recordingCallback.view.recordCallback != null) {
				// The name passed on keeps its leading slash, so a path of /a/b/clip gives /clip;
				// the third argument is endTime, the recorded duration.
				this.recordingCallback.view.recordCallback.onRecordFinished(
					this.recordingCallback.view.recordFilePath.substring(
						this.recordingCallback.view.recordFilePath.lastIndexOf("/"),
						this.recordingCallback.view.recordFilePath.length()),
					this.recordingCallback.view.recordFilePath, this.recordingCallback.view.endTime);
			}
		}
	}
}

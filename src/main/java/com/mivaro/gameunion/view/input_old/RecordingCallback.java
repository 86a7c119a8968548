/*
 * Receives encoder callbacks for one recording. onStart starts the encoder and zeroes the
 * duration, onFrames appends encoded bytes to the view's recordStream and grows endTime, and
 * onStop closes the stream and posts RecordFinishRunnable to the view.
 */
package com.mivaro.gameunion.view.input_old;

import android.util.Log;

import com.weldazo.qplus.codec.EncodedFrameListener;

import java.io.IOException;

final class RecordingCallback implements EncodedFrameListener {
	
	final SubCtrlUserInfputView view;

	RecordingCallback(final SubCtrlUserInfputView view) {
		this.view = view;
	}

	@Override
	public final void onFrames(final byte[] data, final int length, final int bar) {
		// Each unit of bar adds 20 to endTime, so bar 50 adds 1000; a failed write is only logged,
		// after endTime has already grown.
		try {
			// increase current record time
			this.view.endTime += bar * 20;
			this.view.recordStream.write(data, 0, length);
			this.view.recordAnimLayout.post(this.view.hideTask);
		} catch (final IOException ex) {
			Log.e("SubCtrlUserInfputView", "onRecording IOException", ex);
		}
	}

	@Override
	public final void onStart() {
		this.view.startEncoder();
		this.view.endTime = 0;
	}

	@Override
	public final void onStop() {
		try {
			this.view.recordStream.flush();
			this.view.recordStream.close();
		} catch (final IOException ex) {
		}

		// Posting moves the finish logic onto the view's UI thread, and it comes after the stream
		// is closed so the file is complete before it is kept or deleted.
		this.view.post(new RecordFinishRunnable(this));
	}
}

package com.weldazo.qplus.codec;

/**
 * 录音编码器：每次start()开一个RecordingThread（8kHz单声道，QplusCodec编码），
 * 编码后的帧交给回调；stop()结束录音并等待线程退出。
 */
public final class VoiceEncoder {

	private EncodedFrameListener callback;
	private RecordingThread thread;

	public final void setCallback(EncodedFrameListener callback) {
		this.callback = callback;
	}

	public final synchronized void start() {
		if (thread != null) {
			return;
		}
		thread = new RecordingThread();
		thread.setListener(callback);
		thread.beginRecording();
	}

	public final void stop() {
		RecordingThread current;
		synchronized (this) {
			current = thread;
			thread = null;
		}
		if (current != null) {
			current.stopRecording();
		}
	}
}

/*
 * Records 8 kHz mono 16-bit microphone audio on its own thread, applies a pitch/tempo effect,
 * encodes it with QplusCodec and passes the encoded bytes to an EncodedFrameListener.
 * beginRecording starts the thread at most once. stopRecording clears the running flag and joins,
 * so it returns only after run has released the recorder, deleted the encoder and called onStop.
 * The listener gets onStart, any number of onFrames, then onStop, even when the microphone never
 * opened.
 */
package com.weldazo.qplus.codec;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Process;

public final class RecordingThread extends Thread {

	private int bitrate;

	private int channels = 0;
	private VoiceParams effect = VoiceEffect.DEFAULT;
	private boolean running = true;
	private boolean started = false;
	private EncodedFrameListener listener;

	public RecordingThread() {
		channels = 1;
		bitrate = 8;
	}

	/**
	 * Only the first call starts the thread; calling Thread.start again would throw
	 * IllegalThreadStateException.
	 */
	public final void beginRecording() {
		synchronized (this) {
			if (started) {
				return;
			}
			started = true;
		}
		start();
	}

	public final void setListener(EncodedFrameListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing if never started; otherwise it blocks until run exits.
	 */
	public final void stopRecording() {
		synchronized (this) {
			if (!started) {
				return;
			}
			running = false;
		}
		try {
			join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		final QplusCodec codec = new QplusCodec();
		final long handle = codec.newEncoder(bitrate, channels);
		codec.enableSoundTouch(effect.getSemitones(), effect.getTempo(), handle);
		AudioRecord ar = null;
		boolean error = false;
		// retry opening the microphone up to 10 times
		for (int i = 10; i > 0 && running; i--) {
			try {
				final int minBuf = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
				ar = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuf * 8);
				ar.startRecording();
				error = false;
				break;
			} catch (final Exception e) {
				e.printStackTrace();
				error = true;
				if (ar != null) {
					ar.release();
					ar = null;
				}
				try {
					Thread.sleep(50);
				} catch (final InterruptedException e1) {
					e1.printStackTrace();
				}
				continue;
			}
		}
		// After ten failed attempts ar is null, so clearing running keeps the read loop from using
		// it.
		if (error) {
			running = false;
		}
		final int FRAME_SIZE = 160;
		int loop = 0;
		int blocks = 0;
		final short[] data = new short[FRAME_SIZE];
		final byte[] stream = new byte[FRAME_SIZE];
		final short[] resultInfo = new short[2];
		int offset = 0;
		if (listener != null) {
			listener.onStart();
		}
		while (running) {
			// Reading from offset lets short reads accumulate until a full 160-sample frame (20 ms
			// at 8000 Hz) is ready.
			loop = ar.read(data, offset, FRAME_SIZE - offset);
			if (loop < 0) {
				break;
			} else if (loop == 0) {
				continue;
			}
			offset += loop;
			blocks = offset / FRAME_SIZE;
			if (offset < FRAME_SIZE) {
				continue;
			}
			blocks = codec.encode(data, 0, stream, blocks, resultInfo, handle);
			// A result of -1 from the encoder ends recording; resultInfo holds the byte length and
			// frame count passed to onFrames.
			if (-1 == blocks) {
				break;
			}
			if (0 != resultInfo[0]) {
				if (null != listener) {
					listener.onFrames(stream, resultInfo[0], resultInfo[1]);
				}
			}
			offset = 0;
		}
		try {
			if (ar != null) {
				ar.release();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			running = false;
			codec.deleteEncoder(handle);
			if (listener != null) {
				listener.onStop();
			}
		}
	}
}

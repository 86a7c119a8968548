// Stand-in for the native Qplus voice codec (JNI library of com.weldazo.qplus, not available here).
// Plain Java: each 160-sample frame of 16-bit PCM is packed as 8-bit samples (high byte); sound touch is ignored.
package com.weldazo.qplus.codec;

public final class QplusCodec {

	private static final int FRAME_SIZE = 160;

	private long nextHandle = 1;

	/** Opens an encoder; returns its handle. */
	public synchronized long newEncoder(int bitrate, int channels) {
		return nextHandle++;
	}

	/** Pitch/tempo effect of the native codec: not supported by the stand-in. */
	public void enableSoundTouch(float semitones, float tempo, long handle) {
	}

	/**
	 * Encodes {@code blocks} frames of {@code data} from {@code offset} into {@code out}.
	 * resultInfo[0] = bytes written, resultInfo[1] = frames written. Returns the frames written, -1 on error.
	 */
	public int encode(short[] data, int offset, byte[] out, int blocks, short[] resultInfo, long handle) {
		if (data == null || out == null || resultInfo == null || resultInfo.length < 2 || handle <= 0) {
			return -1;
		}
		int frames = Math.min(blocks, Math.min((data.length - offset) / FRAME_SIZE, out.length / FRAME_SIZE));
		int n = frames * FRAME_SIZE;
		for (int i = 0; i < n; i++) {
			out[i] = (byte) (data[offset + i] >> 8);
		}
		resultInfo[0] = (short) n;
		resultInfo[1] = (short) frames;
		return frames;
	}

	public void deleteEncoder(long handle) {
	}
}

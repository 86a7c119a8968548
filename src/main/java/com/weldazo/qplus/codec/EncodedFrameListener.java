/*
 * Recording callbacks: onStart, then onFrames per encoded batch, then onStop.
 */
package com.weldazo.qplus.codec;

public interface EncodedFrameListener {

	public void onStart();

	public void onFrames(byte[] buf, int len, int frames);

	public void onStop();

}

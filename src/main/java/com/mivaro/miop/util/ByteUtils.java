/*
 * Converts between big-endian byte arrays and Java short and int values, matching the layouts used
 * by Frame and PacketWriter.
 */
package com.mivaro.miop.util;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteUtils {
	/**
	 * Needs off + 3 to lie inside the array; the bytes 00 00 01 02 at off give 258.
	 */
	public static int readInt(final byte[] byteData, final int off) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.put(byteData[off]);
		buffer.put(byteData[off + 1]);
		buffer.put(byteData[off + 2]);
		buffer.put(byteData[off + 3]);
		return buffer.getInt(0);
	}
	public static byte[] shortToBytes(final short i) {
		ByteBuffer buffer = ByteBuffer.allocate(2);
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putShort(i);
		((Buffer) buffer).flip();
		// flip leaves the backing array untouched, so both bytes are returned; 3 gives 00 03.
		return buffer.array();
	}
	public static byte[] intToBytes(final int i) {
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.order(ByteOrder.BIG_ENDIAN);
		buffer.putInt(i);
		((Buffer) buffer).flip();
		return buffer.array();
	}
}

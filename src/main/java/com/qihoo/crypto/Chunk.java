/*
 * Mutable holder pairing a byte array with an index, null and -1 until assigned.
 */
package com.qihoo.crypto;

final class Chunk {
	public Chunk() {
	}
	public byte[] data = null;
	public int index = -1;
}

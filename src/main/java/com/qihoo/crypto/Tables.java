/*
 * Three constant four-byte blocks with their lengths, implicitly public static final as interface
 * fields and visible only within the package.
 */
package com.qihoo.crypto;

interface Tables {
	static final byte[] firstBlock = new byte[] { (byte) 0xf6, (byte) 0x9b, 0x61, 0x13 };
	static final byte[] secondBlock = new byte[] { 0x14, (byte) 0xcc, 0x3b, 0x75 };
	static final byte[] thirdBlock = new byte[] { (byte) 0x90, (byte) 0xcc, (byte) 0xc5, 0xb };
	static final int firstLength = firstBlock.length;
	static final int secondLength = secondBlock.length;
	static final int thirdLength = thirdBlock.length;
}

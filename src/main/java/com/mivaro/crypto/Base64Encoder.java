/*
 * Encodes bytes as standard Base64 text with '=' padding. encode wraps encodeChars, which handles
 * whole three-byte groups in a loop and then the one or two leftover bytes. The static block
 * builds a reverse lookup from characters back to their 6-bit values.
 */
package com.mivaro.crypto;

import java.util.Arrays;

public final class Base64Encoder {
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    
    private static final int[] decodeTable = new int[256];
    static {
        Arrays.fill(decodeTable, -1);
        int iS = ALPHABET.length;
        for (int i = 0; i < iS; i++)
            decodeTable[ALPHABET[i]] = i;
        decodeTable['='] = 0;
    }

    
    private static char[] encodeChars(byte[] bytes) {
        int inPos = 0;
        int outPos = 0;
        char[] chars = null;

        int iLen = (bytes != null) ? bytes.length : 0;    
        
        if (iLen == 0) {
            chars = new char[0];
        }
        else {
            int iRemainder = iLen % 3;
            // Four chars per full three-byte group, plus four for any remainder; e.g. 4 bytes
            // gives remainder 1, so (3/3<<2)+4 = 8 chars.
            chars = new char[((iLen - iRemainder) / 3 << 2) + (iRemainder == 0 ? 0 : 4)];

            for (int i = iLen - iRemainder; inPos < i; ) {
                // Packs three bytes into 24 bits; the & 0xFF stops negative bytes from
                // sign-extending into the higher bits.
                int t = ((bytes[inPos++] & 0xFF) << 16) | ((bytes[inPos++] & 0xFF) << 8) | (bytes[inPos++] & 0xFF);

                chars[outPos++] = ALPHABET[t >>> 18 & 0x3F];
                chars[outPos++] = ALPHABET[t >>> 12 & 0x3F];
                chars[outPos++] = ALPHABET[t >>> 6 & 0x3F];
                chars[outPos++] = ALPHABET[t & 0x3F];
            }

            // last one or two bytes, padded with '='
            if (iRemainder > 0) {
                // Leftover bits are aligned to an 18-bit group: one byte gives b0<<10, two give
                // b0<<10 | b1<<2, so the last 6-bit digit's low bits are zero.
                int t = ((bytes[inPos] & 0xFF) << 10) | ((iRemainder == 2) ? ((bytes[iLen - 1] & 0xFF) << 2) : 0);

                chars[chars.length - 4] = ALPHABET[t >> 12];
                chars[chars.length - 3] = ALPHABET[t >>> 6 & 0x3F];
                chars[chars.length - 2] = (iRemainder == 2) ? ALPHABET[t & 0x3F] : '=';
                chars[chars.length - 1] = '=';
            }
        }
        
        return chars;
    }

    public static final String encode(byte[] bytes) {
        return new String(encodeChars(bytes));
    }

}
